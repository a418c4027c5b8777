/*
 * Gives each colour resource of this package an integer id that code passes to the resource system
 * to look up the actual colour. The hex in a name is only part of the name, and nothing in this
 * class ties it to the stored colour value.
 */
package com.callaren.phonelogin;

public final class R$color {
  public static int color_009EFF = 0x7f06003f;

  public static int color_2782FF = 0x7f060040;

  public static int color_2a79ff = 0x7f060041;

  public static int color_80009eff = 0x7f060043;

  public static int color_802a79ff = 0x7f060044;

  public static int color_808080 = 0x7f060045;

  public static int color_999999 = 0x7f060047;

  /**
   * Uppercase names sort before lowercase ones in ASCII, so color_EDEDED, color_F0F0F0 and
   * color_F5F5F5 sit between color_999999 and color_b3000000.
   */
  public static int color_EDEDED = 0x7f060048;

  public static int color_F0F0F0 = 0x7f060049;

  public static int color_F5F5F5 = 0x7f06004a;

  public static int color_b3000000 = 0x7f06004b;

  public static int color_b3b3b3 = 0x7f06004c;

  public static int color_code_verify_state = 0x7f06004d;

  public static int color_d8d8d8 = 0x7f06004e;

  public static int color_e61b5a = 0x7f06004f;

  public static int color_pl_2782FF = 0x7f060050;

  public static int color_pl_80009EFF = 0x7f060051;

  public static int color_pl_802A79FF = 0x7f060052;

  public static int color_pl_808080 = 0x7f060053;

  public static int color_pl_F0F0F0 = 0x7f060054;

  public static int color_pl_FF009EFF = 0x7f060055;

  public static int color_pl_FF2A79FF = 0x7f060056;

  public static int color_pl_FFF5C21D = 0x7f060057;

  public static int color_pl_black = 0x7f060058;

  public static int color_pl_transparent = 0x7f060059;

  public static int color_pl_white = 0x7f06005a;

  private R$color() {}
}
