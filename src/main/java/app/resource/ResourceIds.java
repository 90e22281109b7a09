/*
 * Gives names to int ids that form one unbroken sequence: the 308 fields take every value from
 * 2131165184 to 2131165491 exactly once, in the character order of their names, so uppercase names
 * such as ALT come first. Of these fields, 283 set their value where they are declared and are
 * compile-time constants, which Java copies into each class that reads them. The other 25 are
 * blank finals that the static initializer at the end of the class fills in; readers load those
 * from this class at run time. There are no methods and no mutable state, so callers only read
 * fields.
 */
package app.resource;

/**
 * Being final, the class cannot be subclassed, and all of its members are static. Nothing here
 * needs an instance, so code uses it only as ResourceIds.NAME.
 */
public final class ResourceIds {
    /**
     * First value of the sequence. Each later field in declaration order is one higher, so SHIFT,
     * five fields further down, is 2131165184 + 5 = 2131165189. A new field placed in this order
     * with a literal value would have to shift the values of every field after it to keep the
     * sequence unbroken.
     */
    public static final int ALT = 2131165184;
    public static final int CTRL = 2131165185;
    public static final int FUNCTION = 2131165186;
    public static final int META = 2131165187;
    public static final int NO_DEBUG = 2131165188;
    public static final int SHIFT = 2131165189;
    public static final int SHOW_ALL = 2131165190;
    public static final int SHOW_PATH = 2131165191;
    public static final int SHOW_PROGRESS = 2131165192;
    public static final int SYM = 2131165193;
    /**
     * This field and the next two have no initializer, so they are not constant variables. The
     * static block gives them 2131165194 to 2131165196, which fills the gap between SYM at
     * 2131165193 and accelerate at 2131165197. A switch statement cannot use them as case labels.
     * Reading one of them also causes this class to be initialized, which reading a literal-valued
     * field does not.
     */
    public static final int about_pp;
    public static final int about_tos;
    public static final int about_version;
    public static final int accelerate = 2131165197;
    public static final int accessibility_action_clickable_span = 2131165198;
    /**
     * The suffixes sort as text, not as numbers. _1 is followed by _10 through _19, and only then
     * by _2. So accessibility_custom_action_19 is 2131165210 and accessibility_custom_action_2 is
     * 2131165211, and a suffix cannot be turned into a value by adding it to the _0 value.
     */
    public static final int accessibility_custom_action_0 = 2131165199;
    public static final int accessibility_custom_action_1 = 2131165200;
    public static final int accessibility_custom_action_10 = 2131165201;
    public static final int accessibility_custom_action_11 = 2131165202;
    public static final int accessibility_custom_action_12 = 2131165203;
    public static final int accessibility_custom_action_13 = 2131165204;
    public static final int accessibility_custom_action_14 = 2131165205;
    public static final int accessibility_custom_action_15 = 2131165206;
    public static final int accessibility_custom_action_16 = 2131165207;
    public static final int accessibility_custom_action_17 = 2131165208;
    public static final int accessibility_custom_action_18 = 2131165209;
    public static final int accessibility_custom_action_19 = 2131165210;
    public static final int accessibility_custom_action_2 = 2131165211;
    public static final int accessibility_custom_action_20 = 2131165212;
    public static final int accessibility_custom_action_21 = 2131165213;
    public static final int accessibility_custom_action_22 = 2131165214;
    public static final int accessibility_custom_action_23 = 2131165215;
    public static final int accessibility_custom_action_24 = 2131165216;
    public static final int accessibility_custom_action_25 = 2131165217;
    public static final int accessibility_custom_action_26 = 2131165218;
    public static final int accessibility_custom_action_27 = 2131165219;
    public static final int accessibility_custom_action_28 = 2131165220;
    public static final int accessibility_custom_action_29 = 2131165221;
    public static final int accessibility_custom_action_3 = 2131165222;
    public static final int accessibility_custom_action_30 = 2131165223;
    public static final int accessibility_custom_action_31 = 2131165224;
    public static final int accessibility_custom_action_4 = 2131165225;
    public static final int accessibility_custom_action_5 = 2131165226;
    public static final int accessibility_custom_action_6 = 2131165227;
    public static final int accessibility_custom_action_7 = 2131165228;
    public static final int accessibility_custom_action_8 = 2131165229;
    public static final int accessibility_custom_action_9 = 2131165230;
    public static final int action_bar = 2131165231;
    public static final int action_bar_activity_content = 2131165232;
    public static final int action_bar_container = 2131165233;
    public static final int action_bar_root = 2131165234;
    public static final int action_bar_spinner = 2131165235;
    public static final int action_bar_subtitle = 2131165236;
    public static final int action_bar_title = 2131165237;
    public static final int action_container = 2131165238;
    public static final int action_context_bar = 2131165239;
    public static final int action_divider = 2131165240;
    public static final int action_image = 2131165241;
    public static final int action_menu_divider = 2131165242;
    public static final int action_menu_presenter = 2131165243;
    public static final int action_mode_bar = 2131165244;
    public static final int action_mode_bar_stub = 2131165245;
    public static final int action_mode_close_button = 2131165246;
    public static final int action_text = 2131165247;
    public static final int actions = 2131165248;
    public static final int activity_chooser_view_content = 2131165249;
    public static final int ad_layout = 2131165250;
    public static final int ad_layout1 = 2131165251;
    public static final int ad_layout_bg = 2131165252;
    public static final int add = 2131165253;
    public static final int agree_btn = 2131165254;
    public static final int alertTitle = 2131165255;
    public static final int aligned = 2131165256;
    public static final int always = 2131165257;
    public static final int animateToEnd = 2131165258;
    public static final int animateToStart = 2131165259;
    /**
     * These four blank finals get 2131165260 to 2131165263 in the static block, filling the gap
     * between animateToStart at 2131165259 and asConfigured at 2131165264.
     */
    public static final int animation_temp;
    public static final int animation_temp1;
    public static final int animation_unit;
    public static final int animation_unit1;
    public static final int asConfigured = 2131165264;
    public static final int async = 2131165265;
    public static final int autoComplete = 2131165266;
    public static final int autoCompleteToEnd = 2131165267;
    public static final int autoCompleteToStart = 2131165268;
    public static final int barrier = 2131165269;
    public static final int baseline = 2131165270;
    public static final int beginOnFirstDraw = 2131165271;
    public static final int beginning = 2131165272;
    public static final int blocking = 2131165273;
    public static final int bottom = 2131165274;
    public static final int bounce = 2131165275;
    public static final int buttonPanel = 2131165276;
    public static final int cache_measures = 2131165277;
    public static final int center = 2131165278;
    public static final int center_vertical = 2131165279;
    public static final int chain = 2131165280;
    public static final int chains = 2131165281;
    public static final int checkbox = 2131165282;
    public static final int checked = 2131165283;
    public static final int chronometer = 2131165284;
    public static final int clean_data = 2131165285;
    public static final int collapseActionView = 2131165286;
    public static final int content = 2131165287;
    public static final int contentPanel = 2131165288;
    public static final int content_scroll_view = 2131165289;
    public static final int cool_finish_layout = 2131165290;
    /**
     * Like every field that sets a literal here, this one is a compile-time constant. A class that
     * reads it keeps its own copy of the number, so a changed value reaches that class only after
     * it is recompiled too.
     */
    public static final int cos = 2131165291;
    public static final int cpu_cool_title_bar = 2131165292;
    public static final int custom = 2131165293;
    public static final int customPanel = 2131165294;
    public static final int decelerate = 2131165295;
    public static final int decelerateAndComplete = 2131165296;
    public static final int decor_content_parent = 2131165297;
    public static final int default_activity_button = 2131165298;
    public static final int deltaRelative = 2131165299;
    public static final int dependency_ordering = 2131165300;
    public static final int description = 2131165301;
    public static final int dialog_button = 2131165302;
    public static final int dimensions = 2131165303;
    public static final int direct = 2131165304;
    public static final int disableHome = 2131165305;
    public static final int disablePostScroll = 2131165306;
    public static final int disableScroll = 2131165307;
    public static final int divider_line = 2131165308;
    public static final int dragDown = 2131165309;
    public static final int dragEnd = 2131165310;
    public static final int dragLeft = 2131165311;
    public static final int dragRight = 2131165312;
    public static final int dragStart = 2131165313;
    public static final int dragUp = 2131165314;
    public static final int easeIn = 2131165315;
    public static final int easeInOut = 2131165316;
    public static final int easeOut = 2131165317;
    public static final int edit_query = 2131165318;
    public static final int end = 2131165319;
    public static final int expand_activities_button = 2131165320;
    public static final int expanded_menu = 2131165321;
    public static final int finish_animation = 2131165322;
    public static final int flip = 2131165323;
    public static final int forever = 2131165324;
    public static final int gone = 2131165325;
    public static final int graph = 2131165326;
    public static final int graph_wrap = 2131165327;
    public static final int group_divider = 2131165328;
    public static final int grouping = 2131165329;
    public static final int groups = 2131165330;
    public static final int home = 2131165331;
    public static final int homeAsUp = 2131165332;
    public static final int honorRequest = 2131165333;
    public static final int icon = 2131165334;
    public static final int icon_group = 2131165335;
    public static final int ifRoom = 2131165336;
    public static final int ignore = 2131165337;
    public static final int ignoreRequest = 2131165338;
    public static final int image = 2131165339;
    public static final int image_left = 2131165340;
    public static final int info = 2131165341;
    public static final int invisible = 2131165342;
    public static final int italic = 2131165343;
    public static final int item_tip = 2131165344;
    public static final int item_touch_helper_previous_elevation = 2131165345;
    public static final int item_wifi_name = 2131165346;
    public static final int jumpToEnd = 2131165347;
    public static final int jumpToStart = 2131165348;
    public static final int layout = 2131165349;
    public static final int left = 2131165350;
    /**
     * line1 and line3 are adjacent values, 2131165351 and 2131165352, because no field named line2
     * appears between them in the order.
     */
    public static final int line1 = 2131165351;
    public static final int line3 = 2131165352;
    public static final int linear = 2131165353;
    public static final int listMode = 2131165354;
    public static final int list_item = 2131165355;
    public static final int lottie_layer_name = 2131165356;
    /**
     * The main_ group mixes both kinds. main_title at 2131165364 and main_title_right_button at
     * 2131165366 have literal values and work as switch case labels. The others, including
     * main_title_left_button at 2131165365 between them, are set in the static block and do not.
     */
    public static final int main_about;
    public static final int main_bottom_tip;
    public static final int main_bottom_tip_button;
    public static final int main_bottom_view;
    public static final int main_button;
    public static final int main_refresh;
    public static final int main_status;
    public static final int main_title = 2131165364;
    public static final int main_title_left_button;
    /**
     * Its neighbours main_title_left_button and main_title_text are blank finals, but this one is
     * a constant. Moving its value into the static block would stop any switch that uses it as a
     * label from compiling.
     */
    public static final int main_title_right_button = 2131165366;
    public static final int main_title_text;
    public static final int main_top_tip;
    public static final int main_top_tip2;
    public static final int main_top_view;
    public static final int main_wifi_list;
    public static final int main_wifi_name;
    public static final int message = 2131165373;
    public static final int middle = 2131165374;
    public static final int motion_base = 2131165375;
    public static final int multiply = 2131165376;
    public static final int net_tip = 2131165377;
    public static final int never = 2131165378;
    public static final int news_content_layout = 2131165379;
    /**
     * Set to 2131165380 in the static block, between news_content_layout at 2131165379 and none at
     * 2131165381.
     */
    public static final int no_net_layout;
    public static final int none = 2131165381;
    public static final int normal = 2131165382;
    public static final int not_used_btn = 2131165383;
    public static final int notification_background = 2131165384;
    public static final int notification_main_column = 2131165385;
    public static final int notification_main_column_container = 2131165386;
    public static final int off = 2131165387;
    public static final int on = 2131165388;
    public static final int optimized = 2131165389;
    public static final int packed = 2131165390;
    public static final int parent = 2131165391;
    public static final int parentPanel = 2131165392;
    public static final int parentRelative = 2131165393;
    public static final int path = 2131165394;
    public static final int pathRelative = 2131165395;
    public static final int percent = 2131165396;
    public static final int position = 2131165397;
    public static final int postLayout = 2131165398;
    public static final int progress_circular = 2131165399;
    public static final int progress_horizontal = 2131165400;
    public static final int radio = 2131165401;
    public static final int ratio = 2131165402;
    public static final int rectangles = 2131165403;
    public static final int restart = 2131165404;
    public static final int result_content_layout = 2131165405;
    public static final int result_layout = 2131165406;
    public static final int reverse = 2131165407;
    public static final int reverseSawtooth = 2131165408;
    public static final int right = 2131165409;
    public static final int right_icon = 2131165410;
    public static final int right_side = 2131165411;
    public static final int sawtooth = 2131165412;
    /**
     * scanning_layout and scanning_lottie are blank finals set to 2131165413 and 2131165414,
     * between sawtooth at 2131165412 and screen at 2131165415.
     */
    public static final int scanning_layout;
    public static final int scanning_lottie;
    public static final int screen = 2131165415;
    public static final int scrollIndicatorDown = 2131165416;
    public static final int scrollIndicatorUp = 2131165417;
    public static final int scrollView = 2131165418;
    public static final int search_badge = 2131165419;
    public static final int search_bar = 2131165420;
    public static final int search_button = 2131165421;
    public static final int search_close_btn = 2131165422;
    public static final int search_edit_frame = 2131165423;
    public static final int search_go_btn = 2131165424;
    public static final int search_mag_icon = 2131165425;
    public static final int search_plate = 2131165426;
    public static final int search_src_text = 2131165427;
    public static final int search_voice_btn = 2131165428;
    public static final int select_dialog_listview = 2131165429;
    public static final int shortcut = 2131165430;
    public static final int showCustom = 2131165431;
    public static final int showHome = 2131165432;
    public static final int showTitle = 2131165433;
    public static final int sin = 2131165434;
    public static final int spacer = 2131165435;
    public static final int spline = 2131165436;
    public static final int split_action_bar = 2131165437;
    public static final int spread = 2131165438;
    public static final int spread_inside = 2131165439;
    public static final int square = 2131165440;
    public static final int src_atop = 2131165441;
    public static final int src_in = 2131165442;
    public static final int src_over = 2131165443;
    public static final int standard = 2131165444;
    public static final int start = 2131165445;
    public static final int startHorizontal = 2131165446;
    public static final int startVertical = 2131165447;
    public static final int staticLayout = 2131165448;
    public static final int staticPostLayout = 2131165449;
    public static final int stop = 2131165450;
    public static final int submenuarrow = 2131165451;
    public static final int submit_area = 2131165452;
    public static final int tabMode = 2131165453;
    public static final int tag_accessibility_actions = 2131165454;
    public static final int tag_accessibility_clickable_spans = 2131165455;
    public static final int tag_accessibility_heading = 2131165456;
    public static final int tag_accessibility_pane_title = 2131165457;
    public static final int tag_screen_reader_focusable = 2131165458;
    public static final int tag_transition_group = 2131165459;
    public static final int tag_unhandled_key_event_manager = 2131165460;
    public static final int tag_unhandled_key_listeners = 2131165461;
    public static final int temp = 2131165462;
    public static final int temp1 = 2131165463;
    /**
     * Names that start with text sort by the character after it: '2' comes before 'S', which comes
     * before '_'. That is why text2, textSpacerNoButtons, textSpacerNoTitle and text_body follow
     * in that order with consecutive values.
     */
    public static final int text = 2131165464;
    public static final int text2 = 2131165465;
    public static final int textSpacerNoButtons = 2131165466;
    public static final int textSpacerNoTitle = 2131165467;
    public static final int text_body = 2131165468;
    /**
     * The last blank final in declaration order. The static block sets it to 2131165469, between
     * text_body at 2131165468 and time at 2131165470.
     */
    public static final int text_tip;
    public static final int time = 2131165470;
    public static final int title = 2131165471;
    public static final int titleDividerNoCustom = 2131165472;
    public static final int title_template = 2131165473;
    public static final int toggle = 2131165474;
    public static final int top = 2131165475;
    public static final int topPanel = 2131165476;
    public static final int top_layout = 2131165477;
    public static final int transitionToEnd = 2131165478;
    public static final int transitionToStart = 2131165479;
    public static final int triangle = 2131165480;
    public static final int unchecked = 2131165481;
    public static final int uniform = 2131165482;
    public static final int unit = 2131165483;
    public static final int unit1 = 2131165484;
    public static final int up = 2131165485;
    public static final int useLogo = 2131165486;
    public static final int visible = 2131165487;
    public static final int wifi_img = 2131165488;
    public static final int withText = 2131165489;
    public static final int wrap = 2131165490;
    /**
     * Last and highest value: 2131165491 − 2131165184 = 307 steps after ALT, which matches the 308
     * fields declared.
     */
    public static final int wrap_content = 2131165491;

    // Assigned here so these ids are not compile-time constants
    static {
        // The JVM runs this block once, when the class is initialized and before any read of these
        // fields returns. Each statement assigns a literal, so the order of the statements does
        // not affect the result. Each blank final has to be assigned exactly once here: leaving
        // one out, or assigning one twice, is a compile error.
        about_pp = 2131165194;
        about_tos = 2131165195;
        about_version = 2131165196;
        animation_temp = 2131165260;
        animation_temp1 = 2131165261;
        animation_unit = 2131165262;
        animation_unit1 = 2131165263;
        // These fourteen main_ assignments fill 2131165357 to 2131165372, except 2131165364 and
        // 2131165366, which belong to the constants main_title and main_title_right_button
        // declared above.
        main_about = 2131165357;
        main_bottom_tip = 2131165358;
        main_bottom_tip_button = 2131165359;
        main_bottom_view = 2131165360;
        main_button = 2131165361;
        main_refresh = 2131165362;
        main_status = 2131165363;
        main_title_left_button = 2131165365;
        main_title_text = 2131165367;
        main_top_tip = 2131165368;
        main_top_tip2 = 2131165369;
        main_top_view = 2131165370;
        main_wifi_list = 2131165371;
        main_wifi_name = 2131165372;
        // Changing a value in this block takes effect in classes that read the field without
        // recompiling them, because they load the field at run time instead of holding a copied
        // literal.
        no_net_layout = 2131165380;
        scanning_layout = 2131165413;
        scanning_lottie = 2131165414;
        // Final assignment of the block. The 25 assignments here plus the 283 literal initializers
        // above give each of the 308 fields exactly one value.
        text_tip = 2131165469;
    }
}
