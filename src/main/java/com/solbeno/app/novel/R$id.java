/*
 * Maps each id name to a fixed integer, one public static int per name, so other code reads an id
 * as R$id.name instead of writing the number. The values strictly rise from each field to the next
 * in declaration order, which is also alphabetical name order. As a result, no two names share a
 * value, and one integer matches at most one field. The fields are not final, so they are not
 * compile-time constants and cannot serve as switch case labels. An assignment to one would change
 * what every later reader gets.
 */
package com.solbeno.app.novel;

public final class R$id {
  /**
   * Smallest value in the class; the next field, accept, is 2131296280, two higher, so the
   * sequence has gaps and an id cannot be found by adding one to its neighbour's value.
   */
  public static int about = 2131296278;
  
  public static int accept = 2131296280;
  
  public static int add = 2131296339;
  
  public static int add_shelf = 2131296340;
  
  public static int agree = 2131296341;
  
  public static int agree_text = 2131296343;
  
  public static int agree_tip = 2131296344;
  
  public static int alipay = 2131296347;
  
  public static int anchor = 2131296352;
  
  /**
   * The six anim_ fields take the unbroken run 2131296354 to 2131296359, while app_bar after them
   * jumps to 2131296364, so a shared prefix can line up with a contiguous block of values.
   */
  public static int anim_cover = 2131296354;
  
  public static int anim_none = 2131296355;
  
  public static int anim_scroll = 2131296356;
  
  public static int anim_simulate = 2131296357;
  
  public static int anim_slide = 2131296358;
  
  public static int anim_tip = 2131296359;
  
  public static int app_bar = 2131296364;
  
  public static int app_name = 2131296367;
  
  public static int app_version = 2131296368;
  
  public static int arrow = 2131296375;
  
  public static int author = 2131296378;
  
  /**
   * author is 2131296378 and auto_read is 2131296401, a gap of 23, which shows how far apart
   * neighbouring values can be.
   */
  public static int auto_read = 2131296401;
  
  public static int avatar = 2131296403;
  
  public static int back = 2131296404;
  
  public static int badge = 2131296405;
  
  public static int barrier = 2131296406;
  
  public static int batch = 2131296408;
  
  public static int batch_unlock = 2131296409;
  
  public static int bg = 2131296413;
  
  public static int bg_layout = 2131296414;
  
  public static int bg_tip = 2131296415;
  
  public static int blur = 2131296417;
  
  public static int blur_mask = 2131296418;
  
  public static int bold = 2131296419;
  
  public static int book_change = 2131296420;
  
  public static int book_change_icon = 2131296421;
  
  public static int book_coin = 2131296422;
  
  public static int book_layout = 2131296423;
  
  public static int book_name = 2131296424;
  
  public static int book_status = 2131296425;
  
  public static int book_tip = 2131296426;
  
  /**
   * bookmark through bookmark_tip run from 2131296427 to 2131296431, and border through
   * bottom_to_top continue at 2131296432 to 2131296438 without a break, so adjacent values do not
   * mark a shared prefix.
   */
  public static int bookmark = 2131296427;
  
  public static int bookmark_bg = 2131296428;
  
  public static int bookmark_header = 2131296429;
  
  public static int bookmark_icon = 2131296430;
  
  public static int bookmark_tip = 2131296431;
  
  public static int border = 2131296432;
  
  public static int bottom = 2131296433;
  
  public static int bottom_barrier = 2131296434;
  
  public static int bottom_divider = 2131296435;
  
  public static int bottom_group = 2131296436;
  
  public static int bottom_menu = 2131296437;
  
  public static int bottom_to_top = 2131296438;
  
  /**
   * btn (2131296443) and button (2131296446) are separate names with separate values; because
   * values only rise, a lookup by either name never yields the other's id.
   */
  public static int btn = 2131296443;
  
  public static int button = 2131296446;
  
  public static int cancel = 2131296451;
  
  public static int catalog_count = 2131296459;
  
  public static int catalog_title = 2131296460;
  
  public static int cate_layout = 2131296461;
  
  public static int cate_name = 2131296462;
  
  public static int cate_rank = 2131296463;
  
  public static int category = 2131296464;
  
  public static int center = 2131296465;
  
  public static int center_icon = 2131296469;
  
  public static int center_tip = 2131296470;
  
  public static int change = 2131296475;
  
  public static int change_icon = 2131296476;
  
  public static int chapter = 2131296477;
  
  public static int chapter_menu = 2131296478;
  
  public static int chapter_title = 2131296479;
  
  public static int checkbox = 2131296480;
  
  public static int click_mask = 2131296486;
  
  public static int close = 2131296490;
  
  public static int coin = 2131296492;
  
  public static int coin_bg = 2131296493;
  
  public static int coin_bottom = 2131296494;
  
  public static int coin_btn = 2131296495;
  
  public static int coin_group = 2131296496;
  
  public static int coin_icon = 2131296497;
  
  public static int coin_name = 2131296498;
  
  public static int coin_record = 2131296499;
  
  public static int coin_title = 2131296500;
  
  public static int contact = 2131296505;
  
  public static int contact_desc = 2131296506;
  
  public static int contact_input = 2131296507;
  
  public static int contact_tip = 2131296508;
  
  public static int container = 2131296509;
  
  public static int content = 2131296510;
  
  public static int content_desc = 2131296512;
  
  public static int content_input = 2131296513;
  
  /**
   * Names mix styles, with content_text_view here and thumbIV, trackView or tvLoginDialogInfo
   * later; each field is referenced by its exact Java name, so renaming one breaks every place
   * that reads it.
   */
  public static int content_text_view = 2131296515;
  
  public static int content_tip = 2131296517;
  
  public static int continue_read = 2131296519;
  
  public static int coordinator = 2131296521;
  
  public static int copyright = 2131296522;
  
  public static int count = 2131296524;
  
  public static int cover = 2131296526;
  
  public static int cursor_left = 2131296529;
  
  public static int cursor_right = 2131296530;
  
  public static int date = 2131296534;
  
  public static int delete = 2131296540;
  
  public static int desc = 2131296543;
  
  public static int desc_title = 2131296544;
  
  public static int detail = 2131296550;
  
  public static int device_desc = 2131296551;
  
  public static int device_title = 2131296552;
  
  public static int divider = 2131296562;
  
  public static int download = 2131296563;
  
  public static int download_bg = 2131296564;
  
  public static int download_free = 2131296565;
  
  public static int download_icon = 2131296566;
  
  public static int download_mgr = 2131296568;
  
  public static int download_progress = 2131296569;
  
  public static int download_tip = 2131296570;
  
  public static int download_title = 2131296571;
  
  public static int drawer = 2131296580;
  
  public static int edit_group = 2131296587;
  
  public static int ele = 2131296591;
  
  public static int empty_group = 2131296594;
  
  public static int empty_tip = 2131296595;
  
  public static int empty_title = 2131296596;
  
  public static int expand = 2131296609;
  
  public static int eye = 2131296612;
  
  public static int eye_mask = 2131296613;
  
  /**
   * fast_scroller and the four fastscroll_ fields occupy 2131296615 to 2131296619, and feedback
   * continues the run at 2131296620.
   */
  public static int fast_scroller = 2131296615;
  
  public static int fastscroll_bubble = 2131296616;
  
  public static int fastscroll_handle = 2131296617;
  
  public static int fastscroll_scrollbar = 2131296618;
  
  public static int fastscroll_track = 2131296619;
  
  public static int feedback = 2131296620;
  
  public static int find_account = 2131296625;
  
  public static int finish = 2131296626;
  
  public static int finish_desc = 2131296627;
  
  public static int finish_icon = 2131296628;
  
  public static int finish_title = 2131296629;
  
  public static int flow_layout = 2131296639;
  
  public static int font = 2131296640;
  
  public static int fragment_container = 2131296642;
  
  public static int free_coin = 2131296644;
  
  public static int hand = 2131296656;
  
  public static int history_clear = 2131296661;
  
  public static int history_group = 2131296662;
  
  public static int history_layout = 2131296663;
  
  public static int history_title = 2131296664;
  
  public static int hot_group = 2131296672;
  
  public static int hot_layout = 2131296673;
  
  public static int hot_title = 2131296674;
  
  public static int hour = 2131296675;
  
  public static int hour_tip = 2131296676;
  
  public static int icon = 2131296687;
  
  public static int image = 2131296692;
  
  public static int info_click = 2131296697;
  
  public static int info_layer = 2131296698;
  
  public static int input = 2131296699;
  
  public static int italic = 2131296704;
  
  public static int italic_bold = 2131296705;
  
  public static int label = 2131296718;
  
  /**
   * label, label1 and label2 hold 2131296718, 2131296719 and 2131296720; a digit suffix sorts
   * after the bare name both alphabetically and by value.
   */
  public static int label1 = 2131296719;
  
  public static int label2 = 2131296720;
  
  public static int layout = 2131296722;
  
  public static int left = 2131296723;
  
  public static int left_count = 2131296725;
  
  public static int left_icon = 2131296726;
  
  public static int left_text = 2131296727;
  
  public static int left_to_right = 2131296728;
  
  public static int license = 2131296730;
  
  public static int light_seek_bar = 2131296731;
  
  public static int light_tip = 2131296732;
  
  public static int line_max_tip = 2131296735;
  
  public static int line_min_tip = 2131296736;
  
  public static int line_slider = 2131296737;
  
  public static int line_space_tip = 2131296738;
  
  public static int loading = 2131296754;
  
  public static int loading_text = 2131296755;
  
  public static int lock = 2131296757;
  
  public static int logo = 2131296758;
  
  public static int logout = 2131296759;
  
  public static int lottie = 2131296760;
  
  public static int manage = 2131296764;
  
  /**
   * manage is 2131296764 and max_tip is 2131296790, a gap of 26, so the distance between
   * neighbours cannot be assumed.
   */
  public static int max_tip = 2131296790;
  
  public static int min_tip = 2131296794;
  
  public static int minute = 2131296796;
  
  public static int minute_tip = 2131296797;
  
  public static int more = 2131296804;
  
  public static int more_bg = 2131296805;
  
  public static int more_icon = 2131296806;
  
  public static int my_bookmark = 2131296833;
  
  public static int name = 2131296834;
  
  public static int navigation_bar = 2131296840;
  
  public static int new_book = 2131296851;
  
  public static int new_book_desc = 2131296852;
  
  public static int new_book_icon = 2131296853;
  
  public static int new_book_title = 2131296854;
  
  public static int next = 2131296855;
  
  public static int night = 2131296860;
  
  public static int normal = 2131296864;
  
  public static int number_bg = 2131296869;
  
  public static int ok = 2131296871;
  
  public static int open_young = 2131296888;
  
  public static int order = 2131296889;
  
  public static int order_by = 2131296890;
  
  public static int padding_max_tip = 2131296895;
  
  public static int padding_min_tip = 2131296896;
  
  public static int padding_slider = 2131296897;
  
  public static int padding_tip = 2131296898;
  
  public static int panel = 2131296899;
  
  public static int pay_btn = 2131296909;
  
  public static int pay_channel_barrier = 2131296911;
  
  public static int pay_main = 2131296913;
  
  public static int pay_secondary = 2131296915;
  
  public static int pay_type_barrier = 2131296917;
  
  public static int permissions = 2131296920;
  
  public static int phone = 2131296921;
  
  public static int prev = 2131296935;
  
  public static int price = 2131296936;
  
  public static int privacy = 2131296937;
  
  public static int progress = 2131296938;
  
  public static int progress_text = 2131296941;
  
  public static int progress_view = 2131296942;
  
  public static int pull_layout = 2131296943;
  
  public static int radio_group = 2131296945;
  
  public static int rank = 2131296946;
  
  public static int rank_desc = 2131296947;
  
  public static int rank_icon = 2131296948;
  
  public static int rank_title = 2131296949;
  
  public static int rank_title_layout = 2131296950;
  
  public static int read = 2131296952;
  
  public static int read_btn = 2131296953;
  
  public static int read_count = 2131296954;
  
  public static int read_count_tip = 2131296955;
  
  public static int read_menu = 2131296956;
  
  public static int read_time = 2131296957;
  
  public static int read_view = 2131296958;
  
  public static int reason_layout = 2131296959;
  
  public static int recharge_tip = 2131296960;
  
  public static int recommend_layout = 2131296961;
  
  public static int recommend_title = 2131296962;
  
  public static int recycler = 2131296964;
  
  public static int recycler_view = 2131296965;
  
  public static int refresh = 2131296966;
  
  public static int refund = 2131296967;
  
  public static int reject = 2131296969;
  
  public static int relate_change = 2131296970;
  
  public static int relate_change_icon = 2131296971;
  
  public static int relate_group = 2131296972;
  
  public static int relate_layout = 2131296973;
  
  public static int relate_title = 2131296974;
  
  public static int report = 2131296975;
  
  public static int report_number = 2131296977;
  
  public static int report_number_tip = 2131296978;
  
  public static int report_tip = 2131296979;
  
  public static int right = 2131296983;
  
  public static int right_layout = 2131296986;
  
  public static int right_text = 2131296988;
  
  public static int right_to_left = 2131296989;
  
  public static int scroll = 2131297000;
  
  public static int search = 2131297006;
  
  public static int search_clear = 2131297010;
  
  public static int search_icon = 2131297014;
  
  public static int second_price = 2131297019;
  
  public static int seek_bar = 2131297020;
  
  public static int select = 2131297021;
  
  public static int select_all = 2131297022;
  
  public static int setting = 2131297026;
  
  public static int share = 2131297027;
  
  public static int share_tip = 2131297028;
  
  public static int shelf = 2131297031;
  
  public static int shelf_icon = 2131297032;
  
  public static int size_add = 2131297038;
  
  public static int size_reduce = 2131297040;
  
  public static int size_tip = 2131297041;
  
  public static int size_value = 2131297042;
  
  public static int sku_badge = 2131297045;
  
  public static int sku_bg = 2131297046;
  
  public static int sku_desc = 2131297047;
  
  public static int sku_pay = 2131297048;
  
  public static int sku_price = 2131297049;
  
  public static int slider = 2131297051;
  
  public static int slogan = 2131297054;
  
  public static int sort = 2131297060;
  
  public static int status = 2131297082;
  
  public static int status_bar_placeholder = 2131297084;
  
  public static int store = 2131297086;
  
  public static int strike = 2131297088;
  
  public static int style_menu = 2131297089;
  
  public static int sub_desc = 2131297091;
  
  public static int submit = 2131297095;
  
  public static int tab_layout = 2131297099;
  
  /**
   * Names starting with tag_ take values from the same rising sequence as every other field
   * (2131297104 and 2131297113), so the class gives them no separate range.
   */
  public static int tag_last_click_time = 2131297104;
  
  public static int tag_view_breath_animator = 2131297113;
  
  public static int text = 2131297115;
  
  public static int text_menu_position = 2131297125;
  
  public static int thumbIV = 2131297136;
  
  public static int time = 2131297137;
  
  public static int tip = 2131297138;
  
  public static int tips = 2131297146;
  
  public static int title = 2131297147;
  
  public static int title_bar = 2131297149;
  
  public static int toast_content = 2131297151;
  
  public static int today_time = 2131297152;
  
  public static int top_barrier = 2131297157;
  
  public static int top_to_bottom = 2131297158;
  
  public static int total = 2131297159;
  
  public static int total_count = 2131297160;
  
  public static int trackView = 2131297162;
  
  public static int tvLoginDialogInfo = 2131297181;
  
  public static int tv_content = 2131297188;
  
  public static int tv_content_2 = 2131297189;
  
  public static int tv_dialog_btn_left = 2131297190;
  
  public static int tv_dialog_btn_one = 2131297191;
  
  public static int tv_dialog_btn_right = 2131297192;
  
  public static int tv_title = 2131297193;
  
  public static int underline = 2131297196;
  
  public static int unlock_count = 2131297199;
  
  public static int unregister = 2131297200;
  
  public static int user_agreement = 2131297207;
  
  public static int value = 2131297208;
  
  public static int value_tip = 2131297209;
  
  public static int view_pager = 2131297215;
  
  /**
   * vip_bg through vip_title hold 2131297223 to 2131297238 with no gap, sixteen values for sixteen
   * fields, while vip itself sits two lower at 2131297221.
   */
  public static int vip = 2131297221;
  
  public static int vip_bg = 2131297223;
  
  public static int vip_btn = 2131297224;
  
  public static int vip_card = 2131297225;
  
  public static int vip_desc = 2131297226;
  
  public static int vip_desc_1 = 2131297227;
  
  public static int vip_desc_2 = 2131297228;
  
  public static int vip_desc_3 = 2131297229;
  
  public static int vip_desc_4 = 2131297230;
  
  public static int vip_group = 2131297231;
  
  public static int vip_icon = 2131297232;
  
  public static int vip_more = 2131297233;
  
  public static int vip_pay = 2131297234;
  
  public static int vip_price = 2131297235;
  
  public static int vip_space = 2131297236;
  
  public static int vip_sub_desc = 2131297237;
  
  public static int vip_title = 2131297238;
  
  public static int vw_bg = 2131297241;
  
  public static int vw_menu_bg = 2131297242;
  
  public static int vw_root = 2131297243;
  
  public static int web_progress = 2131297245;
  
  public static int wechat = 2131297246;
  
  public static int word_count = 2131297251;
  
  public static int word_count_tip = 2131297252;
  
  /**
   * Largest value, 2131297258. The span from about at 2131296278 is 980, yet only 343 fields are
   * declared, so most integers inside that span belong to no field here.
   */
  public static int young = 2131297258;
  
  /**
   * Private constructor stops instantiation, so the class is used only through its static fields.
   */
  private R$id() {}
}
