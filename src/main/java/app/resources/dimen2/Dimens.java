/*
 * Maps names to fixed int constants, one public static final field per name, with no methods, no
 * mutable state and no call order to observe. Code elsewhere reads a field by name, for example
 * Dimens.hc_toolbar_size, and gets its number back. The values climb strictly from 2131165944 to
 * 2131166504 in the same order as the names sort by character code. The values also skip numbers
 * in several places, so no two fields share a value but the sequence is not dense.
 */
package app.resources.dimen2;

/**
 * Declared final, so the class cannot be subclassed, and every member is static, so callers use
 * the class name rather than an instance. Each field is a compile-time constant, which means javac
 * copies the value into every class that reads it. After a field is renumbered here, each class
 * that uses it must be recompiled, or it keeps the old number.
 */
public final class Dimens {
    /**
     * From here to action_bar_size the fields form one unbroken run of 79 values, 2131165944 to
     * 2131166022, each one above the one before (2131166022 - 2131165944 = 78). Every number
     * inside that range is already taken by a neighbour. A new field placed here therefore needs
     * either a number outside the range or a shift of every field after it.
     */
    public static final int abc_action_bar_content_inset_material = 2131165944;
    public static final int abc_action_bar_content_inset_with_nav = 2131165945;
    public static final int abc_action_bar_default_height_material = 2131165946;
    public static final int abc_action_bar_default_padding_end_material = 2131165947;
    public static final int abc_action_bar_default_padding_start_material = 2131165948;
    public static final int abc_action_bar_elevation_material = 2131165949;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165950;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165951;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165952;
    public static final int abc_action_bar_stacked_max_height = 2131165953;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165954;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165956;
    public static final int abc_action_button_min_height_material = 2131165957;
    public static final int abc_action_button_min_width_material = 2131165958;
    public static final int abc_action_button_min_width_overflow_material = 2131165959;
    public static final int abc_alert_dialog_button_bar_height = 2131165960;
    public static final int abc_alert_dialog_button_dimen = 2131165961;
    public static final int abc_button_inset_horizontal_material = 2131165962;
    public static final int abc_button_inset_vertical_material = 2131165963;
    public static final int abc_button_padding_horizontal_material = 2131165964;
    public static final int abc_button_padding_vertical_material = 2131165965;
    public static final int abc_cascading_menus_min_smallest_width = 2131165966;
    /**
     * Java identifiers are case-sensitive, so every reference must spell prefDialogWidth with its
     * capital D and W exactly as written; a lower-case spelling names nothing and will not
     * compile.
     */
    public static final int abc_config_prefDialogWidth = 2131165967;
    public static final int abc_control_corner_material = 2131165968;
    public static final int abc_control_inset_material = 2131165969;
    public static final int abc_control_padding_material = 2131165970;
    public static final int abc_dialog_corner_radius_material = 2131165971;
    /**
     * Names are ordered by character code, so 'major' sorts before 'minor' ('a' < 'i') and height
     * sorts before width. That puts each major field one below its minor partner: 2131165972 and
     * 2131165973 for height, 2131165974 and 2131165975 for width.
     */
    public static final int abc_dialog_fixed_height_major = 2131165972;
    public static final int abc_dialog_fixed_height_minor = 2131165973;
    public static final int abc_dialog_fixed_width_major = 2131165974;
    public static final int abc_dialog_fixed_width_minor = 2131165975;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
    public static final int abc_dialog_list_padding_top_no_title = 2131165977;
    public static final int abc_dialog_min_width_major = 2131165978;
    public static final int abc_dialog_min_width_minor = 2131165979;
    public static final int abc_dialog_padding_material = 2131165980;
    public static final int abc_dialog_padding_top_material = 2131165981;
    public static final int abc_dialog_title_divider_material = 2131165982;
    /**
     * A field whose name ends in alpha holds an int like every other field here, 2131165983 in
     * this case, with no fractional part. Only the name links it to an alpha; the number itself is
     * not a ratio.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165983;
    public static final int abc_disabled_alpha_material_light = 2131165984;
    public static final int abc_dropdownitem_icon_width = 2131165985;
    public static final int abc_dropdownitem_text_padding_left = 2131165986;
    public static final int abc_dropdownitem_text_padding_right = 2131165987;
    public static final int abc_edit_text_inset_bottom_material = 2131165988;
    public static final int abc_edit_text_inset_horizontal_material = 2131165989;
    public static final int abc_edit_text_inset_top_material = 2131165990;
    public static final int abc_floating_window_z = 2131165991;
    public static final int abc_list_item_height_large_material = 2131165992;
    public static final int abc_list_item_height_material = 2131165993;
    public static final int abc_list_item_height_small_material = 2131165994;
    public static final int abc_list_item_padding_horizontal_material = 2131165995;
    public static final int abc_panel_menu_list_width = 2131165996;
    public static final int abc_progress_bar_height_material = 2131165997;
    public static final int abc_search_view_preferred_height = 2131165998;
    public static final int abc_search_view_preferred_width = 2131165999;
    public static final int abc_seekbar_track_background_height_material = 2131166000;
    public static final int abc_seekbar_track_progress_height_material = 2131166001;
    public static final int abc_select_dialog_padding_start_material = 2131166002;
    public static final int abc_switch_padding = 2131166003;
    /**
     * The abc_text_size_ fields take 18 consecutive values, 2131166004 through 2131166021, one per
     * field, in name order.
     */
    public static final int abc_text_size_body_1_material = 2131166004;
    public static final int abc_text_size_body_2_material = 2131166005;
    public static final int abc_text_size_button_material = 2131166006;
    public static final int abc_text_size_caption_material = 2131166007;
    public static final int abc_text_size_display_1_material = 2131166008;
    public static final int abc_text_size_display_2_material = 2131166009;
    public static final int abc_text_size_display_3_material = 2131166010;
    public static final int abc_text_size_display_4_material = 2131166011;
    public static final int abc_text_size_headline_material = 2131166012;
    public static final int abc_text_size_large_material = 2131166013;
    public static final int abc_text_size_medium_material = 2131166014;
    public static final int abc_text_size_menu_header_material = 2131166015;
    public static final int abc_text_size_menu_material = 2131166016;
    public static final int abc_text_size_small_material = 2131166017;
    public static final int abc_text_size_subhead_material = 2131166018;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166019;
    public static final int abc_text_size_title_material = 2131166020;
    public static final int abc_text_size_title_material_toolbar = 2131166021;
    public static final int action_bar_size = 2131166022;
    /**
     * The value jumps by 18, from 2131166022 to 2131166040, so the 17 numbers 2131166023 through
     * 2131166039 belong to no field in this class. Code must not derive one constant by adding an
     * offset to another, because a step across a gap like this lands on an unassigned number.
     */
    public static final int appcompat_dialog_background_inset = 2131166040;
    /**
     * 2131166041 and 2131166042 are skipped, and this trio then takes 2131166043 through
     * 2131166045 in name order.
     */
    public static final int cardview_compat_inset_shadow = 2131166043;
    public static final int cardview_default_elevation = 2131166044;
    public static final int cardview_default_radius = 2131166045;
    /**
     * Another jump of 18, from 2131166045 to 2131166063, leaves 17 numbers unassigned. The seven
     * compat_ fields then take 2131166063 through 2131166069 in turn.
     */
    public static final int compat_button_inset_horizontal_material = 2131166063;
    public static final int compat_button_inset_vertical_material = 2131166064;
    public static final int compat_button_padding_horizontal_material = 2131166065;
    public static final int compat_button_padding_vertical_material = 2131166066;
    public static final int compat_control_corner_material = 2131166067;
    /**
     * max_height sorts ahead of max_width because 'h' precedes 'w', which is why the height field
     * gets the smaller number, 2131166068 against 2131166069.
     */
    public static final int compat_notification_large_icon_max_height = 2131166068;
    public static final int compat_notification_large_icon_max_width = 2131166069;
    /**
     * default_dimension takes 2131166072, skipping 2131166070 and 2131166071 after the compat_
     * block. The next field, design_appbar_elevation, follows directly at 2131166073.
     */
    public static final int default_dimension = 2131166072;
    /**
     * The design_ fields span 2131166073 to 2131166119, which is 47 numbers for 46 fields. The
     * single hole is 2131166082, between design_bottom_navigation_item_min_width and
     * design_bottom_navigation_margin.
     */
    public static final int design_appbar_elevation = 2131166073;
    public static final int design_bottom_navigation_active_item_max_width = 2131166074;
    public static final int design_bottom_navigation_active_item_min_width = 2131166075;
    public static final int design_bottom_navigation_active_text_size = 2131166076;
    public static final int design_bottom_navigation_elevation = 2131166077;
    public static final int design_bottom_navigation_height = 2131166078;
    public static final int design_bottom_navigation_icon_size = 2131166079;
    public static final int design_bottom_navigation_item_max_width = 2131166080;
    public static final int design_bottom_navigation_item_min_width = 2131166081;
    public static final int design_bottom_navigation_margin = 2131166083;
    public static final int design_bottom_navigation_shadow_height = 2131166084;
    public static final int design_bottom_navigation_text_size = 2131166085;
    public static final int design_bottom_sheet_elevation = 2131166086;
    public static final int design_bottom_sheet_modal_elevation = 2131166087;
    public static final int design_bottom_sheet_peek_height_min = 2131166088;
    public static final int design_fab_border_width = 2131166089;
    public static final int design_fab_elevation = 2131166090;
    public static final int design_fab_image_size = 2131166091;
    public static final int design_fab_size_mini = 2131166092;
    public static final int design_fab_size_normal = 2131166093;
    public static final int design_fab_translation_z_hovered_focused = 2131166094;
    public static final int design_fab_translation_z_pressed = 2131166095;
    public static final int design_navigation_elevation = 2131166096;
    public static final int design_navigation_icon_padding = 2131166097;
    public static final int design_navigation_icon_size = 2131166098;
    public static final int design_navigation_item_horizontal_padding = 2131166099;
    public static final int design_navigation_item_icon_padding = 2131166100;
    public static final int design_navigation_max_width = 2131166101;
    public static final int design_navigation_padding_bottom = 2131166102;
    public static final int design_navigation_separator_vertical_padding = 2131166103;
    public static final int design_snackbar_action_inline_max_width = 2131166104;
    public static final int design_snackbar_action_text_color_alpha = 2131166105;
    public static final int design_snackbar_background_corner_radius = 2131166106;
    public static final int design_snackbar_elevation = 2131166107;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166108;
    public static final int design_snackbar_max_width = 2131166109;
    public static final int design_snackbar_min_width = 2131166110;
    public static final int design_snackbar_padding_horizontal = 2131166111;
    public static final int design_snackbar_padding_vertical = 2131166112;
    /**
     * Digits may appear inside a Java identifier after its first character, as in 2lines. Because
     * design_snackbar_padding_vertical is a prefix of this name, the shorter name sorts first and
     * holds the smaller number, 2131166112 against 2131166113.
     */
    public static final int design_snackbar_padding_vertical_2lines = 2131166113;
    public static final int design_snackbar_text_size = 2131166114;
    public static final int design_tab_max_width = 2131166115;
    public static final int design_tab_scrollable_min_width = 2131166116;
    public static final int design_tab_text_size = 2131166117;
    public static final int design_tab_text_size_2line = 2131166118;
    public static final int design_textinput_caption_translate_y = 2131166119;
    /**
     * This pair continues straight on from the design_ block at 2131166120 and 2131166121. 'dark'
     * precedes 'light', the same order the abc_disabled_alpha pair shows at 2131165983 and
     * 2131165984.
     */
    public static final int disabled_alpha_material_dark = 2131166120;
    public static final int disabled_alpha_material_light = 2131166121;
    public static final int fastscroll_default_thickness = 2131166122;
    public static final int fastscroll_margin = 2131166123;
    public static final int fastscroll_minimum_range = 2131166124;
    /**
     * The hc_ fields take 48 consecutive numbers, 2131166125 through 2131166172. From 2131166083
     * the run continues without a break all the way to 2131166184 at
     * item_touch_helper_swipe_escape_velocity.
     */
    public static final int hc_actions_image_size_file = 2131166125;
    public static final int hc_actions_image_size_file_progress = 2131166126;
    public static final int hc_agents_view_margin = 2131166127;
    public static final int hc_bottom_dialog_width = 2131166128;
    public static final int hc_branding_height = 2131166129;
    public static final int hc_branding_height_hided = 2131166130;
    public static final int hc_branding_height_plus = 2131166131;
    public static final int hc_card_corner_radius = 2131166132;
    public static final int hc_chatbox_min_height = 2131166133;
    public static final int hc_default_border_width = 2131166134;
    public static final int hc_default_dialogs_width = 2131166135;
    public static final int hc_default_icon_size = 2131166136;
    public static final int hc_default_outline_width = 2131166137;
    public static final int hc_default_text_space = 2131166138;
    public static final int hc_emoji_text_size = 2131166139;
    public static final int hc_file_icon_height = 2131166140;
    public static final int hc_file_icon_width = 2131166141;
    public static final int hc_file_item_checkbox_size = 2131166142;
    public static final int hc_file_name_text_size = 2131166143;
    public static final int hc_half_default_text_space = 2131166144;
    public static final int hc_icon_chats_margin = 2131166145;
    public static final int hc_icon_message_size = 2131166146;
    public static final int hc_icon_push_size = 2131166147;
    public static final int hc_icon_toolbar_size = 2131166148;
    public static final int hc_large_text_space = 2131166149;
    /**
     * Both this name and hc_max_preview_elements_wight must be referenced with exactly this
     * spelling. The compiler matches identifiers character for character, so renaming either one
     * means editing every use.
     */
    public static final int hc_max_message_elements_wight = 2131166150;
    public static final int hc_max_preview_elements_wight = 2131166151;
    public static final int hc_medium_text_space = 2131166152;
    public static final int hc_messages_text_size = 2131166153;
    public static final int hc_messages_text_size_small = 2131166154;
    public static final int hc_messages_top_margin = 2131166155;
    public static final int hc_messages_top_margin_group = 2131166156;
    public static final int hc_messages_top_margin_other_group = 2131166157;
    public static final int hc_new_chats_indicator_height = 2131166158;
    public static final int hc_onliner_size = 2131166159;
    public static final int hc_placeholder_icons = 2131166160;
    public static final int hc_pre_chat_items_margin = 2131166161;
    public static final int hc_pre_chat_items_padding = 2131166162;
    public static final int hc_progress_size = 2131166163;
    public static final int hc_progress_size_small = 2131166164;
    public static final int hc_small_text_space = 2131166165;
    public static final int hc_spacing_large = 2131166166;
    public static final int hc_spacing_xmedium = 2131166167;
    public static final int hc_status_icons_height = 2131166168;
    public static final int hc_status_items_margin = 2131166169;
    public static final int hc_toolbar_icons = 2131166170;
    public static final int hc_toolbar_size = 2131166171;
    public static final int hc_video_preview_height = 2131166172;
    /**
     * Every hckb_ name sorts after all the hc_ names because '_' (code 95) comes before 'k' (code
     * 107), so these two fields continue the hc_ numbering at 2131166173 and 2131166174.
     */
    public static final int hckb_category_margin = 2131166173;
    /**
     * Like every field here, this one holds a positive int, 2131166174; the word negative in the
     * name does not change the sign of the stored number.
     */
    public static final int hckb_category_margin_negative = 2131166174;
    public static final int highlight_alpha_material_colored = 2131166175;
    public static final int highlight_alpha_material_dark = 2131166176;
    public static final int highlight_alpha_material_light = 2131166177;
    public static final int hint_alpha_material_dark = 2131166178;
    public static final int hint_alpha_material_light = 2131166179;
    public static final int hint_pressed_alpha_material_dark = 2131166180;
    public static final int hint_pressed_alpha_material_light = 2131166181;
    /**
     * These three close the long run at 2131166184. 'max_drag' sorts before 'swipe', and
     * swipe_escape_max_velocity sorts before swipe_escape_velocity because 'm' < 'v'.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166182;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166183;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166184;
    /**
     * After 2131166184 the numbering jumps to 2131166198, so the 13 values 2131166185 through
     * 2131166197 have no field here.
     */
    public static final int material_emphasis_disabled = 2131166198;
    public static final int material_emphasis_high_type = 2131166199;
    public static final int material_emphasis_medium = 2131166200;
    /**
     * This field follows material_emphasis_medium at 2131166200 but takes 2131166211, leaving the
     * ten numbers 2131166201 through 2131166210 unused.
     */
    public static final int material_text_view_test_line_height = 2131166211;
    public static final int material_text_view_test_line_height_override = 2131166212;
    /**
     * 2131166213 is skipped, so the mtrl_ fields begin at 2131166214 rather than directly after
     * 2131166212.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131166214;
    public static final int mtrl_alert_dialog_background_inset_end = 2131166215;
    public static final int mtrl_alert_dialog_background_inset_start = 2131166216;
    public static final int mtrl_alert_dialog_background_inset_top = 2131166217;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131166218;
    public static final int mtrl_badge_horizontal_edge_offset = 2131166219;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131166220;
    public static final int mtrl_badge_radius = 2131166221;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131166222;
    public static final int mtrl_badge_text_size = 2131166223;
    /**
     * The value jumps from 2131166223 to 2131166226, leaving 2131166224 and 2131166225 unassigned
     * between the two badge fields.
     */
    public static final int mtrl_badge_with_text_radius = 2131166226;
    /**
     * fabOffsetEndMode sorts before fab_bottom_margin because capital 'O' (code 79) comes before
     * '_' (code 95). The order goes by character code, not case-insensitive alphabet, and placing
     * any new name with capitals by the same rule keeps values rising with names.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166227;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166228;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166229;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166230;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166231;
    public static final int mtrl_bottomappbar_height = 2131166232;
    public static final int mtrl_btn_corner_radius = 2131166233;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166234;
    public static final int mtrl_btn_disabled_elevation = 2131166235;
    public static final int mtrl_btn_disabled_z = 2131166236;
    public static final int mtrl_btn_elevation = 2131166237;
    public static final int mtrl_btn_focused_z = 2131166238;
    public static final int mtrl_btn_hovered_z = 2131166239;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166240;
    public static final int mtrl_btn_icon_padding = 2131166241;
    public static final int mtrl_btn_inset = 2131166242;
    public static final int mtrl_btn_letter_spacing = 2131166243;
    public static final int mtrl_btn_padding_bottom = 2131166244;
    public static final int mtrl_btn_padding_left = 2131166245;
    public static final int mtrl_btn_padding_right = 2131166246;
    public static final int mtrl_btn_padding_top = 2131166247;
    public static final int mtrl_btn_pressed_z = 2131166248;
    /**
     * mtrl_btn_stroke_size takes 2131166250 after mtrl_btn_pressed_z at 2131166248, so 2131166249
     * has no field.
     */
    public static final int mtrl_btn_stroke_size = 2131166250;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166251;
    public static final int mtrl_btn_text_btn_padding_left = 2131166252;
    public static final int mtrl_btn_text_btn_padding_right = 2131166253;
    public static final int mtrl_btn_text_size = 2131166254;
    public static final int mtrl_btn_z = 2131166255;
    /**
     * The calendar fields begin at 2131166257, one number (2131166256) after mtrl_btn_z. From
     * there the values run without a break for 90 numbers, through
     * mtrl_navigation_item_shape_vertical_margin at 2131166346.
     */
    public static final int mtrl_calendar_action_height = 2131166257;
    public static final int mtrl_calendar_action_padding = 2131166258;
    public static final int mtrl_calendar_bottom_padding = 2131166259;
    public static final int mtrl_calendar_content_padding = 2131166260;
    public static final int mtrl_calendar_day_corner = 2131166261;
    public static final int mtrl_calendar_day_height = 2131166262;
    public static final int mtrl_calendar_day_horizontal_padding = 2131166263;
    public static final int mtrl_calendar_day_today_stroke = 2131166264;
    public static final int mtrl_calendar_day_vertical_padding = 2131166265;
    public static final int mtrl_calendar_day_width = 2131166266;
    public static final int mtrl_calendar_days_of_week_height = 2131166267;
    public static final int mtrl_calendar_dialog_background_inset = 2131166268;
    public static final int mtrl_calendar_header_content_padding = 2131166269;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166270;
    public static final int mtrl_calendar_header_divider_thickness = 2131166271;
    public static final int mtrl_calendar_header_height = 2131166272;
    public static final int mtrl_calendar_header_height_fullscreen = 2131166273;
    public static final int mtrl_calendar_header_selection_line_height = 2131166274;
    public static final int mtrl_calendar_header_text_padding = 2131166275;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166276;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131166277;
    public static final int mtrl_calendar_landscape_header_width = 2131166278;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166279;
    public static final int mtrl_calendar_month_horizontal_padding = 2131166280;
    public static final int mtrl_calendar_month_vertical_padding = 2131166281;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131166282;
    public static final int mtrl_calendar_navigation_height = 2131166283;
    public static final int mtrl_calendar_navigation_top_padding = 2131166284;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166285;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166286;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166287;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166288;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166289;
    public static final int mtrl_calendar_text_input_padding_top = 2131166290;
    public static final int mtrl_calendar_title_baseline_to_top = 2131166291;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166292;
    public static final int mtrl_calendar_year_corner = 2131166293;
    public static final int mtrl_calendar_year_height = 2131166294;
    public static final int mtrl_calendar_year_horizontal_padding = 2131166295;
    public static final int mtrl_calendar_year_vertical_padding = 2131166296;
    public static final int mtrl_calendar_year_width = 2131166297;
    public static final int mtrl_card_checked_icon_margin = 2131166298;
    public static final int mtrl_card_checked_icon_size = 2131166299;
    public static final int mtrl_card_corner_radius = 2131166300;
    public static final int mtrl_card_dragged_z = 2131166301;
    public static final int mtrl_card_elevation = 2131166302;
    public static final int mtrl_card_spacing = 2131166303;
    public static final int mtrl_chip_pressed_translation_z = 2131166304;
    public static final int mtrl_chip_text_size = 2131166305;
    public static final int mtrl_edittext_rectangle_top_offset = 2131166306;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166307;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166308;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166309;
    public static final int mtrl_extended_fab_bottom_padding = 2131166310;
    public static final int mtrl_extended_fab_corner_radius = 2131166311;
    public static final int mtrl_extended_fab_disabled_elevation = 2131166312;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131166313;
    public static final int mtrl_extended_fab_elevation = 2131166314;
    public static final int mtrl_extended_fab_end_padding = 2131166315;
    public static final int mtrl_extended_fab_end_padding_icon = 2131166316;
    public static final int mtrl_extended_fab_icon_size = 2131166317;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131166318;
    public static final int mtrl_extended_fab_min_height = 2131166319;
    public static final int mtrl_extended_fab_min_width = 2131166320;
    public static final int mtrl_extended_fab_start_padding = 2131166321;
    public static final int mtrl_extended_fab_start_padding_icon = 2131166322;
    public static final int mtrl_extended_fab_top_padding = 2131166323;
    public static final int mtrl_extended_fab_translation_z_base = 2131166324;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166325;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131166326;
    public static final int mtrl_fab_elevation = 2131166327;
    public static final int mtrl_fab_min_touch_target = 2131166328;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166329;
    public static final int mtrl_fab_translation_z_pressed = 2131166330;
    /**
     * 'high' sorts before 'large' and 'large' before 'low' ('h' < 'l', 'a' < 'o'). That is why
     * mtrl_large_touch_target at 2131166335 sits between the four high_ripple fields (2131166331
     * to 2131166334) and the four low_ripple fields (2131166336 to 2131166339).
     */
    public static final int mtrl_high_ripple_default_alpha = 2131166331;
    public static final int mtrl_high_ripple_focused_alpha = 2131166332;
    public static final int mtrl_high_ripple_hovered_alpha = 2131166333;
    public static final int mtrl_high_ripple_pressed_alpha = 2131166334;
    public static final int mtrl_large_touch_target = 2131166335;
    public static final int mtrl_low_ripple_default_alpha = 2131166336;
    public static final int mtrl_low_ripple_focused_alpha = 2131166337;
    public static final int mtrl_low_ripple_hovered_alpha = 2131166338;
    public static final int mtrl_low_ripple_pressed_alpha = 2131166339;
    public static final int mtrl_min_touch_target_size = 2131166340;
    public static final int mtrl_navigation_elevation = 2131166341;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166342;
    public static final int mtrl_navigation_item_icon_padding = 2131166343;
    public static final int mtrl_navigation_item_icon_size = 2131166344;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166345;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131166346;
    /**
     * From 2131166346 the numbers jump to 2131166361, so the 14 values 2131166347 through
     * 2131166360 have no field here. The shape, slider and snackbar fields then climb one by one
     * to 2131166377.
     */
    public static final int mtrl_shape_corner_size_large_component = 2131166361;
    public static final int mtrl_shape_corner_size_medium_component = 2131166362;
    public static final int mtrl_shape_corner_size_small_component = 2131166363;
    public static final int mtrl_slider_halo_radius = 2131166364;
    public static final int mtrl_slider_label_padding = 2131166365;
    public static final int mtrl_slider_label_radius = 2131166366;
    public static final int mtrl_slider_label_square_side = 2131166367;
    public static final int mtrl_slider_thumb_elevation = 2131166368;
    public static final int mtrl_slider_thumb_radius = 2131166369;
    public static final int mtrl_slider_track_height = 2131166370;
    public static final int mtrl_slider_track_side_padding = 2131166371;
    public static final int mtrl_slider_track_top = 2131166372;
    public static final int mtrl_slider_widget_height = 2131166373;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131166374;
    public static final int mtrl_snackbar_background_corner_radius = 2131166375;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166376;
    public static final int mtrl_snackbar_margin = 2131166377;
    /**
     * 2131166378 and 2131166379 are skipped. This field takes 2131166380, and the run continues
     * unbroken for 35 values through opt_round_card_view_default_radius at 2131166414.
     */
    public static final int mtrl_switch_thumb_elevation = 2131166380;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166381;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166382;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166383;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166384;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166385;
    public static final int mtrl_textinput_counter_margin_start = 2131166386;
    public static final int mtrl_textinput_end_icon_margin_start = 2131166387;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166388;
    public static final int mtrl_textinput_start_icon_margin_end = 2131166389;
    public static final int mtrl_toolbar_default_height = 2131166390;
    /**
     * These camel-case names sort among themselves by character code: 'a' < 'c' < 'm', and 'H'
     * (72) < 'W' (87) between minHeight and minWidth. That fixes arrowSize, cornerSize, minHeight
     * and minWidth at 2131166391 through 2131166394, with padding after them at 2131166395.
     */
    public static final int mtrl_tooltip_arrowSize = 2131166391;
    public static final int mtrl_tooltip_cornerSize = 2131166392;
    public static final int mtrl_tooltip_minHeight = 2131166393;
    public static final int mtrl_tooltip_minWidth = 2131166394;
    public static final int mtrl_tooltip_padding = 2131166395;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131166396;
    /**
     * The notification_ fields follow the mtrl_ ones directly because 'n' comes after 'm', and
     * their values continue from 2131166396 to 2131166397 with no gap.
     */
    public static final int notification_action_icon_size = 2131166397;
    public static final int notification_action_text_size = 2131166398;
    public static final int notification_big_circle_margin = 2131166399;
    public static final int notification_content_margin_start = 2131166400;
    public static final int notification_large_icon_height = 2131166401;
    public static final int notification_large_icon_width = 2131166402;
    public static final int notification_main_column_padding_top = 2131166403;
    public static final int notification_media_narrow_margin = 2131166404;
    public static final int notification_right_icon_size = 2131166405;
    public static final int notification_right_side_padding_top = 2131166406;
    public static final int notification_small_icon_background_padding = 2131166407;
    public static final int notification_small_icon_size_as_large = 2131166408;
    public static final int notification_subtext_size = 2131166409;
    public static final int notification_top_pad = 2131166410;
    /**
     * notification_top_pad is a prefix of this name, so the shorter name sorts first and holds the
     * smaller number, 2131166410 against 2131166411.
     */
    public static final int notification_top_pad_large_text = 2131166411;
    /**
     * 'o' sorts after 'n', so these three fields take 2131166412 through 2131166414 and end the
     * unbroken stretch that began at 2131166380.
     */
    public static final int opt_round_card_view_compat_inset_shadow = 2131166412;
    public static final int opt_round_card_view_default_elevation = 2131166413;
    public static final int opt_round_card_view_default_radius = 2131166414;
    /**
     * The widest gap in the class comes here: from 2131166414 the value jumps to 2131166469, so
     * the 54 numbers 2131166415 through 2131166468 are assigned to no field.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131166469;
    /**
     * The tooltip_ fields come right after the test_ field because 'te' < 'to'. They take eight
     * consecutive values, 2131166470 through 2131166477.
     */
    public static final int tooltip_corner_radius = 2131166470;
    public static final int tooltip_horizontal_padding = 2131166471;
    public static final int tooltip_margin = 2131166472;
    public static final int tooltip_precise_anchor_extra_offset = 2131166473;
    public static final int tooltip_precise_anchor_threshold = 2131166474;
    public static final int tooltip_vertical_padding = 2131166475;
    public static final int tooltip_y_offset_non_touch = 2131166476;
    public static final int tooltip_y_offset_touch = 2131166477;
    /**
     * Nineteen unused numbers, 2131166478 through 2131166496, come before the vna_ fields, which
     * then fill 2131166497 through 2131166504 in name order.
     */
    public static final int vna_bv_dialog_width = 2131166497;
    public static final int vna_control_panel_height = 2131166498;
    public static final int vna_copy_icon_margin = 2131166499;
    public static final int vna_copy_icon_size = 2131166500;
    public static final int vna_host_text_size = 2131166501;
    public static final int vna_large_text_space = 2131166502;
    public static final int vna_title_text_size = 2131166503;
    /**
     * 2131166504 is the largest value here. Integer.MAX_VALUE is 2147483647, so only 16317143 of
     * headroom remains above it. Adding more than that to this constant overflows int and wraps to
     * a negative number, so no offset arithmetic on these fields is guarded against overflow.
     */
    public static final int vna_web_view_default_height = 2131166504;
}
