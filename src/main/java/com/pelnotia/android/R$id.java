package com.pelnotia.android;

/**
 * Maps each view identifier name to the integer resource ID used to look that view up, for example
 * with findViewById. Every value follows the Android resource ID layout 0xPPTTEEEE: a package
 * byte, a type byte and a 16-bit entry index. All values here share the same package and type
 * bytes and differ only in the entry index.
 */
public final class R$id
{
  /**
   * These are compile-time constants, so javac copies each value straight into every class that
   * references it. If a value changes here but a referencing class is not recompiled, that class
   * keeps the old number and may find the wrong view or get null. Build the whole module together
   * and do not edit these values by hand.
   */
  public static final int aboutus_layout = 2131361902;
  public static final int aboutus_text = 2131361903;
  public static final int action0 = 2131362178;
  public static final int action_bar = 2131361860;
  /**
   * This holds the smallest value in the class, 2131361792, which is 0x7F0A0000, entry index 0.
   * The largest, 2131362389 at xuyuan_vow, is entry 597. So the 598 fields fill entry indexes 0
   * through 597 with no gaps or repeats, and no two names share an ID.
   */
  public static final int action_bar_activity_content = 2131361792;
  public static final int action_bar_container = 2131361859;
  public static final int action_bar_root = 2131361855;
  public static final int action_bar_spinner = 2131361793;
  public static final int action_bar_subtitle = 2131361832;
  public static final int action_bar_title = 2131361831;
  public static final int action_context_bar = 2131361861;
  public static final int action_divider = 2131362182;
  public static final int action_menu_divider = 2131361794;
  public static final int action_menu_presenter = 2131361795;
  public static final int action_mode_bar = 2131361857;
  public static final int action_mode_bar_stub = 2131361856;
  public static final int action_mode_close_button = 2131361833;
  public static final int activity_chooser_view_content = 2131361834;
  public static final int ad_image = 2131362298;
  public static final int addr_address_edit = 2131362026;
  public static final int addr_city_edit = 2131362025;
  public static final int addr_phone_edit = 2131362023;
  public static final int addr_province_edit = 2131362024;
  public static final int address_edit = 2131362250;
  public static final int address_layout = 2131362230;
  public static final int alertTitle = 2131361844;
  /**
   * Names such as always, never, ifRoom, withText and collapseActionView also appear as ids. A
   * view lookup with one of these ids finds only a view whose layout declares that id.
   */
  public static final int always = 2131361814;
  public static final int ampm_hitspace = 2131362171;
  public static final int ampm_label = 2131362172;
  public static final int animator = 2131362161;
  public static final int app_description = 2131361877;
  public static final int arrow = 2131362190;
  public static final int arrow1 = 2131361889;
  public static final int arrow2 = 2131361892;
  public static final int arrow3 = 2131361895;
  public static final int arrow4 = 2131361898;
  public static final int arrow5 = 2131361904;
  public static final int avatar = 2131361884;
  public static final int avatar_layout = 2131362145;
  public static final int back = 2131361945;
  public static final int background = 2131361949;
  public static final int base_custom_titlebar_back = 2131361937;
  public static final int base_custom_titlebar_share = 2131361938;
  public static final int base_custom_titlebar_title = 2131361939;
  public static final int beginning = 2131361811;
  public static final int bind_layout = 2131362224;
  public static final int birth_edit = 2131362008;
  /**
   * Generic names such as bottom, top, middle, none and normal are each a single shared ID. Every
   * layout that declares the same name gets the same number, so a lookup works only within the
   * view tree that contains that view. Inside one tree, the first match found is returned.
   */
  public static final int bottom = 2131361824;
  public static final int bottom_layout = 2131362291;
  public static final int box = 2131362212;
  public static final int btn_confirm = 2131362232;
  public static final int btn_count_add = 2131361998;
  public static final int btn_count_reduce = 2131361996;
  public static final int buddha_desc = 2131362140;
  public static final int button = 2131361947;
  public static final int buttonPanel = 2131361850;
  public static final int button_back_free = 2131362374;
  public static final int button_bind = 2131362226;
  public static final int button_desc = 2131361969;
  public static final int button_price = 2131361968;
  public static final int buttons_layout = 2131361934;
  public static final int cache_layout = 2131361893;
  public static final int cache_text = 2131361894;
  public static final int cancel = 2131361951;
  public static final int cancel_action = 2131362179;
  public static final int center_layout = 2131362287;
  public static final int center_view = 2131362165;
  public static final int ceremony_layout = 2131361979;
  public static final int changedpsw = 2131362100;
  /**
   * checkbox, radio, icon, title and similar ids share their value with every layout that declares
   * the same name. A lookup must start from the right parent view when more than one inflated
   * layout in a window uses the name.
   */
  public static final int checkbox = 2131361852;
  public static final int chronometer = 2131362185;
  public static final int city_edit = 2131362016;
  public static final int code_edit = 2131362238;
  public static final int collapseActionView = 2131361815;
  public static final int common_share = 2131361948;
  public static final int confirm = 2131362074;
  public static final int confirm_edit = 2131362240;
  public static final int confirm_hint = 2131362071;
  public static final int confirm_layout = 2131362073;
  /**
   * container, layout, pager and listview are used across several layouts with one value each.
   * Code that calls findViewById on an activity gets the first matching view in its hierarchy,
   * which may belong to a nested layout.
   */
  public static final int container = 2131362123;
  public static final int contentPanel = 2131361845;
  public static final int content_birth = 2131362047;
  public static final int content_buddha = 2131362200;
  public static final int content_buddha_name = 2131362270;
  public static final int content_buddha_title = 2131362380;
  public static final int content_extend_birthday = 2131362053;
  public static final int content_extend_name = 2131362051;
  public static final int content_from = 2131362049;
  public static final int content_fu_count = 2131361997;
  public static final int content_fu_delivery = 2131362037;
  public static final int content_fu_handler = 2131361994;
  public static final int content_fu_name = 2131361973;
  public static final int content_fu_price = 2131362000;
  public static final int content_fu_renqi = 2131361974;
  public static final int content_fu_temple = 2131361992;
  public static final int content_gender = 2131362045;
  public static final int content_handler = 2131362247;
  public static final int content_handler_text = 2131362274;
  public static final int content_jx = 2131362245;
  public static final int content_layout = 2131362075;
  public static final int content_maker = 2131361976;
  public static final int content_name = 2131362253;
  public static final int content_note = 2131362061;
  public static final int content_orderid = 2131362032;
  public static final int content_phone = 2131362057;
  public static final int content_price = 2131362068;
  public static final int content_receiver = 2131362055;
  public static final int content_receiver_address = 2131362059;
  public static final int content_service_type = 2131362064;
  public static final int content_sx_time = 2131362259;
  public static final int content_sx_type = 2131362257;
  public static final int content_tag_text = 2131362272;
  public static final int content_temple = 2131362066;
  public static final int content_time = 2131362251;
  public static final int content_type = 2131362252;
  public static final int content_xinyuan = 2131362255;
  public static final int content_xk = 2131362249;
  public static final int content_yuanzhu = 2131362043;
  public static final int count_n_time_text = 2131362141;
  public static final int count_text = 2131362289;
  public static final int crop = 2131361950;
  public static final int custom = 2131361849;
  public static final int customPanel = 2131361848;
  public static final int date_picker_day = 2131362159;
  public static final int date_picker_header = 2131362155;
  public static final int date_picker_month = 2131362158;
  public static final int date_picker_month_and_day = 2131362157;
  public static final int date_picker_year = 2131362160;
  public static final int day = 2131361933;
  public static final int day_picker_selected_date_layout = 2131362156;
  public static final int dead_line_select_layout = 2131362213;
  public static final int decor_content_parent = 2131361858;
  public static final int default_activity_button = 2131361837;
  public static final int desc_text = 2131362243;
  /**
   * dialog and dropdown are also plain ids with one value each, like the other names in this
   * class.
   */
  public static final int dialog = 2131361819;
  public static final int dialog_share_out = 2131361957;
  public static final int disableHome = 2131361804;
  public static final int done_background = 2131362162;
  public static final int dropdown = 2131361820;
  public static final int edit_query = 2131361862;
  public static final int empty_text = 2131362195;
  public static final int end = 2131361812;
  public static final int end_padder = 2131362189;
  public static final int et_address_from = 2131362228;
  public static final int et_fb = 2131361905;
  public static final int et_phone_num = 2131361907;
  public static final int et_qq_num = 2131361908;
  public static final int expand_activities_button = 2131361835;
  public static final int expanded_menu = 2131361851;
  public static final int extend_birth_edit = 2131362020;
  public static final int extend_layout = 2131362017;
  public static final int extend_name_edit = 2131362019;
  public static final int fail_layout = 2131361911;
  public static final int fav_count = 2131362305;
  public static final int fb_reply_item_view_line = 2131362344;
  public static final int fb_reply_item_view_tag = 2131362343;
  public static final int feedback_layout = 2131361890;
  public static final int feedback_text = 2131361891;
  public static final int female_button = 2131362012;
  public static final int fold = 2131362297;
  public static final int forgot_password_text = 2131362109;
  public static final int fu_button = 2131361987;
  public static final int fu_desc = 2131361985;
  public static final int fu_image = 2131361981;
  public static final int fu_maker = 2131361984;
  public static final int fu_price = 2131361986;
  public static final int fu_renqi = 2131361983;
  public static final int fu_title = 2131361982;
  public static final int function_text = 2131362294;
  public static final int handler_image = 2131362080;
  public static final int handler_layout = 2131361980;
  public static final int handler_text = 2131362081;
  public static final int header = 2131361971;
  public static final int header_layout = 2131361883;
  public static final int hint_layout = 2131361940;
  public static final int home = 2131361796;
  public static final int homeAsUp = 2131361805;
  public static final int hour = 2131362218;
  public static final int hour_space = 2131362166;
  public static final int hours = 2131362168;
  public static final int icon = 2131361839;
  public static final int icon_female = 2131362013;
  public static final int icon_male = 2131362010;
  public static final int id_city = 2131362235;
  public static final int id_fashi_detail = 2131362088;
  public static final int id_fashi_name = 2131362083;
  public static final int id_fashi_number = 2131362087;
  public static final int id_fashi_temp = 2131362086;
  public static final int id_fashi_time = 2131362085;
  public static final int id_include_pray_lingfu = 2131361920;
  public static final int id_include_pray_qifu = 2131361915;
  public static final int id_include_pray_qiucai = 2131361924;
  public static final int id_item_fashi = 2131362154;
  public static final int id_item_lingfu = 2131362150;
  public static final int id_item_main_text = 2131362091;
  public static final int id_item_main_top = 2131362089;
  public static final int id_item_temuser = 2131362092;
  public static final int id_layout_main_view = 2131362133;
  public static final int id_layout_pray_fashi = 2131361925;
  public static final int id_layout_pray_lingfu = 2131361922;
  public static final int id_layout_shenfo = 2131361917;
  public static final int id_main_today_one = 2131362128;
  public static final int id_main_today_two = 2131362129;
  public static final int id_pray_detail_icon = 2131361913;
  public static final int id_province = 2131362234;
  public static final int id_recommend_lingfu = 2131362147;
  public static final int id_text_fashi_event = 2131362153;
  public static final int id_text_lingfu_desc = 2131361921;
  public static final int id_text_more_lingfu = 2131361923;
  public static final int id_text_more_shenfo = 2131361918;
  public static final int id_text_qifu_desc = 2131361916;
  public static final int id_text_recommend_lingfu = 2131362149;
  public static final int id_worship_timenumber = 2131362378;
  public static final int ifRoom = 2131361816;
  public static final int image = 2131361836;
  public static final int image_container = 2131362078;
  public static final int img = 2131362288;
  public static final int indicator = 2131362072;
  public static final int info = 2131362188;
  public static final int info_layout = 2131361989;
  public static final int item_title = 2131361953;
  public static final int iv_add_image = 2131361906;
  public static final int iv_avatar = 2131361963;
  public static final int iv_background = 2131362127;
  public static final int iv_event_icon = 2131362082;
  public static final int iv_fb = 2131361965;
  public static final int iv_god = 2131361941;
  public static final int iv_handler_icon = 2131362138;
  public static final int iv_main_icon = 2131362090;
  public static final int iv_temple_icon = 2131362093;
  public static final int jianzhi_text = 2131361880;
  public static final int join_jx_text = 2131362293;
  public static final int label_address = 2131362231;
  public static final int label_birth = 2131362046;
  public static final int label_buddha = 2131362199;
  public static final int label_buddha_title = 2131362269;
  public static final int label_cancel = 2131362198;
  public static final int label_desc = 2131362310;
  public static final int label_extend = 2131362018;
  public static final int label_extend_birthday = 2131362052;
  public static final int label_extend_name = 2131362050;
  public static final int label_female = 2131362014;
  public static final int label_from = 2131362048;
  public static final int label_fu_count = 2131361995;
  public static final int label_fu_delivery = 2131362021;
  public static final int label_fu_handler = 2131361993;
  public static final int label_fu_name = 2131361990;
  public static final int label_fu_price = 2131361999;
  public static final int label_fu_temple = 2131361991;
  public static final int label_gender = 2131362044;
  public static final int label_handler = 2131362246;
  public static final int label_handler_name = 2131362273;
  public static final int label_jx = 2131362244;
  public static final int label_logo = 2131362221;
  public static final int label_maker = 2131361975;
  public static final int label_male = 2131362011;
  public static final int label_message = 2131362076;
  public static final int label_name = 2131362194;
  public static final int label_note = 2131362060;
  public static final int label_orderid = 2131362031;
  public static final int label_phone = 2131362056;
  public static final int label_price = 2131362067;
  public static final int label_qq = 2131362098;
  public static final int label_receiver = 2131362054;
  public static final int label_receiver_address = 2131362058;
  public static final int label_repay = 2131362197;
  public static final int label_service_info = 2131362062;
  public static final int label_service_progress = 2131362069;
  public static final int label_service_type = 2131362063;
  public static final int label_status = 2131362193;
  public static final int label_sx_time = 2131362258;
  public static final int label_sx_type = 2131362256;
  public static final int label_tag_text = 2131362271;
  public static final int label_temple = 2131362065;
  public static final int label_time = 2131362077;
  public static final int label_type = 2131362191;
  public static final int label_wx = 2131362096;
  public static final int label_xinyuan = 2131362254;
  public static final int label_xk = 2131362248;
  public static final int label_yuanzhu = 2131362042;
  public static final int label_yuanzhu_hint = 2131362006;
  /**
   * The id named layout differs from the Java keyword only in not being reserved, and it compiles
   * as an ordinary field name.
   */
  public static final int layout = 2131361928;
  public static final int layout_back = 2131362372;
  public static final int layout_bottom = 2131361879;
  public static final int layout_fashi_event = 2131362151;
  public static final int layout_from = 2131362278;
  public static final int layout_join = 2131362375;
  public static final int layout_main_video = 2131362134;
  public static final int layout_maintop = 2131362126;
  public static final int layout_more_lingfu = 2131361919;
  public static final int layout_more_shenfo = 2131361914;
  public static final int layout_name = 2131362275;
  public static final int layout_pray_father = 2131361912;
  public static final int layout_switch = 2131362002;
  public static final int layout_xuyuan = 2131362284;
  public static final int left_button = 2131361946;
  public static final int left_cloud = 2131361943;
  public static final int left_text = 2131361959;
  public static final int line1 = 2131362183;
  public static final int line2_layout = 2131362222;
  public static final int line3 = 2131362187;
  public static final int line3_layout = 2131362227;
  public static final int line_layout = 2131361876;
  public static final int ling = 2131361972;
  public static final int listMode = 2131361801;
  public static final int list_item = 2131361838;
  public static final int listview = 2131361927;
  public static final int load_success = 2131362367;
  public static final int loading = 2131362302;
  public static final int login_button = 2131362105;
  public static final int login_hint = 2131361885;
  public static final int login_hint_text = 2131362237;
  public static final int login_text = 2131362106;
  public static final int logo_layout = 2131362220;
  public static final int logout_text = 2131361882;
  public static final int lunar_select_layout = 2131362211;
  public static final int lv_fb_his = 2131361910;
  public static final int main_tab_cancel = 2131361956;
  public static final int main_tab_exit = 2131361955;
  public static final int main_tab_retroaction = 2131361954;
  public static final int main_video = 2131362135;
  public static final int male_button = 2131362009;
  public static final int media_actions = 2131362181;
  public static final int message = 2131362192;
  public static final int message4 = 2131362122;
  public static final int middle = 2131361813;
  public static final int middle_layout = 2131361929;
  public static final int minutes = 2131362170;
  public static final int minutes_space = 2131362169;
  public static final int month = 2131361932;
  public static final int month_text_view = 2131362177;
  public static final int multiply = 2131361826;
  public static final int my_from = 2131362280;
  public static final int my_name = 2131362277;
  public static final int my_wish = 2131362282;
  public static final int na_hint1 = 2131362131;
  public static final int na_hint2 = 2131362132;
  public static final int name_edit = 2131362007;
  public static final int name_text = 2131362295;
  public static final int negative_button = 2131361935;
  public static final int network_layout = 2131362130;
  public static final int never = 2131361817;
  public static final int nick_edit = 2131362223;
  /**
   * yes and no are separate entries, 2131362366 and 2131362365. Swapping them in code that reads a
   * click target would invert the meaning without any compile error, because both are plain ints.
   */
  public static final int no = 2131362365;
  public static final int no_dead_line = 2131362214;
  public static final int no_wish = 2131362283;
  public static final int none = 2131361806;
  public static final int normal = 2131361802;
  public static final int note_edit = 2131362027;
  /**
   * ok, cancel and confirm are three distinct ids. Click handlers that compare a view's ID against
   * them must use the one the layout declares.
   */
  public static final int ok = 2131362163;
  public static final int order_hint = 2131362034;
  public static final int order_hint0 = 2131362033;
  public static final int order_layout = 2131361886;
  public static final int order_message = 2131361888;
  public static final int order_text = 2131361887;
  public static final int out_layout = 2131362236;
  public static final int pager = 2131362079;
  public static final int parentPanel = 2131361841;
  public static final int password_edit = 2131362104;
  public static final int pay_button = 2131362039;
  public static final int pay_text = 2131362040;
  public static final int personal_shangxiang = 2131362268;
  public static final int phone_bind = 2131362225;
  public static final int phone_edit = 2131362103;
  public static final int phone_layout = 2131362099;
  public static final int picker_layout = 2131361930;
  public static final int positive_button = 2131361936;
  public static final int preview = 2131362290;
  public static final int price_layout = 2131362205;
  public static final int price_text = 2131362030;
  public static final int process_container = 2131362070;
  public static final int profile_hint = 2131362229;
  public static final int progress_bar = 2131362369;
  public static final int progress_circular = 2131361797;
  public static final int progress_horizontal = 2131361798;
  public static final int progress_frame = 2131362300;
  public static final int promoter_frame = 2131362299;
  public static final int province_edit = 2131362015;
  public static final int qingfu = 2131361967;
  public static final int qq_layout = 2131362097;
  public static final int radio = 2131361854;
  public static final int rank_layout = 2131362264;
  public static final int rank_text = 2131362266;
  public static final int rank_text1 = 2131362265;
  public static final int rank_text2 = 2131362267;
  public static final int re_exit = 2131362102;
  public static final int re_login = 2131362101;
  public static final int read_detail = 2131362308;
  public static final int reason = 2131362196;
  public static final int receiver_edit = 2131362022;
  public static final int recommend_layout = 2131362144;
  public static final int refresher = 2131361926;
  public static final int reg_button = 2131362107;
  public static final int reg_hint_1 = 2131362241;
  public static final int reg_hint_2 = 2131362242;
  public static final int reg_text = 2131362108;
  public static final int right_arrow = 2131362311;
  public static final int right_cloud = 2131361944;
  public static final int right_layout = 2131362292;
  public static final int right_text = 2131361961;
  public static final int screen = 2131361827;
  public static final int scrollView = 2131361846;
  public static final int scroll_father = 2131362125;
  public static final int scrollview = 2131361988;
  public static final int search_badge = 2131361864;
  public static final int search_bar = 2131361863;
  public static final int search_button = 2131361865;
  public static final int search_close_btn = 2131361870;
  public static final int search_edit_frame = 2131361866;
  public static final int search_go_btn = 2131361872;
  public static final int search_mag_icon = 2131361867;
  public static final int search_plate = 2131361868;
  public static final int search_src_text = 2131361869;
  public static final int search_voice_btn = 2131361873;
  public static final int select = 2131361952;
  public static final int select_dialog_listview = 2131361874;
  public static final int send = 2131362239;
  public static final int separator = 2131362167;
  public static final int service_layout = 2131362309;
  public static final int shangxiang = 2131362370;
  public static final int shangxiang_free = 2131362371;
  public static final int shangxiang_time = 2131362201;
  public static final int shangxiang_type = 2131362204;
  public static final int share_arrow = 2131361901;
  public static final int share_cancel = 2131361962;
  public static final int share_layout = 2131361899;
  public static final int share_text = 2131361900;
  public static final int shortcut = 2131361853;
  public static final int showCustom = 2131361807;
  public static final int showHome = 2131361808;
  public static final int showTitle = 2131361809;
  public static final int split_action_bar = 2131361799;
  public static final int src_atop = 2131361828;
  public static final int src_in = 2131361829;
  public static final int src_over = 2131361830;
  public static final int status = 2131362262;
  public static final int status_2 = 2131362263;
  public static final int status_bar_latest_event_content = 2131362180;
  public static final int status_msg = 2131362301;
  public static final int status_text = 2131362029;
  public static final int submit_area = 2131361871;
  public static final int sx_count = 2131362381;
  public static final int sx_hint1 = 2131362206;
  public static final int sx_hint2 = 2131362207;
  public static final int tabMode = 2131361803;
  public static final int tab_account = 2131362120;
  public static final int tab_layout = 2131362110;
  public static final int tab_service = 2131362115;
  public static final int tab_temple = 2131362118;
  public static final int tab_today = 2131362113;
  public static final int tag_layout = 2131362382;
  public static final int temp_user = 2131362379;
  public static final int temple_address = 2131362306;
  public static final int temple_container = 2131362296;
  public static final int temple_desc = 2131362307;
  public static final int temple_icon = 2131362303;
  public static final int temple_layout = 2131362385;
  public static final int temple_name = 2131362304;
  public static final int temple_user_name = 2131362094;
  public static final int text = 2131361942;
  public static final int text2 = 2131362186;
  public static final int textSpacerNoButtons = 2131361847;
  public static final int text_account = 2131362121;
  public static final int text_bg = 2131362003;
  public static final int text_free = 2131362377;
  public static final int text_hint = 2131362261;
  public static final int text_left_arrow_free = 2131362373;
  public static final int text_me = 2131362004;
  public static final int text_other = 2131362005;
  public static final int text_result_time = 2131362260;
  public static final int text_right_arrow = 2131361970;
  public static final int text_right_arrow_free = 2131362376;
  public static final int text_service = 2131362116;
  public static final int text_temple = 2131362119;
  public static final int text_today = 2131362114;
  public static final int text_view = 2131362386;
  public static final int time = 2131362184;
  public static final int time_display = 2131362164;
  public static final int time_display_background = 2131362174;
  public static final int time_layout = 2131362202;
  public static final int time_picker = 2131362176;
  public static final int time_picker_dialog = 2131362173;
  public static final int time_picker_header = 2131362175;
  public static final int time_text = 2131362203;
  public static final int title = 2131361840;
  public static final int title_bar = 2131362219;
  public static final int title_button = 2131362124;
  public static final int title_desc = 2131362383;
  public static final int title_fu_process = 2131361978;
  public static final int title_layout = 2131361875;
  public static final int title_shangxiang = 2131362384;
  public static final int title_template = 2131361843;
  public static final int title_text = 2131361881;
  public static final int title_user_info = 2131362001;
  public static final int top = 2131361825;
  public static final int topPanel = 2131361842;
  public static final int top_layout = 2131362137;
  public static final int triangle = 2131361822;
  public static final int tv_app_version = 2131361878;
  public static final int tv_content = 2131361966;
  public static final int tv_data = 2131361964;
  public static final int tv_fashi_line = 2131362152;
  public static final int tv_fashi_price = 2131362084;
  public static final int tv_free_join = 2131362136;
  public static final int tv_lingfu_line = 2131362148;
  public static final int tv_my_from = 2131362279;
  public static final int tv_my_name = 2131362276;
  public static final int tv_my_wish = 2131362281;
  public static final int tv_see_his = 2131361909;
  public static final int tv_temp_handler = 2131362139;
  public static final int tv_vow_title = 2131362364;
  public static final int tv_wuri = 2131362146;
  public static final int type_icon = 2131362035;
  public static final int type_text = 2131362036;
  /**
   * The umeng_ prefixed ids form one group with consecutive entry indexes, 2131362312 through
   * 2131362363. Layouts that belong with that group are expected to use exactly these names.
   * Renaming one of them in a layout without renaming it here leaves lookups returning null.
   */
  public static final int umeng_common_icon_view = 2131362312;
  public static final int umeng_common_notification = 2131362316;
  public static final int umeng_common_notification_controller = 2131362313;
  public static final int umeng_common_progress_bar = 2131362319;
  public static final int umeng_common_progress_text = 2131362318;
  public static final int umeng_common_rich_notification_cancel = 2131362315;
  public static final int umeng_common_rich_notification_continue = 2131362314;
  public static final int umeng_common_title = 2131362317;
  /**
   * Ids in the umeng_fb_ range run from 2131362320 to 2131362355, and the umeng_update_ ids
   * continue from 2131362356 to 2131362363.
   */
  public static final int umeng_fb_action_collapse = 2131362328;
  public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131362326;
  public static final int umeng_fb_audio_dialog_count_down_tv = 2131362324;
  public static final int umeng_fb_audio_dialog_count_tv = 2131362325;
  public static final int umeng_fb_audio_dialog_layout = 2131362323;
  public static final int umeng_fb_contact_spinner = 2131362338;
  public static final int umeng_fb_contact_title = 2131362327;
  public static final int umeng_fb_container = 2131362320;
  public static final int umeng_fb_help_pager = 2131362322;
  public static final int umeng_fb_help_tabs = 2131362321;
  public static final int umeng_fb_image_detail_imageview = 2131362334;
  public static final int umeng_fb_input_layout = 2131362335;
  public static final int umeng_fb_keyboard_tag_btn = 2131362345;
  public static final int umeng_fb_plus_btn = 2131362342;
  public static final int umeng_fb_question = 2131362333;
  public static final int umeng_fb_record_btn = 2131362346;
  public static final int umeng_fb_record_tag_btn = 2131362341;
  public static final int umeng_fb_reply_audio_duration = 2131362350;
  public static final int umeng_fb_reply_audio_layout = 2131362348;
  public static final int umeng_fb_reply_audio_play_anim = 2131362349;
  public static final int umeng_fb_reply_content = 2131362353;
  public static final int umeng_fb_reply_content_layout = 2131362347;
  public static final int umeng_fb_reply_date = 2131362351;
  public static final int umeng_fb_reply_image = 2131362354;
  /**
   * umeng_fb_reply_item_view_line and fb_reply_item_view_line, defined earlier, are different ids
   * with different values, 2131362337 and 2131362344. Code must use the one whose layout it
   * inflated.
   */
  public static final int umeng_fb_reply_item_view_line = 2131362337;
  public static final int umeng_fb_reply_item_view_tag = 2131362336;
  public static final int umeng_fb_reply_list = 2131362332;
  public static final int umeng_fb_resend = 2131362352;
  public static final int umeng_fb_send_btn = 2131362339;
  public static final int umeng_fb_send_content = 2131362340;
  public static final int umeng_fb_send_layout = 2131362330;
  public static final int umeng_fb_spinnerTarget = 2131362329;
  public static final int umeng_fb_swipe_container = 2131362331;
  public static final int umeng_fb_welcome_info = 2131362355;
  public static final int umeng_update_content = 2131362359;
  public static final int umeng_update_frame = 2131362356;
  public static final int umeng_update_id_cancel = 2131362362;
  public static final int umeng_update_id_check = 2131362360;
  public static final int umeng_update_id_close = 2131362358;
  public static final int umeng_update_id_ignore = 2131362363;
  public static final int umeng_update_id_ok = 2131362361;
  public static final int umeng_update_wifi_indicator = 2131362357;
  public static final int underline = 2131361823;
  public static final int up = 2131361800;
  public static final int up_arrow = 2131362041;
  public static final int update_layout = 2131361896;
  public static final int update_text = 2131361897;
  public static final int usage_layout = 2131361977;
  public static final int useLogo = 2131361810;
  public static final int user_address_hint = 2131362209;
  public static final int user_hint = 2131362208;
  public static final int v_line_layout = 2131362111;
  public static final int v_line_layout1 = 2131362112;
  public static final int v_line_layout2 = 2131362117;
  public static final int view_agreement = 2131362028;
  public static final int view_list = 2131362285;
  /**
   * webView and scrollView use camel case, while scrollview and listview elsewhere use lower case.
   * These are separate ids with separate values, so the exact spelling decides which view is
   * found.
   */
  public static final int webView = 2131362368;
  public static final int wechatground_layout = 2131361960;
  public static final int wechat_layout = 2131361958;
  public static final int wheel_layout = 2131362233;
  public static final int withText = 2131361818;
  public static final int wrap_content = 2131361821;
  public static final int wuri_desc = 2131362143;
  public static final int wuri_time_text = 2131362142;
  public static final int wx_layout = 2131362095;
  public static final int wx_pay_text = 2131362038;
  public static final int xuyuan_edit = 2131362210;
  public static final int xuyuan_info = 2131362388;
  public static final int xuyuan_list = 2131362286;
  public static final int xuyuan_time = 2131362387;
  /**
   * xuyuan_vow holds the largest value in the class, 2131362389.
   */
  public static final int xuyuan_vow = 2131362389;
  public static final int year = 2131361931;
  public static final int year_box = 2131362217;
  public static final int year_select_layout = 2131362215;
  public static final int year_title = 2131362216;
  /**
   * Because every field is a public static final int, any change to this set changes only the
   * compiled constants. Views are matched purely by number at run time, and no name is checked
   * then.
   */
  public static final int yes = 2131362366;
}
