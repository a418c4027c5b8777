/*
 * Holds integer ids for this package's drawable resources, which code passes to the resource
 * system or to image and background setters to get the actual drawable. As in the other resource
 * id classes, the fields are mutable statics, so treat them as read-only and never use them as
 * constant expressions.
 */
package com.callaren.phonelogin;

public final class R$drawable {
  public static int ic_one_key_login_selected = 0x7f08014f;

  public static int ic_one_key_login_unselect = 0x7f080150;

  /**
   * The ids skip from 0x7f080150 to 0x7f080153 here and from 0x7f0801c7 to 0x7f0801e2 further
   * down, so no id can be computed from a neighbour by adding one.
   */
  public static int ic_pl_alipay_login = 0x7f080153;

  public static int ic_pl_honor_login = 0x7f080154;

  public static int ic_pl_huawei_login = 0x7f080155;

  public static int ic_pl_one_key_login_close = 0x7f080156;

  public static int ic_pl_sms_login = 0x7f080157;

  public static int ic_pl_wx_login = 0x7f080158;

  /**
   * icon_ names come after all ic_ names because the underscore sorts before the letter o in
   * ASCII.
   */
  public static int icon_clear_input_img = 0x7f08015a;

  public static int icon_edit_sel_normal_state = 0x7f08015b;

  public static int icon_edit_sel_state = 0x7f08015c;

  public static int icon_hw_login_logo = 0x7f08015d;

  public static int icon_pl_back_black = 0x7f08015e;

  public static int icon_pl_back_white = 0x7f08015f;

  public static int icon_pl_code_verify_ali_img = 0x7f080160;

  public static int icon_ts_back_black = 0x7f080161;

  public static int pl_bg_write_radius_six = 0x7f0801c1;

  public static int pl_dialog_one_key_page_background = 0x7f0801c2;

  public static int pl_shape_one_key_login_btn_normal = 0x7f0801c3;

  public static int pl_shape_one_key_login_btn_unselect = 0x7f0801c4;

  public static int pl_shape_second_dialog_cancel_bg = 0x7f0801c5;

  public static int pl_shape_second_dialog_done_btn = 0x7f0801c6;

  public static int pl_web_loading_progress = 0x7f0801c7;

  public static int sel_code_verify_state = 0x7f0801e2;

  public static int shape_code_gradient_enable = 0x7f0801f8;

  public static int shape_code_gradient_normal = 0x7f0801f9;

  public static int shape_f5f5f5_radius25 = 0x7f0801fa;

  public static int shape_second_dialog_cancel_bg = 0x7f0801fb;

  public static int shape_second_dialog_done_btn = 0x7f0801fc;

  public static int shape_top_white_radius_16 = 0x7f0801fe;

  public static int shapw_white_radius10 = 0x7f0801ff;

  public static int ts_shape_login_btn_bg = 0x7f080217;

  public static int ts_sim_state_bg = 0x7f080218;

  private R$drawable() {}
}
