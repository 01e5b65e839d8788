/*
 * Holds 583 named int constants, one per declaration, which other code reads by name instead of
 * repeating the raw numbers. Each field is assigned a literal, so nothing here runs, no state
 * changes after class loading and no call order matters. Declaration order does not track numeric
 * order: several values sit far from their numeric neighbours, so read each number where it is
 * declared rather than inferring it from position.
 */
package cn.m15.app.sanbailiang;

/**
 * The class is final and declares no constructor, so Java gives it an implicit public no-argument
 * one; creating an instance gains nothing because every member is static. Every field is a static
 * final int initialised from a literal, which makes it a constant variable: code compiled against
 * it copies the number into its own bytecode. Changing a value here therefore leaves old copies in
 * any class that is not recompiled.
 */
public final class R$id {
    /**
     * none holds 2131099648, the smallest value in the class, and tv_page_tips holds 2131100230,
     * the largest. That span covers 2131100230 - 2131099648 + 1 = 583 numbers, the same as the
     * count of constants. Any new value above 2131100230 cannot match an existing one.
     */
    public static final int none = 2131099648;
    public static final int both = 2131099649;
    public static final int right = 2131099650;
    public static final int left = 2131099651;
    public static final int reveal = 2131099652;
    public static final int dismiss = 2131099653;
    public static final int choice = 2131099654;
    public static final int disabled = 2131099655;
    /**
     * The run from none to content rises by exactly one per declaration, 2131099648 up to
     * 2131099675, so these 28 constants leave no gap among themselves.
     */
    public static final int pullFromStart = 2131099656;
    public static final int pullFromEnd = 2131099657;
    public static final int manualOnly = 2131099658;
    public static final int pullDownFromTop = 2131099659;
    public static final int pullUpFromBottom = 2131099660;
    public static final int rotate = 2131099661;
    public static final int flip = 2131099662;
    /**
     * Because these are compile-time constants they can serve as case labels in a switch. Two
     * labels with the same value in one switch fail to compile, so duplicating a number here
     * breaks any switch that names both constants.
     */
    public static final int gridview = 2131099663;
    public static final int webview = 2131099664;
    public static final int scrollview = 2131099665;
    public static final int triangle = 2131099666;
    public static final int underline = 2131099667;
    public static final int bottom = 2131099668;
    public static final int top = 2131099669;
    public static final int rightToLeft = 2131099670;
    public static final int bottomToTop = 2131099671;
    public static final int leftToRight = 2131099672;
    public static final int topToBottom = 2131099673;
    public static final int scroll = 2131099674;
    public static final int content = 2131099675;
    /**
     * The next four values step from 2131099676 to 2131099679 without a break.
     */
    public static final int lv_house_area = 2131099676;
    public static final int ll_house_zone = 2131099677;
    public static final int lv_house_zone = 2131099678;
    public static final int navigation_bar = 2131099679;
    /**
     * location_icon jumps from navigation_bar's 2131099679 to 2131099681. The skipped 2131099680
     * is not free: baobei_map, declared much further down, holds it.
     */
    public static final int location_icon = 2131099681;
    public static final int div_top = 2131099682;
    public static final int tv_top_label = 2131099683;
    public static final int tv_top_level = 2131099684;
    public static final int iv_top_level = 2131099685;
    public static final int tv_top_desc = 2131099686;
    /**
     * These six constants run from 2131099687 to 2131099692 in declaration order.
     */
    public static final int ctv_bind_sina = 2131099687;
    public static final int ctv_bind_taobao = 2131099688;
    public static final int ctv_bind_tencent = 2131099689;
    public static final int ctv_bind_qzone = 2131099690;
    public static final int tb_bind_phone = 2131099691;
    public static final int tb_bind_email = 2131099692;
    public static final int preview = 2131099693;
    public static final int iv_cover = 2131099694;
    public static final int ib_choose = 2131099695;
    /**
     * Each numbered iv_photo_ constant is followed by its ib_delete_photo_ partner one higher. For
     * example, iv_photo_1 is 2131099696 and ib_delete_photo_1 is 2131099697, and the pattern ends
     * with ib_delete_photo_4 at 2131099703.
     */
    public static final int iv_photo_1 = 2131099696;
    public static final int ib_delete_photo_1 = 2131099697;
    public static final int iv_photo_2 = 2131099698;
    public static final int ib_delete_photo_2 = 2131099699;
    public static final int iv_photo_3 = 2131099700;
    public static final int ib_delete_photo_3 = 2131099701;
    public static final int iv_photo_4 = 2131099702;
    public static final int ib_delete_photo_4 = 2131099703;
    public static final int ib_cancel = 2131099704;
    public static final int ib_camera = 2131099705;
    public static final int ib_next = 2131099706;
    public static final int ll_preview = 2131099707;
    public static final int ll_btns = 2131099708;
    public static final int rl_bottom = 2131099709;
    /**
     * Each image constant and its delete_ partner again take consecutive values: image0
     * 2131099710, delete_0 2131099711, up to image3 2131099716 and delete_3 2131099717.
     */
    public static final int image0 = 2131099710;
    public static final int delete_0 = 2131099711;
    public static final int image1 = 2131099712;
    public static final int delete_1 = 2131099713;
    public static final int image2 = 2131099714;
    public static final int delete_2 = 2131099715;
    public static final int image3 = 2131099716;
    public static final int delete_3 = 2131099717;
    public static final int camera_cancel = 2131099718;
    public static final int camera_tackpictrue = 2131099719;
    public static final int camera_ok = 2131099720;
    /**
     * From category_listview at 2131099721 through pull_refresh_list at 2131099728 the values rise
     * by one per line.
     */
    public static final int category_listview = 2131099721;
    public static final int lv_namelist = 2131099722;
    public static final int scaned_baobei_list = 2131099723;
    public static final int ll_scan_sort = 2131099724;
    public static final int rg_scan_sort = 2131099725;
    public static final int rb_scan_sort_treasure = 2131099726;
    public static final int rb_scan_sort_job = 2131099727;
    public static final int pull_refresh_list = 2131099728;
    /**
     * empty_view breaks the ascending run. Its 2131099740 lies between rb_favorite_job at
     * 2131099739 and feedback_edit_contact at 2131099741, both declared below it.
     */
    public static final int empty_view = 2131099740;
    /**
     * image at 2131099730 and empty_text at 2131099729 are listed in reverse numeric order, so
     * position gives no guide to the number.
     */
    public static final int image = 2131099730;
    public static final int empty_text = 2131099729;
    public static final int rotateRight = 2131099732;
    public static final int save = 2131099733;
    /**
     * discard is 2131099731, below rotateRight at 2131099732 and save at 2131099733, although it
     * is declared after both.
     */
    public static final int discard = 2131099731;
    public static final int iv_empty_draft = 2131099734;
    public static final int lv_draft_list = 2131099735;
    public static final int ll_favorite_sort = 2131099736;
    public static final int rg_favorite_sort = 2131099737;
    public static final int rb_favorite_treasure = 2131099738;
    public static final int rb_favorite_job = 2131099739;
    /**
     * From feedback_edit_contact at 2131099741 the values climb one per line again, reaching
     * tv_empty_hint at 2131099774.
     */
    public static final int feedback_edit_contact = 2131099741;
    public static final int feedback_edit = 2131099742;
    public static final int text_item_list = 2131099743;
    public static final int filter_keyword_text = 2131099744;
    public static final int filter_keyword_edit = 2131099745;
    public static final int low_price_editText = 2131099746;
    public static final int high_price_editText = 2131099747;
    public static final int cate_list = 2131099748;
    public static final int btn_tsb_friend = 2131099749;
    public static final int btn_weibo_friend = 2131099750;
    public static final int iv_empty_follow = 2131099751;
    public static final int iv_empty_funs = 2131099752;
    public static final int tv_login_sina = 2131099753;
    public static final int ck_follow_tsb = 2131099754;
    public static final int ck_share_tsb = 2131099755;
    public static final int btn_login_sina = 2131099756;
    public static final int ll_login_taobao = 2131099757;
    public static final int tv_login_taobao = 2131099758;
    public static final int btn_login_taobao = 2131099759;
    public static final int ll_message_detail_list = 2131099760;
    public static final int edit_message = 2131099761;
    public static final int send_message = 2131099762;
    public static final int tv_empty_view = 2131099763;
    public static final int lv_message_list = 2131099764;
    public static final int item_message_list_back = 2131099765;
    public static final int item_message_list_front = 2131099766;
    public static final int gv_subscrib_icon = 2131099767;
    public static final int tv_publish_treasure_flea = 2131099768;
    public static final int rl_publish_treasure_tshenbian = 2131099769;
    public static final int tv_publish_treasure_tsehnbian = 2131099770;
    public static final int empty_onsale = 2131099771;
    public static final int ll_container = 2131099772;
    public static final int ll_search_hint = 2131099773;
    public static final int tv_empty_hint = 2131099774;
    /**
     * rl_mapview takes 2131099776, skipping 2131099775. lv_search_hint holds that number and is
     * the last constant declared.
     */
    public static final int rl_mapview = 2131099776;
    public static final int mapview = 2131099777;
    public static final int iv_locate = 2131099778;
    public static final int user_icon = 2131099779;
    public static final int user_medal = 2131099780;
    public static final int user_name = 2131099781;
    public static final int money_package = 2131099782;
    public static final int onsale_baby_num = 2131099783;
    /**
     * textView1 and textView2 take 2131099784 and 2131099786, each followed by the constant one
     * higher.
     */
    public static final int textView1 = 2131099784;
    public static final int email_editText = 2131099785;
    public static final int textView2 = 2131099786;
    public static final int phone_editText = 2131099787;
    public static final int navigation_bar_ex = 2131099788;
    public static final int div_fields = 2131099789;
    /**
     * btn_city_select is 2131099850, far above div_fields at 2131099789 and rl_location at
     * 2131099790. Its number fills the step between tv_user_name at 2131099849 and btn_follow at
     * 2131099851.
     */
    public static final int btn_city_select = 2131099850;
    public static final int rl_location = 2131099790;
    public static final int tv_city = 2131099791;
    public static final int tv_area = 2131099792;
    public static final int tv_poi = 2131099793;
    /**
     * tv_publish_my_zone_tips at 2131099801 skips 2131099794 through 2131099800. Those seven
     * values belong to et_phone, rl_share_weibo, ck_share_weibo, rl_publish_my_zone,
     * tv_publish_my_zone, ck_public_my_zone and ck_publish_my_zone, all declared near the end.
     */
    public static final int tv_publish_my_zone_tips = 2131099801;
    /**
     * search_view at 2131099810 skips 2131099802 through 2131099809, held by et_keyword through
     * gv_high_jobs in the closing block.
     */
    public static final int search_view = 2131099810;
    public static final int search_condition = 2131099811;
    /**
     * btn_share_at jumps from search_condition's 2131099811 to 2131099839. Every number from
     * 2131099812 through 2131099838 is held by a constant declared later, in the closing block;
     * city_listview takes 2131099815.
     */
    public static final int btn_share_at = 2131099839;
    /**
     * vp_scene at 2131099841 skips 2131099840, which imageview holds further down.
     */
    public static final int vp_scene = 2131099841;
    public static final int vp_indicator = 2131099842;
    public static final int cate_view = 2131099843;
    /**
     * search_hint at 2131099845 skips 2131099844, held by category_list, which is declared far
     * below.
     */
    public static final int search_hint = 2131099845;
    public static final int refresh_btn = 2131099846;
    public static final int empty_hint = 2131099847;
    public static final int iv_user_avatar = 2131099848;
    public static final int tv_user_name = 2131099849;
    /**
     * btn_follow at 2131099851 follows tv_user_name at 2131099849; the 2131099850 between them is
     * btn_city_select's.
     */
    public static final int btn_follow = 2131099851;
    public static final int btn_funs = 2131099852;
    public static final int iv_user_medal = 2131099853;
    /**
     * From div_auth_level at 2131099854 the values rise one per line through iv_guide_next_top at
     * 2131099916 with no gap.
     */
    public static final int div_auth_level = 2131099854;
    public static final int iv_sina = 2131099855;
    public static final int iv_taobao = 2131099856;
    public static final int iv_tencent_weibo = 2131099857;
    public static final int iv_qzone = 2131099858;
    public static final int iv_phone = 2131099859;
    public static final int iv_email = 2131099860;
    public static final int tv_auth_level = 2131099861;
    public static final int iv_auth_level = 2131099862;
    public static final int btn_timeline = 2131099863;
    public static final int tv_timeline_count = 2131099864;
    public static final int btn_find_friend = 2131099865;
    public static final int btn_message = 2131099866;
    public static final int tv_message_count = 2131099867;
    public static final int btn_my_zone = 2131099868;
    public static final int btn_onsale_baobeis = 2131099869;
    public static final int btn_draftsbox = 2131099870;
    public static final int tv_drafts_count = 2131099871;
    public static final int btn_favorite_baobeis = 2131099872;
    public static final int btn_contacted_baobeis = 2131099873;
    public static final int btn_visited_baobeis = 2131099874;
    public static final int btn_my_store = 2131099875;
    public static final int btn_seller_tip = 2131099876;
    public static final int btn_buyer_tip = 2131099877;
    public static final int ll_recommend_apps = 2131099878;
    public static final int fl_search_ershou = 2131099879;
    public static final int fl_search_house = 2131099880;
    public static final int fl_search_roommates = 2131099881;
    public static final int csv_push_view = 2131099882;
    public static final int vp_banner = 2131099883;
    public static final int push_title_grid = 2131099884;
    public static final int ll_bg_black = 2131099885;
    public static final int drawer = 2131099886;
    public static final int handle = 2131099887;
    public static final int rg_search_flag = 2131099888;
    public static final int rb_search_flea = 2131099889;
    public static final int rb_search_taobao = 2131099890;
    public static final int cvs_templates = 2131099891;
    public static final int ll_template_container = 2131099892;
    public static final int tv_welcome_title = 2131099893;
    public static final int tv_hint_default_template = 2131099894;
    public static final int ib_publish = 2131099895;
    public static final int btn_refresh = 2131099896;
    public static final int iv_empty_timeline = 2131099897;
    public static final int fragment_container = 2131099898;
    public static final int ptr_item_list = 2131099899;
    public static final int iv_empty_view = 2131099900;
    public static final int subcategory_list = 2131099901;
    public static final int btn_know_me = 2131099902;
    public static final int btn_contact_it = 2131099903;
    public static final int rg_tsb_user_sort = 2131099904;
    public static final int rb_trends = 2131099905;
    public static final int rb_treasure_flea = 2131099906;
    public static final int rb_treasure_tshenbian = 2131099907;
    public static final int update_text = 2131099908;
    public static final int update_log_tip = 2131099909;
    public static final int update_log = 2131099910;
    public static final int iv_guide_back = 2131099911;
    public static final int iv_guide_bottom = 2131099912;
    public static final int iv_guide_top = 2131099913;
    public static final int iv_guide_next_back = 2131099914;
    public static final int iv_guide_next_bottom = 2131099915;
    public static final int iv_guide_next_top = 2131099916;
    /**
     * ll_job_web_tools holds 2131099917, yet the next declared value is 2131099919. The 2131099918
     * in between belongs to dialog_pg, declared after btn_web_share at 2131099922.
     */
    public static final int ll_job_web_tools = 2131099917;
    public static final int btn_web_goback = 2131099919;
    public static final int btn_web_goforward = 2131099920;
    public static final int btn_web_reload = 2131099921;
    public static final int btn_web_share = 2131099922;
    public static final int dialog_pg = 2131099918;
    /**
     * The run resumes at 2131099923 with edit_content and climbs steadily from there.
     */
    public static final int edit_content = 2131099923;
    public static final int search_button = 2131099924;
    public static final int often_follow_button = 2131099925;
    public static final int follow_button = 2131099926;
    public static final int listview = 2131099927;
    public static final int text_empty = 2131099928;
    public static final int ib_close_dialog = 2131099929;
    public static final int iv_phone_img = 2131099930;
    public static final int et_input_phone = 2131099931;
    public static final int btn_call = 2131099932;
    public static final int btn_sms = 2131099933;
    public static final int tv_title = 2131099934;
    public static final int ll_content = 2131099935;
    public static final int iv_large_icon = 2131099936;
    public static final int tv_message = 2131099937;
    public static final int btn_positive = 2131099938;
    public static final int btn_negative = 2131099939;
    /**
     * half_kilometer, one_kilometer and three_kilometer are 2131099940, 2131099941 and 2131099942,
     * consecutive despite the uneven sequence their names suggest.
     */
    public static final int half_kilometer = 2131099940;
    public static final int one_kilometer = 2131099941;
    public static final int three_kilometer = 2131099942;
    public static final int gv_share = 2131099943;
    public static final int btn_cancel_share = 2131099944;
    public static final int tv_sort_all = 2131099945;
    public static final int tv_sort_new = 2131099946;
    /**
     * The four ll_rent_house_ and tv_rent_house_ pairs alternate one apart, from 2131099947 to
     * 2131099954.
     */
    public static final int ll_rent_house_distance = 2131099947;
    public static final int tv_rent_house_distance = 2131099948;
    public static final int ll_rent_house_area = 2131099949;
    public static final int tv_rent_house_area = 2131099950;
    public static final int ll_rent_house_price = 2131099951;
    public static final int tv_rent_house_price = 2131099952;
    public static final int ll_rent_house_more = 2131099953;
    public static final int tv_rent_house_more = 2131099954;
    public static final int iv_main_img = 2131099955;
    public static final int tv_price = 2131099956;
    public static final int ll_detail_bigtao_seller = 2131099957;
    public static final int tv_seller_name = 2131099958;
    public static final int tv_seller_address = 2131099959;
    public static final int ll_credit = 2131099960;
    public static final int ll_comments = 2131099961;
    public static final int ll_images = 2131099962;
    public static final int btn_buy = 2131099963;
    public static final int btn_share = 2131099964;
    public static final int ll_user = 2131099965;
    public static final int bb_details_user_icon = 2131099966;
    public static final int bb_details_user_medal = 2131099967;
    public static final int bb_details_user_name = 2131099968;
    public static final int bb_details_user_type = 2131099969;
    public static final int bb_details_gallery = 2131099970;
    public static final int bb_details_flow_indicator = 2131099971;
    public static final int bb_details_title = 2131099972;
    public static final int bb_details_xianjia = 2131099973;
    public static final int bb_details_yuanjia = 2131099974;
    public static final int bb_details_old_time = 2131099975;
    public static final int rl_buy_tip = 2131099976;
    public static final int tv_buy_tip_title = 2131099977;
    public static final int bb_details_stuff_status = 2131099978;
    public static final int bb_details_transactions = 2131099979;
    public static final int bb_post_cost = 2131099980;
    public static final int bb_details_location_in_map = 2131099981;
    public static final int bb_details_distance = 2131099982;
    public static final int bb_details_description = 2131099983;
    public static final int rl = 2131099984;
    /**
     * btn_details_report at 2131099986 comes before bb_details_share_button at 2131099985 in the
     * listing, the reverse of numeric order.
     */
    public static final int btn_details_report = 2131099986;
    public static final int bb_details_share_button = 2131099985;
    public static final int bb_details_rute_plan = 2131099987;
    public static final int bb_details_call_now = 2131099988;
    public static final int bb_details_buy = 2131099989;
    public static final int baobei_online = 2131099990;
    /**
     * baobei_map holds 2131099680, far below its neighbours baobei_online at 2131099990 and
     * edit_baobei at 2131099991. It fills the gap left between navigation_bar and location_icon.
     */
    public static final int baobei_map = 2131099680;
    public static final int edit_baobei = 2131099991;
    public static final int delete_baobei = 2131099992;
    public static final int my_baobei = 2131099993;
    public static final int iv_fuck = 2131099994;
    public static final int tv_sort_bytime = 2131099995;
    public static final int rl_sort_byprice = 2131099996;
    public static final int tv_sort_byprice = 2131099997;
    public static final int rl_sort_byvolumn = 2131099998;
    public static final int tv_sort_byvolumn = 2131099999;
    public static final int btn_cate = 2131100000;
    public static final int dialog_image = 2131100001;
    public static final int area_name = 2131100002;
    /**
     * ll holds 2131100108, out of place here between area_name at 2131100002 and caret at
     * 2131100003. Numerically it sits between imageView7 at 2131100107 and view1 at 2131100109.
     */
    public static final int ll = 2131100108;
    public static final int caret = 2131100003;
    public static final int category_name = 2131100004;
    public static final int tv_menu_item = 2131100005;
    public static final int tv_name = 2131100006;
    public static final int iv_caret = 2131100007;
    public static final int iv_baobei_image = 2131100008;
    public static final int tv_baobei_name = 2131100009;
    public static final int btn_view = 2131100010;
    public static final int tv_date = 2131100011;
    public static final int btn_delete_draft = 2131100012;
    /**
     * follow at 2131100014 is declared before user_avatar at 2131100013, so these two run
     * backwards.
     */
    public static final int follow = 2131100014;
    public static final int user_avatar = 2131100013;
    public static final int iv_house_img = 2131100015;
    public static final int tv_house_title = 2131100016;
    public static final int tv_house_location = 2131100017;
    public static final int tv_house_distance = 2131100018;
    public static final int tv_house_agentcy = 2131100019;
    public static final int tv_house_room = 2131100020;
    public static final int tv_house_price = 2131100021;
    public static final int iv_notification_carte = 2131100022;
    public static final int tv_job = 2131100023;
    public static final int tv_company = 2131100024;
    public static final int tv_modified = 2131100025;
    public static final int tv_location = 2131100026;
    public static final int dialog_radio_group = 2131100027;
    public static final int dialog_copy = 2131100028;
    public static final int dialog_send_again = 2131100029;
    public static final int dialog_delete = 2131100030;
    /**
     * Values from message_date at 2131100031 rise one per line through the message and template
     * constants below.
     */
    public static final int message_date = 2131100031;
    public static final int left_view = 2131100032;
    public static final int left_user_avatar = 2131100033;
    public static final int from_message_content = 2131100034;
    public static final int right_view = 2131100035;
    public static final int right_user_avatar = 2131100036;
    public static final int to_message_content = 2131100037;
    public static final int pb_send_message_sending = 2131100038;
    public static final int img_send_message_fail = 2131100039;
    public static final int layout_item_message_detail_treasure = 2131100040;
    public static final int img_treasure = 2131100041;
    public static final int text_treasure_title = 2131100042;
    public static final int text_treasure_price = 2131100043;
    public static final int message_detail_treasure_down = 2131100044;
    public static final int send_treasure_link = 2131100045;
    public static final int tv_message_delete = 2131100046;
    public static final int notification_carte = 2131100047;
    public static final int username = 2131100048;
    public static final int last_time = 2131100049;
    public static final int message_content = 2131100050;
    public static final int tv_contact_unread_count = 2131100051;
    public static final int tv_label = 2131100052;
    public static final int et_value = 2131100053;
    public static final int title_icon = 2131100054;
    public static final int iv_tip_new = 2131100055;
    public static final int tv_moblie_price = 2131100056;
    public static final int title_text = 2131100057;
    public static final int ll_app_qingqushuo = 2131100058;
    public static final int iv_app_pic = 2131100059;
    public static final int tv_app_name = 2131100060;
    public static final int tv_app_description = 2131100061;
    public static final int tv_rent_house_price_sift = 2131100062;
    public static final int search_name = 2131100063;
    public static final int delete_hint = 2131100064;
    public static final int tv_search_house_zone = 2131100065;
    public static final int tv_search_job_history_item = 2131100066;
    public static final int iv_serach_roommate_avatar = 2131100067;
    public static final int tv_search_roommate_nick = 2131100068;
    public static final int iv_search_roommate_gender = 2131100069;
    public static final int iv_search_roommate_rent_type = 2131100070;
    public static final int tv_search_roommate_location = 2131100071;
    public static final int tv_search_roommate_price = 2131100072;
    public static final int tv_search_roommate_distance = 2131100073;
    public static final int city_title = 2131100074;
    public static final int mycity = 2131100075;
    public static final int iv_left_large_img_left = 2131100076;
    public static final int iv_left_large_img_top = 2131100077;
    public static final int iv_left_large_img_bottom = 2131100078;
    public static final int iv_right_large_img_top = 2131100079;
    public static final int iv_right_large_img_bottom = 2131100080;
    public static final int iv_right_large_img_right = 2131100081;
    public static final int iv_three_left = 2131100082;
    public static final int iv_three_mid = 2131100083;
    public static final int iv_three_right = 2131100084;
    public static final int iv_tow_img_left = 2131100085;
    public static final int iv_tow_img_right = 2131100086;
    public static final int ll_similar = 2131100087;
    /**
     * Each numbered similar group takes four consecutive values: ll_similar_1 2131100088, iv_img_1
     * 2131100089, tv_price_1 2131100090, ll_credit_1 2131100091, with ll_similar_2 starting at
     * 2131100092. The pattern ends with ll_credit_3 at 2131100099.
     */
    public static final int ll_similar_1 = 2131100088;
    public static final int iv_img_1 = 2131100089;
    public static final int tv_price_1 = 2131100090;
    public static final int ll_credit_1 = 2131100091;
    public static final int ll_similar_2 = 2131100092;
    public static final int iv_img_2 = 2131100093;
    public static final int tv_price_2 = 2131100094;
    public static final int ll_credit_2 = 2131100095;
    public static final int ll_similar_3 = 2131100096;
    public static final int iv_img_3 = 2131100097;
    public static final int tv_price_3 = 2131100098;
    public static final int ll_credit_3 = 2131100099;
    public static final int imageView1 = 2131100100;
    public static final int imageView2 = 2131100101;
    public static final int imageView3 = 2131100102;
    /**
     * sub_topic_title at 2131100104 is listed before imageView4 at 2131100103; imageView5 resumes
     * at 2131100105.
     */
    public static final int sub_topic_title = 2131100104;
    public static final int imageView4 = 2131100103;
    public static final int imageView5 = 2131100105;
    public static final int imageView6 = 2131100106;
    public static final int imageView7 = 2131100107;
    /**
     * view, icon and price constants come in threes with consecutive values: view1 2131100109,
     * icon1 2131100110, price1 2131100111, then view2 at 2131100112, ending with price3 at
     * 2131100117.
     */
    public static final int view1 = 2131100109;
    public static final int icon1 = 2131100110;
    public static final int price1 = 2131100111;
    public static final int view2 = 2131100112;
    public static final int icon2 = 2131100113;
    public static final int price2 = 2131100114;
    public static final int view3 = 2131100115;
    public static final int icon3 = 2131100116;
    public static final int price3 = 2131100117;
    public static final int tv_template_group_title = 2131100118;
    public static final int vp_template = 2131100119;
    public static final int avatar = 2131100120;
    public static final int medal = 2131100121;
    public static final int picture = 2131100122;
    public static final int date = 2131100123;
    public static final int tv_nick = 2131100124;
    public static final int tv_time = 2131100125;
    public static final int tv_content = 2131100126;
    public static final int tv_deal = 2131100127;
    public static final int iv_image = 2131100128;
    public static final int tv_origin_price = 2131100129;
    public static final int tv_origin_price_line = 2131100130;
    public static final int tv_exchange_mode = 2131100131;
    public static final int tv_distance = 2131100132;
    public static final int category_img = 2131100133;
    public static final int category_count = 2131100134;
    public static final int checkbox = 2131100135;
    public static final int ctv_nationwide = 2131100136;
    public static final int ctv_local = 2131100137;
    public static final int ctv_nearby = 2131100138;
    public static final int tv_filter_title = 2131100139;
    public static final int title_image_view = 2131100140;
    public static final int title_image = 2131100141;
    public static final int title_city = 2131100142;
    public static final int title_text_view = 2131100143;
    /**
     * leftBtn through switchLeftBtn rise one per line, from 2131100144 to 2131100156.
     */
    public static final int leftBtn = 2131100144;
    public static final int rightBtn = 2131100145;
    public static final int mid_leftBtn = 2131100146;
    public static final int mid_Btn = 2131100147;
    public static final int mid_rightBtn = 2131100148;
    public static final int fl_navi_left = 2131100149;
    public static final int fl_navi_mid = 2131100150;
    public static final int fl_navi_right = 2131100151;
    public static final int rl_navi_mid = 2131100152;
    public static final int iv_navi_logo = 2131100153;
    public static final int tv_navi_city = 2131100154;
    public static final int tv_navi_title = 2131100155;
    public static final int switchLeftBtn = 2131100156;
    public static final int seperator = 2131100157;
    public static final int text_style_layout = 2131100158;
    public static final int text_style_title_text = 2131100159;
    public static final int img_style_layout = 2131100160;
    public static final int image_style_img = 2131100161;
    public static final int arrow_style_layout = 2131100162;
    public static final int arrow_style_title_text = 2131100163;
    public static final int gv_category = 2131100164;
    public static final int ll_bg_hidden = 2131100165;
    public static final int iv_goto = 2131100166;
    public static final int ll_bg_area_shadow = 2131100167;
    /**
     * rg_distance takes 2131100168 and the five rb_distance_ constants follow at 2131100169
     * through 2131100173. The suffixes in their names do not map to evenly spaced numbers.
     */
    public static final int rg_distance = 2131100168;
    public static final int rb_distance_500m = 2131100169;
    public static final int rb_distance_1km = 2131100170;
    public static final int rb_distance_2km = 2131100171;
    public static final int rb_distance_3km = 2131100172;
    public static final int rb_distance_5km = 2131100173;
    public static final int ll_bg_distance_shadow = 2131100174;
    /**
     * Each rg_rent_house_ constant directly precedes its rb_rent_house_ entries. For example,
     * rg_rent_house_agency is 2131100175 and its three entries are 2131100176 to 2131100178.
     */
    public static final int rg_rent_house_agency = 2131100175;
    public static final int rb_rent_house_agency_unlimited = 2131100176;
    public static final int rb_rent_house_personal = 2131100177;
    public static final int rb_rent_house_agent = 2131100178;
    public static final int rg_rent_house_form = 2131100179;
    public static final int rb_rent_house_form_unlimited = 2131100180;
    public static final int rb_rent_house_intact = 2131100181;
    public static final int rb_rent_house_joint = 2131100182;
    public static final int rg_rent_house_days = 2131100183;
    public static final int rb_rent_house_date_unlimited = 2131100184;
    public static final int rb_rent_house_one_day = 2131100185;
    public static final int rb_rent_house_three_day = 2131100186;
    public static final int rb_rent_house_seven_day = 2131100187;
    /**
     * bg_rent_house_rooms holds 2131100188 and its five rb_rent_house_ entries follow at
     * 2131100189 through 2131100193.
     */
    public static final int bg_rent_house_rooms = 2131100188;
    public static final int rb_rent_house_room_unlimited = 2131100189;
    public static final int rb_rent_house_one_room = 2131100190;
    public static final int rb_rent_house_two_rooms = 2131100191;
    public static final int rb_rent_house_three_rooms = 2131100192;
    public static final int rb_rent_house_four_rooms = 2131100193;
    /**
     * ll_bg_more_shadow at 2131100195 is declared before btn_more_confirm at 2131100194, reversing
     * their numeric order.
     */
    public static final int ll_bg_more_shadow = 2131100195;
    public static final int btn_more_confirm = 2131100194;
    public static final int lv_price = 2131100196;
    public static final int ll_bg_price_shadow = 2131100197;
    public static final int ll_search_roommate_sift = 2131100198;
    public static final int cb_roommate_male = 2131100199;
    public static final int cb_roommate_female = 2131100200;
    public static final int cb_roommate_rent_out = 2131100201;
    public static final int cb_roommate_rent_wanted = 2131100202;
    public static final int tv_search_roommate_sift_price = 2131100203;
    /**
     * sb_search_roommate_sift_price is 2131100205 and the next line's seekbar constant is
     * 2131100204, listed in reverse.
     */
    public static final int sb_search_roommate_sift_price = 2131100205;
    public static final int iv_search_roommate_sift_seekbar = 2131100204;
    /**
     * fl_inner 2131100208, ll_roommates_sift_back 2131100207 and btn_search_roommate_confirm
     * 2131100206 are listed in falling order, the reverse of their numbers.
     */
    public static final int fl_inner = 2131100208;
    public static final int ll_roommates_sift_back = 2131100207;
    public static final int btn_search_roommate_confirm = 2131100206;
    public static final int pull_to_refresh_image = 2131100209;
    public static final int pull_to_refresh_progress = 2131100210;
    public static final int pull_to_refresh_text = 2131100211;
    public static final int pull_to_refresh_sub_text = 2131100212;
    public static final int iv_tab_tip_icon = 2131100213;
    public static final int tv_tab_notification_count = 2131100214;
    public static final int iv_label = 2131100215;
    public static final int item_bg = 2131100216;
    public static final int item = 2131100217;
    public static final int cate_selected = 2131100218;
    public static final int icon = 2131100219;
    /**
     * category_list holds 2131099844, far below the 2131100219 of icon just above it; it fills the
     * step between cate_view and search_hint.
     */
    public static final int category_list = 2131099844;
    public static final int detail = 2131100220;
    public static final int show_notification = 2131100221;
    public static final int notification_num = 2131100222;
    public static final int city = 2131100223;
    public static final int city_selected = 2131100224;
    /**
     * city_listview at 2131099815 likewise belongs to the low range, between search_city_edit at
     * 2131099814 and rg_seller_show at 2131099816.
     */
    public static final int city_listview = 2131099815;
    public static final int tv_toast_title = 2131100225;
    public static final int tv_toast_content = 2131100226;
    /**
     * tv_toast at 2131100228 precedes iv_toast at 2131100227, so the toast pair is listed
     * backwards.
     */
    public static final int tv_toast = 2131100228;
    public static final int iv_toast = 2131100227;
    public static final int load_more_text = 2131100229;
    public static final int tv_page_tips = 2131100230;
    /**
     * From here to the end, the values come from the 2131099794 to 2131099840 block skipped
     * earlier, so reading the list top to bottom does not show that block's order. These two
     * constants take 2131099799 and 2131099800.
     */
    public static final int ck_public_my_zone = 2131099799;
    public static final int ck_publish_my_zone = 2131099800;
    public static final int tv_tip_content_limit = 2131099838;
    public static final int iv_share_treasure = 2131099837;
    public static final int et_share_content = 2131099836;
    public static final int imageview = 2131099840;
    /**
     * The five rb_share_label_ constants run from five at 2131099835 down to one at 2131099831,
     * and rg_share_label follows at 2131099830. The falling order continues through rg_seller_show
     * at 2131099816.
     */
    public static final int rb_share_label_five = 2131099835;
    public static final int rb_share_label_four = 2131099834;
    public static final int rb_share_label_three = 2131099833;
    public static final int rb_share_label_two = 2131099832;
    public static final int rb_share_label_one = 2131099831;
    public static final int rg_share_label = 2131099830;
    public static final int btn_logout = 2131099829;
    public static final int btn_about = 2131099828;
    public static final int btn_feedback = 2131099827;
    public static final int btn_guide = 2131099826;
    public static final int btn_clean_cache = 2131099825;
    public static final int ctv_switch_notification = 2131099824;
    public static final int ctv_switch_mode = 2131099823;
    public static final int iv_seller_show_empty_view = 2131099822;
    public static final int pull_refresh_seller_show_list = 2131099821;
    public static final int rb_seller_show_market = 2131099820;
    public static final int rb_seller_show_start = 2131099819;
    public static final int rb_seller_show_hot = 2131099818;
    public static final int rb_seller_show_new = 2131099817;
    public static final int rg_seller_show = 2131099816;
    /**
     * search_return 2131099812, iv_empty_friend 2131099813 and search_city_edit 2131099814 rise
     * again, interrupting the falling order. The value just above them, 2131099815, is
     * city_listview's, declared earlier.
     */
    public static final int search_return = 2131099812;
    public static final int iv_empty_friend = 2131099813;
    public static final int search_city_edit = 2131099814;
    /**
     * From gv_high_jobs at 2131099809 down to et_keyword at 2131099802 the values fall one per
     * line, the eight numbers skipped before search_view.
     */
    public static final int gv_high_jobs = 2131099809;
    public static final int tv_high_job = 2131099808;
    public static final int gv_jobs = 2131099807;
    public static final int gv_search_job_history = 2131099806;
    public static final int tv_indeed_tip = 2131099805;
    public static final int btn_search = 2131099804;
    public static final int et_city = 2131099803;
    public static final int et_keyword = 2131099802;
    /**
     * tv_publish_my_zone at 2131099798 down to et_phone at 2131099794 fall one per line. Together
     * with ck_public_my_zone and ck_publish_my_zone above, they fill the seven numbers skipped
     * before tv_publish_my_zone_tips.
     */
    public static final int tv_publish_my_zone = 2131099798;
    public static final int rl_publish_my_zone = 2131099797;
    public static final int ck_share_weibo = 2131099796;
    public static final int rl_share_weibo = 2131099795;
    public static final int et_phone = 2131099794;
    /**
     * lv_search_hint holds 2131099775, the number skipped between tv_empty_hint and rl_mapview.
     */
    public static final int lv_search_hint = 2131099775;
}
