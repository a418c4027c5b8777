/*
 * Gives each layout name a fixed integer through one public static int field, read as
 * R$layout.name by other code. Values strictly rise in declaration order and names run
 * alphabetically, so every value is unique. The fields are not final, so they are not compile-time
 * constants and cannot serve as switch case labels.
 */
package com.solbeno.app.novel;

public final class R$layout {
  /**
   * Smallest value, 2131492892; the 92 fields here reach up to 2131493104, a range of 212, so the
   * values are far from contiguous.
   */
  public static int activity_about = 2131492892;
  
  public static int activity_book_detail = 2131492893;
  
  public static int activity_bookmark_manage = 2131492894;
  
  public static int activity_catalog = 2131492895;
  
  public static int activity_coin = 2131492896;
  
  public static int activity_coin_record = 2131492897;
  
  /**
   * activity_coin_record is 2131492897 and activity_feedback is 2131492899, so even within one
   * prefix the run skips numbers.
   */
  public static int activity_feedback = 2131492899;
  
  public static int activity_main = 2131492900;
  
  public static int activity_my_bookmark = 2131492901;
  
  public static int activity_my_download = 2131492902;
  
  public static int activity_rank = 2131492905;
  
  public static int activity_read = 2131492906;
  
  public static int activity_read_end = 2131492907;
  
  public static int activity_report = 2131492908;
  
  public static int activity_search = 2131492909;
  
  public static int activity_splash = 2131492910;
  
  public static int activity_top_feed = 2131492912;
  
  public static int activity_vip = 2131492913;
  
  public static int book_h_add_shelf_layout = 2131492917;
  
  public static int book_h_full_layout = 2131492918;
  
  public static int book_h_layout = 2131492919;
  
  public static int book_history_layout = 2131492920;
  
  public static int book_rank_grid_layout = 2131492921;
  
  public static int book_rank_layout = 2131492922;
  
  public static int book_search_layout = 2131492923;
  
  public static int book_shelf_add_layout = 2131492924;
  
  public static int book_shelf_layout = 2131492925;
  
  public static int book_v_layout = 2131492926;
  
  public static int common_title_bar = 2131492927;
  
  public static int common_web_activity = 2131492928;
  
  /**
   * dialog_batch_download jumps to 2131492945 from 2131492928 for common_web_activity, a gap of
   * 17.
   */
  public static int dialog_batch_download = 2131492945;
  
  public static int dialog_customer_phone = 2131492946;
  
  public static int dialog_loading = 2131492947;
  
  public static int dialog_login_warn_layout = 2131492948;
  
  public static int dialog_privacy_step1 = 2131492949;
  
  public static int dialog_privacy_step2 = 2131492950;
  
  public static int dialog_tip = 2131492951;
  
  public static int dialog_vip_agree = 2131492952;
  
  public static int dialog_young_mode = 2131492953;
  
  public static int fastscroller_track_thumb = 2131492954;
  
  public static int fragment_base_panel = 2131492956;
  
  public static int fragment_book_intro = 2131492957;
  
  public static int fragment_bookmark = 2131492958;
  
  public static int fragment_catalog = 2131492959;
  
  public static int fragment_cate = 2131492960;
  
  public static int fragment_channel_cate = 2131492961;
  
  public static int fragment_history = 2131492962;
  
  public static int fragment_main = 2131492963;
  
  public static int fragment_major_cate = 2131492964;
  
  public static int fragment_mine = 2131492965;
  
  public static int fragment_rank_channel = 2131492966;
  
  public static int fragment_rank_list = 2131492967;
  
  public static int fragment_shelf = 2131492968;
  
  public static int fragment_shelf_list = 2131492969;
  
  public static int fragment_top_feed = 2131492970;
  
  public static int fragment_vip = 2131492971;
  
  public static int fragment_vip_banner = 2131492972;
  
  public static int home_cate = 2131492978;
  
  public static int home_rank = 2131492979;
  
  public static int home_recommend = 2131492980;
  
  public static int home_simple_title = 2131492981;
  
  public static int home_top = 2131492982;
  
  public static int item_book_mark = 2131492992;
  
  public static int item_cate = 2131492993;
  
  public static int item_chapter = 2131492994;
  
  public static int item_coin = 2131492995;
  
  public static int item_coin_record = 2131492996;
  
  public static int item_font = 2131492997;
  
  public static int item_my_bookmark = 2131492998;
  
  public static int item_my_download = 2131492999;
  
  public static int item_recycler = 2131493000;
  
  public static int item_vip_banner = 2131493001;
  
  public static int item_vip_btn = 2131493002;
  
  public static int layout_status_view = 2131493003;
  
  /**
   * panel_auto_page at 2131493070 follows layout_status_view at 2131493003, a gap of 67;
   * panel_font and panel_unlock then take the next two values.
   */
  public static int panel_auto_page = 2131493070;
  
  public static int panel_font = 2131493071;
  
  public static int panel_unlock = 2131493072;
  
  public static int recently_book = 2131493084;
  
  public static int search_recommend_title_layout = 2131493085;
  
  public static int shelf_recommend_title_layout = 2131493089;
  
  public static int top_feed_fixed_layout = 2131493091;
  
  public static int view_book_cover = 2131493094;
  
  public static int view_book_error = 2131493095;
  
  public static int view_book_lock = 2131493096;
  
  public static int view_book_page = 2131493097;
  
  public static int view_chapter_seek_tip = 2131493098;
  
  public static int view_fastscroller = 2131493099;
  
  public static int view_read_guide = 2131493100;
  
  public static int view_read_menu = 2131493101;
  
  public static int view_read_menu_more = 2131493102;
  
  public static int view_tab_bookmark = 2131493103;
  
  public static int view_toast = 2131493104;
  
  /**
   * Private constructor stops instantiation; only the static fields are meant to be read.
   */
  private R$layout() {}
}
