/*
 * Lists the integer ids of this package's layout files; passing one to an inflater or to an
 * activity's content view setter builds the view tree that file describes.
 */
package com.callaren.phonelogin;

public final class R$layout {
  public static int activity_pl_note_code = 0x7f0c0027;

  public static int activity_pl_web_client = 0x7f0c0028;

  public static int dialog_login_warn_layout = 0x7f0c0054;

  public static int frag_hw_login = 0x7f0c005b;

  public static int pl_dialog_verify_login_layout = 0x7f0c00d7;

  public static int pl_frag_input_phone_layout = 0x7f0c00d8;

  public static int pl_frag_input_verify_layout = 0x7f0c00d9;

  public static int pl_layouyt_onekey_login_new = 0x7f0c00da;

  public static int pl_loading_dialog_layout = 0x7f0c00db;

  private R$layout() {}
}
