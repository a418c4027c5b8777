/*
 * Maps each string resource of this package to an integer id; code passes the id to the resource
 * system, which returns the text for the device's current locale and configuration. Fields are
 * non-final statics read at run time, so they cannot be case labels and must not be reassigned.
 */
package com.callaren.phonelogin;

public final class R$string {
  public static int pl_current_language = 0x7f120242;

  public static int pl_login_ali = 0x7f120243;

  public static int pl_login_huawei = 0x7f120244;

  public static int pl_login_wx = 0x7f120245;

  public static int pl_str_agree_and_go = 0x7f120246;

  public static int pl_str_login_dialog_info = 0x7f120247;

  public static int pl_str_login_hw = 0x7f120248;

  /**
   * Names starting with str_ follow every pl_ name because s sorts after p, which is where the ids
   * jump from 0x7f120248 to 0x7f1202bb.
   */
  public static int str_pl_about_us = 0x7f1202bb;

  public static int str_pl_code_login_title = 0x7f1202bc;

  public static int str_pl_code_verify_info = 0x7f1202bd;

  public static int str_pl_code_verify_num_text = 0x7f1202be;

  public static int str_pl_code_verify_phone_text = 0x7f1202bf;

  public static int str_pl_code_verify_user_info = 0x7f1202c0;

  public static int str_pl_count_down_finish = 0x7f1202c1;

  public static int str_pl_count_time_reset = 0x7f1202c2;

  public static int str_pl_et_phone_code_text = 0x7f1202c3;

  public static int str_pl_get_code_verify_text = 0x7f1202c4;

  public static int str_pl_get_token_fail = 0x7f1202c5;

  public static int str_pl_honor_login_title = 0x7f1202c6;

  public static int str_pl_input_verify_code_text = 0x7f1202c7;

  public static int str_pl_left_protocol_symbol = 0x7f1202c8;

  public static int str_pl_login_fail_and_other_way = 0x7f1202c9;

  public static int str_pl_not_agree_text = 0x7f1202ca;

  public static int str_pl_one_key_login = 0x7f1202cb;

  public static int str_pl_one_key_login_agree = 0x7f1202cc;

  public static int str_pl_one_key_login_cancel = 0x7f1202cd;

  public static int str_pl_phone_env_fail = 0x7f1202ce;

  public static int str_pl_phone_err = 0x7f1202cf;

  public static int str_pl_phone_one_key_login = 0x7f1202d0;

  public static int str_pl_phone_text = 0x7f1202d1;

  public static int str_pl_privacy_policy = 0x7f1202d2;

  public static int str_pl_right_protocol_symbol = 0x7f1202d3;

  public static int str_pl_str_protocol = 0x7f1202d4;

  public static int str_pl_submit_text = 0x7f1202d5;

  public static int str_pl_verify_check_err = 0x7f1202d6;

  public static int str_pl_verify_dialog_title = 0x7f1202d7;

  public static int str_pl_verify_fail = 0x7f1202d8;

  public static int str_pl_verify_suc = 0x7f1202d9;

  public static int str_pl_verify_time_space_short_text = 0x7f1202da;

  /**
   * str_pn_login_ali comes last because pn sorts after pl. Despite the similar name it has a
   * separate id from pl_login_ali, so changing one string leaves the other unchanged.
   */
  public static int str_pn_login_ali = 0x7f1202db;

  /**
   * Private to keep the class from being instantiated.
   */
  private R$string() {}
}
