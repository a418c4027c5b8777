/*
 * Holds the integer ids of this package's styles and themes, which code hands to dialogs,
 * activities or views to apply a set of attribute values at once.
 */
package com.callaren.phonelogin;

public final class R$style {
  public static int LoginPageStyle = 0x7f13013a;

  public static int LoginWarnDialogStyle = 0x7f13013b;

  public static int PnCustomDialog = 0x7f130160;

  public static int PnDialogStyle = 0x7f130161;

  public static int VerifyPageStyle = 0x7f130321;

  public static int phonePageStyle = 0x7f1304a8;

  public static int pl_authsdk_activity_dialog = 0x7f1304a9;

  public static int pl_common_dialog_anim = 0x7f1304aa;

  public static int pl_customDialog = 0x7f1304ab;

  public static int pnDialogStyle = 0x7f1304ac;

  private R$style() {}
}
