/*
 * Maps each custom XML attribute name of this package to the integer id the resource system
 * assigned it, so code and styles can name an attribute by field instead of by number. Every field
 * is public, static and not final, so its value is read at run time rather than inlined where it
 * is used. It is also not a constant expression, so none of these ids can serve as a switch case
 * label or an annotation argument.
 */
package com.callaren.phonelogin;

public final class R$attr {
  /**
   * Fields are ordered by the ASCII order of their names, which is why contentBackground, starting
   * with c, comes before every pl_ and pn_ name and why the ids rise down the list, 0x7f040143
   * then 0x7f0403b6.
   */
  public static int contentBackground = 0x7f040143;

  /**
   * Because the field is not final, assigning to it anywhere would change the id every later
   * reader sees, so treat every field here as read-only.
   */
  public static int pl_oneKey_login_btn_background_file_path = 0x7f0403b6;

  public static int pl_oneKey_login_btn_text = 0x7f0403b7;

  public static int pl_oneKey_login_btn_text_color = 0x7f0403b8;

  public static int pl_oneKey_phone_auth_color = 0x7f0403b9;

  public static int pl_oneKey_phone_number_color = 0x7f0403ba;

  public static int pl_oneKey_protocol_content_color = 0x7f0403bb;

  public static int pl_oneKey_protocol_selected_icon_file_path = 0x7f0403bc;

  public static int pl_oneKey_protocol_unselect_icon_file_path = 0x7f0403bd;

  public static int pl_oneKey_second_dialog_btn_cancel_background = 0x7f0403be;

  public static int pl_oneKey_second_dialog_btn_cancel_text = 0x7f0403bf;

  public static int pl_oneKey_second_dialog_btn_cancel_text_color = 0x7f0403c0;

  public static int pl_oneKey_second_dialog_btn_done_background_file_path = 0x7f0403c1;

  public static int pl_oneKey_second_dialog_btn_done_text = 0x7f0403c2;

  public static int pl_oneKey_second_dialog_btn_done_text_color = 0x7f0403c3;

  public static int pl_oneKey_second_dialog_content_color = 0x7f0403c4;

  public static int pl_oneKey_second_dialog_title_color = 0x7f0403c5;

  public static int pl_oneKey_second_dialog_title_text = 0x7f0403c6;

  public static int pl_oneKey_sms_icon = 0x7f0403c7;

  public static int pl_oneKey_sms_login_content_color = 0x7f0403c8;

  public static int pl_oneKey_sms_login_content_text = 0x7f0403c9;

  public static int pl_privacy_protocol_name = 0x7f0403ca;

  public static int pl_protocol_color = 0x7f0403cb;

  public static int pl_user_protocol_name = 0x7f0403cc;

  /**
   * The ids are not contiguous: pl_user_protocol_name is 0x7f0403cc but this field jumps to
   * 0x7f0403d2, so code must never derive one attribute id by adding an offset to another.
   */
  public static int pn_back_icon = 0x7f0403d2;

  public static int pn_bottom_btn_img = 0x7f0403d3;

  public static int pn_bottom_btn_text = 0x7f0403d4;

  public static int pn_button_bg = 0x7f0403d5;

  public static int pn_button_cancel_bg = 0x7f0403d6;

  public static int pn_button_cancel_text = 0x7f0403d7;

  public static int pn_button_cancel_text_color = 0x7f0403d8;

  public static int pn_button_cancel_text_size = 0x7f0403d9;

  public static int pn_button_confirm_bg = 0x7f0403da;

  public static int pn_button_confirm_text = 0x7f0403db;

  public static int pn_button_confirm_text_color = 0x7f0403dc;

  public static int pn_button_confirm_text_size = 0x7f0403dd;

  public static int pn_button_logo = 0x7f0403de;

  public static int pn_button_text = 0x7f0403df;

  public static int pn_button_text_color = 0x7f0403e0;

  public static int pn_button_text_size = 0x7f0403e1;

  public static int pn_clear_input_icon = 0x7f0403e2;

  public static int pn_deal_text_custom_color = 0x7f0403e3;

  public static int pn_deal_text_size = 0x7f0403e4;

  public static int pn_deal_text_url_area_color = 0x7f0403e5;

  public static int pn_input_area_bg = 0x7f0403e6;

  public static int pn_input_text_color = 0x7f0403e7;

  public static int pn_input_text_hint_color = 0x7f0403e8;

  public static int pn_input_text_hint_info = 0x7f0403e9;

  public static int pn_input_text_size = 0x7f0403ea;

  public static int pn_page_logo = 0x7f0403eb;

  public static int pn_phone_prefix_text = 0x7f0403ec;

  public static int pn_phone_prefix_text_color = 0x7f0403ed;

  public static int pn_privacy_policy_text = 0x7f0403ee;

  public static int pn_privacy_policy_url = 0x7f0403ef;

  public static int pn_sel_img_state = 0x7f0403f0;

  public static int pn_title_color = 0x7f0403f1;

  public static int pn_title_info_color = 0x7f0403f2;

  public static int pn_title_info_text = 0x7f0403f3;

  public static int pn_title_name = 0x7f0403f4;

  public static int pn_title_size = 0x7f0403f5;

  public static int pn_user_agreement_text = 0x7f0403f6;

  public static int pn_user_agreement_url = 0x7f0403f7;

  public static int pn_verify_retry_end_text = 0x7f0403f8;

  public static int pn_verify_retry_text = 0x7f0403f9;

  public static int pn_verify_retry_text_color = 0x7f0403fa;

  public static int pn_verify_retry_text_size = 0x7f0403fb;

  /**
   * Each field is only the key of an attribute and holds no value or format. The value comes from
   * whatever style or theme sets it when a view or theme lookup resolves this id.
   */
  public static int pn_verify_retry_time = 0x7f0403fc;

  /**
   * The private constructor keeps the class from being instantiated, so all access goes through
   * the static fields.
   */
  private R$attr() {}
}
