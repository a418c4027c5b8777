/*
 * Holds the integer resource ids of the animations this package defines, for code that loads them
 * by id.
 */
package com.callaren.phonelogin;

public final class R$anim {
  public static int pl_dialog_zoom_in = 0x7f01003d;

  public static int pl_dialog_zoom_out = 0x7f01003e;

  public static int pn_slide_in_left = 0x7f01003f;

  public static int pn_slide_in_right = 0x7f010040;

  public static int pn_slide_out_left = 0x7f010041;

  public static int pn_slide_out_right = 0x7f010042;

  private R$anim() {}
}
