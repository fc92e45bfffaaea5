/*
 * Holds a fixed table of named int constants so other code can refer to each number by name. Every
 * value is a compile-time constant, so the Java compiler copies the number into each class that
 * reads it, and a changed value reaches a caller only after that caller is recompiled. The values
 * run unbroken from 2131230720 to 2131231085, one per constant, each exactly one above the
 * constant before it, so no two are equal. Nothing is computed at run time, and there is no shared
 * state or required call order.
 */
package app.core;

/**
 * Final, so it cannot be subclassed. With no declared constructor, Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. Each value
 * equals 2131230720 plus the constant's zero-based position in this list, so the 366 constants end
 * at 2131230720 + 365 = 2131231085.
 */
public final class ResourceIds {
    /**
     * The six all-capital names come first and hold the six lowest values, from ALT at position 0
     * (2131230720) to SYM at position 5 (2131230725). Names are ordered by character code, and
     * capital letters sort before both lower-case letters and the underscore.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int META = 2131230723;
    public static final int SHIFT = 2131230724;
    public static final int SYM = 2131230725;
    /**
     * The seven ach_ constants take 2131230726 through 2131230732. For example,
     * ach_complete_one_ticket sits at position 10, so its value is 2131230720 + 10 = 2131230730.
     */
    public static final int ach_complete_all_tickets = 2131230726;
    public static final int ach_complete_exam = 2131230727;
    public static final int ach_complete_exam_perfect = 2131230728;
    public static final int ach_complete_marathon = 2131230729;
    public static final int ach_complete_one_ticket = 2131230730;
    public static final int ach_learn_all_questions = 2131230731;
    public static final int ach_try_express = 2131230732;
    /**
     * Twenty-three constants beginning with action take 2131230733 to 2131230755. action0 comes
     * before action_bar because the digit 0 has a lower character code than the underscore. The
     * plain name actions (2131230756) follows action_text because s sorts after the underscore.
     */
    public static final int action0 = 2131230733;
    public static final int action_bar = 2131230734;
    public static final int action_bar_activity_content = 2131230735;
    public static final int action_bar_container = 2131230736;
    public static final int action_bar_root = 2131230737;
    public static final int action_bar_spinner = 2131230738;
    public static final int action_bar_subtitle = 2131230739;
    public static final int action_bar_title = 2131230740;
    public static final int action_bookmark = 2131230741;
    public static final int action_change_theme = 2131230742;
    public static final int action_clear = 2131230743;
    public static final int action_container = 2131230744;
    public static final int action_context_bar = 2131230745;
    public static final int action_divider = 2131230746;
    public static final int action_image = 2131230747;
    public static final int action_info = 2131230748;
    public static final int action_menu_divider = 2131230749;
    public static final int action_menu_presenter = 2131230750;
    public static final int action_mode_bar = 2131230751;
    public static final int action_mode_bar_stub = 2131230752;
    public static final int action_mode_close_button = 2131230753;
    public static final int action_share = 2131230754;
    public static final int action_text = 2131230755;
    public static final int actions = 2131230756;
    public static final int activity_chooser_view_content = 2131230757;
    public static final int add = 2131230758;
    public static final int adjust_height = 2131230759;
    public static final int adjust_width = 2131230760;
    /**
     * alertTitle (2131230761) comes before alert_text (2131230762) because capital T has a lower
     * character code than the underscore. The same rule places textView (2131231042) before
     * text_input_password_toggle (2131231043) further down.
     */
    public static final int alertTitle = 2131230761;
    public static final int alert_text = 2131230762;
    public static final int all = 2131230763;
    public static final int always = 2131230764;
    public static final int answerButton = 2131230765;
    public static final int answer_container = 2131230766;
    /**
     * answers (2131230767) precedes answers_correct, answers_divider, answers_incorrect and
     * answers_total (2131230768 to 2131230771), and those four follow the alphabetical order of
     * their suffixes.
     */
    public static final int answers = 2131230767;
    public static final int answers_correct = 2131230768;
    public static final int answers_divider = 2131230769;
    public static final int answers_incorrect = 2131230770;
    public static final int answers_total = 2131230771;
    public static final int app_name = 2131230772;
    public static final int app_name_subtitle = 2131230773;
    public static final int arrow_1 = 2131230774;
    public static final int arrow_2 = 2131230775;
    public static final int async = 2131230776;
    public static final int authorTextView = 2131230777;
    public static final int auto = 2131230778;
    public static final int avaImageView = 2131230779;
    public static final int beginning = 2131230780;
    public static final int blocking = 2131230781;
    public static final int bottom = 2131230782;
    /**
     * btnRoadSigns and btnTicketsCD (2131230783 and 2131230784) come ahead of the fourteen btn_
     * constants, because their capital letters sort before the underscore. The btn_ constants run
     * from btn_app_update_later at 2131230785 to btn_vk at 2131230798, and btns_container follows
     * at 2131230799.
     */
    public static final int btnRoadSigns = 2131230783;
    public static final int btnTicketsCD = 2131230784;
    public static final int btn_app_update_later = 2131230785;
    public static final int btn_app_update_now = 2131230786;
    public static final int btn_email = 2131230787;
    public static final int btn_exam = 2131230788;
    public static final int btn_facebook = 2131230789;
    public static final int btn_later = 2131230790;
    public static final int btn_questions = 2131230791;
    public static final int btn_retry = 2131230792;
    public static final int btn_share = 2131230793;
    public static final int btn_show_hint = 2131230794;
    public static final int btn_star = 2131230795;
    public static final int btn_twitter = 2131230796;
    public static final int btn_update = 2131230797;
    public static final int btn_vk = 2131230798;
    public static final int btns_container = 2131230799;
    public static final int buttonPanel = 2131230800;
    public static final int button_answers = 2131230801;
    public static final int button_next = 2131230802;
    public static final int button_reload = 2131230803;
    public static final int cancel_action = 2131230804;
    public static final int center = 2131230805;
    public static final int center_horizontal = 2131230806;
    public static final int center_vertical = 2131230807;
    public static final int checkbox = 2131230808;
    public static final int chronometer = 2131230809;
    public static final int circle_progress_bar = 2131230810;
    public static final int clip_horizontal = 2131230811;
    public static final int clip_vertical = 2131230812;
    public static final int collapseActionView = 2131230813;
    public static final int commentTextView = 2131230814;
    /**
     * Because no value repeats, any of these constants can appear together as case labels in one
     * switch statement, which Java rejects when two labels share a value.
     */
    public static final int container = 2131230815;
    public static final int content = 2131230816;
    public static final int contentPanel = 2131230817;
    public static final int coordinator = 2131230818;
    public static final int copyright = 2131230819;
    public static final int custom = 2131230820;
    public static final int customPanel = 2131230821;
    public static final int custom_title = 2131230822;
    public static final int dark = 2131230823;
    public static final int dateTextView = 2131230824;
    public static final int decor_content_parent = 2131230825;
    public static final int default_activity_button = 2131230826;
    public static final int design_bottom_sheet = 2131230827;
    public static final int design_menu_item_action_area = 2131230828;
    public static final int design_menu_item_action_area_stub = 2131230829;
    public static final int design_menu_item_text = 2131230830;
    public static final int design_navigation_view = 2131230831;
    public static final int disableHome = 2131230832;
    public static final int donationTextView = 2131230833;
    public static final int drawer_layout = 2131230834;
    /**
     * The easiest_topic trio runs from 2131230835 to 2131230837, and the hardest_topic trio runs
     * from 2131230860 to 2131230862. In the current order, each hardest_ value is its easiest_
     * counterpart plus 25.
     */
    public static final int easiest_topic = 2131230835;
    public static final int easiest_topic_label = 2131230836;
    public static final int easiest_topic_name = 2131230837;
    public static final int edit_query = 2131230838;
    public static final int empty_label = 2131230839;
    public static final int end = 2131230840;
    public static final int end_padder = 2131230841;
    public static final int enterAlways = 2131230842;
    public static final int enterAlwaysCollapsed = 2131230843;
    /**
     * Values follow name order only. exams_complete is 2131230844, while the similarly formed
     * tickets_complete is 2131231050, 206 positions later.
     */
    public static final int exams_complete = 2131230844;
    public static final int exams_failed = 2131230845;
    public static final int exitUntilCollapsed = 2131230846;
    public static final int expand_activities_button = 2131230847;
    public static final int expanded_menu = 2131230848;
    public static final int fill = 2131230849;
    public static final int fill_horizontal = 2131230850;
    public static final int fill_vertical = 2131230851;
    public static final int filled = 2131230852;
    public static final int fixed = 2131230853;
    public static final int forever = 2131230854;
    public static final int ghost_view = 2131230855;
    public static final int graph = 2131230856;
    public static final int graph_progress_bar = 2131230857;
    public static final int grid_view = 2131230858;
    public static final int group_divider = 2131230859;
    public static final int hardest_topic = 2131230860;
    public static final int hardest_topic_label = 2131230861;
    public static final int hardest_topic_name = 2131230862;
    public static final int hint = 2131230863;
    public static final int home = 2131230864;
    public static final int homeAsUp = 2131230865;
    public static final int ic_group_count = 2131230866;
    public static final int icon = 2131230867;
    public static final int icon_group = 2131230868;
    public static final int icon_only = 2131230869;
    public static final int ifRoom = 2131230870;
    public static final int image = 2131230871;
    public static final int imageView = 2131230872;
    public static final int image_container = 2131230873;
    public static final int info = 2131230874;
    public static final int italic = 2131230875;
    public static final int item_touch_helper_previous_elevation = 2131230876;
    public static final int labeled = 2131230877;
    public static final int largeLabel = 2131230878;
    /**
     * layout_content, layout_error and layout_loading (2131230879 to 2131230881) are separate from
     * test_content, test_empty and test_loading (2131231034 to 2131231036), and no value is shared
     * between the two triples.
     */
    public static final int layout_content = 2131230879;
    public static final int layout_error = 2131230880;
    public static final int layout_loading = 2131230881;
    public static final int left = 2131230882;
    public static final int light = 2131230883;
    public static final int line1 = 2131230884;
    public static final int line3 = 2131230885;
    public static final int listMode = 2131230886;
    public static final int list_item = 2131230887;
    public static final int list_view = 2131230888;
    public static final int logo = 2131230889;
    public static final int main_btns = 2131230890;
    public static final int marathon_record_label = 2131230891;
    public static final int masked = 2131230892;
    public static final int media_actions = 2131230893;
    /**
     * The seven menu_item_ constants occupy 2131230894 through 2131230900. For example,
     * menu_item_road_signs is at position 179, giving 2131230720 + 179 = 2131230899.
     */
    public static final int menu_item_adaptive = 2131230894;
    public static final int menu_item_bookmarked = 2131230895;
    public static final int menu_item_hardest = 2131230896;
    public static final int menu_item_marathon = 2131230897;
    public static final int menu_item_pdd = 2131230898;
    public static final int menu_item_road_signs = 2131230899;
    public static final int menu_item_tickets_cd = 2131230900;
    public static final int message = 2131230901;
    public static final int middle = 2131230902;
    public static final int mini = 2131230903;
    public static final int mtrl_child_content_container = 2131230904;
    public static final int mtrl_internal_children_alpha_tag = 2131230905;
    public static final int multiply = 2131230906;
    public static final int navigation_header_container = 2131230907;
    public static final int never = 2131230908;
    public static final int none = 2131230909;
    public static final int normal = 2131230910;
    public static final int notification_background = 2131230911;
    public static final int notification_main_column = 2131230912;
    public static final int notification_main_column_container = 2131230913;
    public static final int number_text_view = 2131230914;
    public static final int other_apps = 2131230915;
    public static final int other_title = 2131230916;
    public static final int outline = 2131230917;
    public static final int parallax = 2131230918;
    public static final int parentPanel = 2131230919;
    public static final int parent_matrix = 2131230920;
    public static final int pdd_arrow = 2131230921;
    public static final int pdd_label = 2131230922;
    public static final int pdd_title = 2131230923;
    public static final int pin = 2131230924;
    /**
     * progres_bar_1 to progres_bar_3 (2131230925 to 2131230927), progressBar (2131230928) and
     * progress_bar (2131230932) are five distinct constants, so putting one name in place of
     * another hands the caller a different number.
     */
    public static final int progres_bar_1 = 2131230925;
    public static final int progres_bar_2 = 2131230926;
    public static final int progres_bar_3 = 2131230927;
    public static final int progressBar = 2131230928;
    public static final int progressBarContainer = 2131230929;
    public static final int progressButton = 2131230930;
    public static final int progressTextView = 2131230931;
    public static final int progress_bar = 2131230932;
    public static final int progress_bar_container = 2131230933;
    public static final int progress_circular = 2131230934;
    public static final int progress_horizontal = 2131230935;
    public static final int progress_text = 2131230936;
    public static final int purchaseExpressButton = 2131230937;
    public static final int purchaseThemeButton = 2131230938;
    public static final int question = 2131230939;
    /**
     * The three question_knowledge_ constants take 2131230940 to 2131230942 in alphabetical order
     * of their last word, so excellent falls between common and good.
     */
    public static final int question_knowledge_common = 2131230940;
    public static final int question_knowledge_excellent = 2131230941;
    public static final int question_knowledge_good = 2131230942;
    public static final int radio = 2131230943;
    public static final int radio_group = 2131230944;
    public static final int rateMinusImageView = 2131230945;
    public static final int ratePlusImageView = 2131230946;
    public static final int rateTextView = 2131230947;
    public static final int rating_btn_1 = 2131230948;
    public static final int rating_btn_2 = 2131230949;
    public static final int rating_card = 2131230950;
    public static final int rating_request = 2131230951;
    public static final int recyclerView = 2131230952;
    public static final int replyToTextView = 2131230953;
    public static final int right = 2131230954;
    public static final int right_answer = 2131230955;
    public static final int right_answer_label = 2131230956;
    public static final int right_icon = 2131230957;
    public static final int right_side = 2131230958;
    public static final int road_signs_label = 2131230959;
    public static final int road_signs_title = 2131230960;
    public static final int save_image_matrix = 2131230961;
    public static final int save_non_transition_alpha = 2131230962;
    public static final int save_scale_type = 2131230963;
    public static final int scale_view_container = 2131230964;
    /**
     * Three numbered runs of four sit back to back, so scenario_label_n equals scenario_arrow_n +
     * 4 and scenario_title_n equals scenario_arrow_n + 8. For example, scenario_arrow_1 is
     * 2131230965 and scenario_title_1 is 2131230973. These offsets hold only while the names keep
     * their present order.
     */
    public static final int scenario_arrow_1 = 2131230965;
    public static final int scenario_arrow_2 = 2131230966;
    public static final int scenario_arrow_3 = 2131230967;
    public static final int scenario_arrow_4 = 2131230968;
    public static final int scenario_label_1 = 2131230969;
    public static final int scenario_label_2 = 2131230970;
    public static final int scenario_label_3 = 2131230971;
    public static final int scenario_label_4 = 2131230972;
    public static final int scenario_title_1 = 2131230973;
    public static final int scenario_title_2 = 2131230974;
    public static final int scenario_title_3 = 2131230975;
    public static final int scenario_title_4 = 2131230976;
    public static final int scenarios_title = 2131230977;
    public static final int screen = 2131230978;
    public static final int scroll = 2131230979;
    public static final int scrollIndicatorDown = 2131230980;
    public static final int scrollIndicatorUp = 2131230981;
    public static final int scrollView = 2131230982;
    public static final int scrollable = 2131230983;
    public static final int search_badge = 2131230984;
    public static final int search_bar = 2131230985;
    public static final int search_button = 2131230986;
    public static final int search_close_btn = 2131230987;
    public static final int search_edit_frame = 2131230988;
    public static final int search_go_btn = 2131230989;
    public static final int search_mag_icon = 2131230990;
    public static final int search_plate = 2131230991;
    public static final int search_src_text = 2131230992;
    public static final int search_voice_btn = 2131230993;
    public static final int select_dialog_listview = 2131230994;
    public static final int selected = 2131230995;
    public static final int shortcut = 2131230996;
    public static final int showCustom = 2131230997;
    public static final int showHome = 2131230998;
    public static final int showTitle = 2131230999;
    /**
     * sliding_tabs, at position 280, is the first constant whose value reaches 2131231000.
     */
    public static final int sliding_tabs = 2131231000;
    public static final int smallLabel = 2131231001;
    public static final int snackbar_action = 2131231002;
    public static final int snackbar_text = 2131231003;
    public static final int snap = 2131231004;
    public static final int snapMargins = 2131231005;
    public static final int social_btns = 2131231006;
    public static final int social_title = 2131231007;
    public static final int spacer = 2131231008;
    public static final int split_action_bar = 2131231009;
    public static final int src_atop = 2131231010;
    public static final int src_in = 2131231011;
    public static final int src_over = 2131231012;
    public static final int standard = 2131231013;
    public static final int start = 2131231014;
    public static final int stats_btn_1 = 2131231015;
    public static final int stats_btn_2 = 2131231016;
    public static final int stats_card_view = 2131231017;
    /**
     * stats_param_label_1 to stats_param_label_3 take 2131231018 to 2131231020, and the matching
     * stats_param_value_ constants follow at 2131231021 to 2131231023. In this order, value_n
     * equals label_n + 3.
     */
    public static final int stats_param_label_1 = 2131231018;
    public static final int stats_param_label_2 = 2131231019;
    public static final int stats_param_label_3 = 2131231020;
    public static final int stats_param_value_1 = 2131231021;
    public static final int stats_param_value_2 = 2131231022;
    public static final int stats_param_value_3 = 2131231023;
    public static final int stats_title = 2131231024;
    public static final int status_bar_latest_event_content = 2131231025;
    public static final int stretch = 2131231026;
    public static final int submenuarrow = 2131231027;
    public static final int submit_area = 2131231028;
    public static final int tabMode = 2131231029;
    public static final int tabs = 2131231030;
    public static final int tag_transition_group = 2131231031;
    public static final int tag_unhandled_key_event_manager = 2131231032;
    public static final int tag_unhandled_key_listeners = 2131231033;
    public static final int test_content = 2131231034;
    public static final int test_empty = 2131231035;
    public static final int test_loading = 2131231036;
    /**
     * text (2131231037) sorts before text2 (2131231038), and text2 before textSpacerNoButtons
     * (2131231039). A shorter prefix comes first, and the digit 2 has a lower character code than
     * capital S.
     */
    public static final int text = 2131231037;
    public static final int text2 = 2131231038;
    public static final int textSpacerNoButtons = 2131231039;
    public static final int textSpacerNoTitle = 2131231040;
    public static final int textStart = 2131231041;
    public static final int textView = 2131231042;
    public static final int text_input_password_toggle = 2131231043;
    public static final int text_view_status = 2131231044;
    public static final int textinput_counter = 2131231045;
    public static final int textinput_error = 2131231046;
    public static final int textinput_helper_text = 2131231047;
    public static final int tickets_cd_label = 2131231048;
    public static final int tickets_cd_title = 2131231049;
    public static final int tickets_complete = 2131231050;
    public static final int time = 2131231051;
    public static final int timer = 2131231052;
    public static final int timerContainer = 2131231053;
    public static final int timerProgressBar = 2131231054;
    /**
     * title, titleDividerNoCustom and title_template take 2131231055 to 2131231057. toolbarTitle
     * (2131231062) and toolbar_title (2131231063) are likewise separate constants despite their
     * near-identical names.
     */
    public static final int title = 2131231055;
    public static final int titleDividerNoCustom = 2131231056;
    public static final int title_template = 2131231057;
    public static final int toast_icon = 2131231058;
    public static final int toast_root = 2131231059;
    public static final int toast_text = 2131231060;
    public static final int toolbar = 2131231061;
    public static final int toolbarTitle = 2131231062;
    public static final int toolbar_title = 2131231063;
    public static final int top = 2131231064;
    public static final int topPanel = 2131231065;
    public static final int touch_outside = 2131231066;
    public static final int transition_current_scene = 2131231067;
    public static final int transition_layout_save = 2131231068;
    public static final int transition_position = 2131231069;
    public static final int transition_scene_layoutid_cache = 2131231070;
    public static final int transition_transform = 2131231071;
    public static final int uniform = 2131231072;
    public static final int unlabeled = 2131231073;
    public static final int up = 2131231074;
    public static final int useLogo = 2131231075;
    public static final int version = 2131231076;
    public static final int view_offset_helper = 2131231077;
    public static final int view_pager = 2131231078;
    public static final int visible = 2131231079;
    public static final int web_view = 2131231080;
    public static final int wide = 2131231081;
    public static final int withText = 2131231082;
    public static final int wrap_content = 2131231083;
    public static final int wrong_answer = 2131231084;
    /**
     * wrong_answer_label holds the largest value, 2131231085, which is 16252562 below
     * Integer.MAX_VALUE (2147483647), so the next consecutive value, 2131231086, still fits in an
     * int.
     */
    public static final int wrong_answer_label = 2131231085;
}
