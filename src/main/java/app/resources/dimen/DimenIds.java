/*
 * Holds a fixed table of named int constants so other code can refer to each entry by name instead
 * of by a raw hexadecimal number. Fields are grouped by name prefix and declared in ascending
 * value order, and every value shares the same upper bits, 0x7f07, differing only in the low 16
 * bits. All but one field are compile-time constants initialized where they are declared; the
 * remaining one, vna_bv_dialog_width, is assigned in the static initializer at the end. The class
 * has no methods and no mutable state, so nothing changes after class initialization.
 */
package app.resources.dimen;

/**
 * Being final stops subclassing, but with no declared constructor Java still supplies a public
 * no-argument one, so instances can be created even though they carry no state. Every field is
 * static, so such an instance adds nothing.
 */
public final class DimenIds {
    /**
     * Opens the abc_ run, which covers the consecutive values 0x7f0702f8 through 0x7f070345 with
     * no value skipped: 0x345 - 0x2f8 + 1 = 0x4e = 78, matching the 78 abc_ fields. Because these
     * fields are static final with constant initializers, javac copies their values into any class
     * that reads them. After changing a number here, every class that uses it must be recompiled,
     * or that class keeps the old value.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0702f8;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f0702f9;
    public static final int abc_action_bar_default_height_material = 0x7f0702fa;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0702fb;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0702fc;
    public static final int abc_action_bar_elevation_material = 0x7f0702fd;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0702fe;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0702ff;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070300;
    public static final int abc_action_bar_stacked_max_height = 0x7f070301;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070302;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070303;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070304;
    public static final int abc_action_button_min_height_material = 0x7f070305;
    public static final int abc_action_button_min_width_material = 0x7f070306;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070307;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070308;
    public static final int abc_alert_dialog_button_dimen = 0x7f070309;
    public static final int abc_button_inset_horizontal_material = 0x7f07030a;
    public static final int abc_button_inset_vertical_material = 0x7f07030b;
    public static final int abc_button_padding_horizontal_material = 0x7f07030c;
    public static final int abc_button_padding_vertical_material = 0x7f07030d;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07030e;
    public static final int abc_config_prefDialogWidth = 0x7f07030f;
    public static final int abc_control_corner_material = 0x7f070310;
    public static final int abc_control_inset_material = 0x7f070311;
    public static final int abc_control_padding_material = 0x7f070312;
    public static final int abc_dialog_corner_radius_material = 0x7f070313;
    public static final int abc_dialog_fixed_height_major = 0x7f070314;
    public static final int abc_dialog_fixed_height_minor = 0x7f070315;
    public static final int abc_dialog_fixed_width_major = 0x7f070316;
    public static final int abc_dialog_fixed_width_minor = 0x7f070317;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070318;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070319;
    public static final int abc_dialog_min_width_major = 0x7f07031a;
    public static final int abc_dialog_min_width_minor = 0x7f07031b;
    public static final int abc_dialog_padding_material = 0x7f07031c;
    public static final int abc_dialog_padding_top_material = 0x7f07031d;
    public static final int abc_dialog_title_divider_material = 0x7f07031e;
    public static final int abc_disabled_alpha_material_dark = 0x7f07031f;
    public static final int abc_disabled_alpha_material_light = 0x7f070320;
    public static final int abc_dropdownitem_icon_width = 0x7f070321;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070322;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070323;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070324;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070325;
    public static final int abc_edit_text_inset_top_material = 0x7f070326;
    public static final int abc_floating_window_z = 0x7f070327;
    public static final int abc_list_item_height_large_material = 0x7f070328;
    public static final int abc_list_item_height_material = 0x7f070329;
    public static final int abc_list_item_height_small_material = 0x7f07032a;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07032b;
    public static final int abc_panel_menu_list_width = 0x7f07032c;
    public static final int abc_progress_bar_height_material = 0x7f07032d;
    public static final int abc_search_view_preferred_height = 0x7f07032e;
    public static final int abc_search_view_preferred_width = 0x7f07032f;
    public static final int abc_seekbar_track_background_height_material = 0x7f070330;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070331;
    public static final int abc_select_dialog_padding_start_material = 0x7f070332;
    public static final int abc_switch_padding = 0x7f070333;
    public static final int abc_text_size_body_1_material = 0x7f070334;
    public static final int abc_text_size_body_2_material = 0x7f070335;
    public static final int abc_text_size_button_material = 0x7f070336;
    public static final int abc_text_size_caption_material = 0x7f070337;
    public static final int abc_text_size_display_1_material = 0x7f070338;
    public static final int abc_text_size_display_2_material = 0x7f070339;
    public static final int abc_text_size_display_3_material = 0x7f07033a;
    public static final int abc_text_size_display_4_material = 0x7f07033b;
    public static final int abc_text_size_headline_material = 0x7f07033c;
    public static final int abc_text_size_large_material = 0x7f07033d;
    public static final int abc_text_size_medium_material = 0x7f07033e;
    public static final int abc_text_size_menu_header_material = 0x7f07033f;
    public static final int abc_text_size_menu_material = 0x7f070340;
    public static final int abc_text_size_small_material = 0x7f070341;
    public static final int abc_text_size_subhead_material = 0x7f070342;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070343;
    public static final int abc_text_size_title_material = 0x7f070344;
    public static final int abc_text_size_title_material_toolbar = 0x7f070345;
    /**
     * action_bar_size ends the contiguous block at 0x7f070346. The next field starts at
     * 0x7f070358, so no field in this class takes the 17 values 0x347 through 0x357. A lookup by
     * one of those numbers finds no name here.
     */
    public static final int action_bar_size = 0x7f070346;
    /**
     * appcompat_dialog_background_inset stands alone at 0x358. The values 0x359 and 0x35a have no
     * field here before the cardview_ trio begins.
     */
    public static final int appcompat_dialog_background_inset = 0x7f070358;
    /**
     * The three cardview_ fields take the consecutive values 0x35b, 0x35c and 0x35d.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07035b;
    public static final int cardview_default_elevation = 0x7f07035c;
    public static final int cardview_default_radius = 0x7f07035d;
    /**
     * The compat_ run takes the seven consecutive values 0x36f through 0x375. No field takes 0x35e
     * through 0x36e, which is 17 values between the cardview_ trio and this run.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f07036f;
    public static final int compat_button_inset_vertical_material = 0x7f070370;
    public static final int compat_button_padding_horizontal_material = 0x7f070371;
    public static final int compat_button_padding_vertical_material = 0x7f070372;
    public static final int compat_control_corner_material = 0x7f070373;
    public static final int compat_notification_large_icon_max_height = 0x7f070374;
    public static final int compat_notification_large_icon_max_width = 0x7f070375;
    /**
     * default_dimension is at 0x378, after a two-value step over 0x376 and 0x377. The design_ run
     * then follows it immediately at 0x379.
     */
    public static final int default_dimension = 0x7f070378;
    public static final int design_appbar_elevation = 0x7f070379;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f07037a;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f07037b;
    public static final int design_bottom_navigation_active_text_size = 0x7f07037c;
    public static final int design_bottom_navigation_elevation = 0x7f07037d;
    public static final int design_bottom_navigation_height = 0x7f07037e;
    public static final int design_bottom_navigation_icon_size = 0x7f07037f;
    public static final int design_bottom_navigation_item_max_width = 0x7f070380;
    public static final int design_bottom_navigation_item_min_width = 0x7f070381;
    /**
     * The value 0x7f070382 has no field. design_bottom_navigation_item_min_width ends at 0x381 and
     * this field starts at 0x383, so the design_ run is not fully contiguous.
     */
    public static final int design_bottom_navigation_margin = 0x7f070383;
    public static final int design_bottom_navigation_shadow_height = 0x7f070384;
    public static final int design_bottom_navigation_text_size = 0x7f070385;
    public static final int design_bottom_sheet_elevation = 0x7f070386;
    public static final int design_bottom_sheet_modal_elevation = 0x7f070387;
    public static final int design_bottom_sheet_peek_height_min = 0x7f070388;
    public static final int design_fab_border_width = 0x7f070389;
    public static final int design_fab_elevation = 0x7f07038a;
    public static final int design_fab_image_size = 0x7f07038b;
    public static final int design_fab_size_mini = 0x7f07038c;
    public static final int design_fab_size_normal = 0x7f07038d;
    public static final int design_fab_translation_z_hovered_focused = 0x7f07038e;
    public static final int design_fab_translation_z_pressed = 0x7f07038f;
    public static final int design_navigation_elevation = 0x7f070390;
    public static final int design_navigation_icon_padding = 0x7f070391;
    public static final int design_navigation_icon_size = 0x7f070392;
    public static final int design_navigation_item_horizontal_padding = 0x7f070393;
    public static final int design_navigation_item_icon_padding = 0x7f070394;
    public static final int design_navigation_max_width = 0x7f070395;
    public static final int design_navigation_padding_bottom = 0x7f070396;
    public static final int design_navigation_separator_vertical_padding = 0x7f070397;
    public static final int design_snackbar_action_inline_max_width = 0x7f070398;
    public static final int design_snackbar_action_text_color_alpha = 0x7f070399;
    public static final int design_snackbar_background_corner_radius = 0x7f07039a;
    public static final int design_snackbar_elevation = 0x7f07039b;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f07039c;
    public static final int design_snackbar_max_width = 0x7f07039d;
    public static final int design_snackbar_min_width = 0x7f07039e;
    public static final int design_snackbar_padding_horizontal = 0x7f07039f;
    public static final int design_snackbar_padding_vertical = 0x7f0703a0;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0703a1;
    public static final int design_snackbar_text_size = 0x7f0703a2;
    public static final int design_tab_max_width = 0x7f0703a3;
    public static final int design_tab_scrollable_min_width = 0x7f0703a4;
    public static final int design_tab_text_size = 0x7f0703a5;
    public static final int design_tab_text_size_2line = 0x7f0703a6;
    public static final int design_textinput_caption_translate_y = 0x7f0703a7;
    /**
     * From here the values run without a break from disabled_alpha_material_dark (0x3a8) to
     * fastscroll_minimum_range (0x3ac), joining the end of the design_ run at 0x3a7. The name says
     * alpha, but the field is an int identifier like every other field in the class.
     */
    public static final int disabled_alpha_material_dark = 0x7f0703a8;
    public static final int disabled_alpha_material_light = 0x7f0703a9;
    public static final int fastscroll_default_thickness = 0x7f0703aa;
    public static final int fastscroll_margin = 0x7f0703ab;
    public static final int fastscroll_minimum_range = 0x7f0703ac;
    /**
     * The largest step before the calendar fields comes here. fastscroll_minimum_range is 0x3ac
     * and this field is 0x3df, so the 50 values 0x3ad through 0x3de (0x3de - 0x3ad + 1 = 0x32)
     * have no field in this class.
     */
    public static final int highlight_alpha_material_colored = 0x7f0703df;
    public static final int highlight_alpha_material_dark = 0x7f0703e0;
    public static final int highlight_alpha_material_light = 0x7f0703e1;
    public static final int hint_alpha_material_dark = 0x7f0703e2;
    public static final int hint_alpha_material_light = 0x7f0703e3;
    public static final int hint_pressed_alpha_material_dark = 0x7f0703e4;
    public static final int hint_pressed_alpha_material_light = 0x7f0703e5;
    /**
     * The three item_touch_helper_ fields take 0x3e6, 0x3e7 and 0x3e8, continuing straight on from
     * the hint_ fields that end at 0x3e5.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0703e6;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0703e7;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0703e8;
    /**
     * The material_emphasis_ trio starts at 0x3f6, which leaves the 13 values 0x3e9 through 0x3f5
     * without a field.
     */
    public static final int material_emphasis_disabled = 0x7f0703f6;
    public static final int material_emphasis_high_type = 0x7f0703f7;
    public static final int material_emphasis_medium = 0x7f0703f8;
    /**
     * The two material_text_view_test_ fields take 0x403 and 0x404. No field takes the ten values
     * 0x3f9 through 0x402.
     */
    public static final int material_text_view_test_line_height = 0x7f070403;
    public static final int material_text_view_test_line_height_override = 0x7f070404;
    /**
     * The mtrl_ prefix begins here at 0x406. The value 0x405 between the preceding test field and
     * this one has no field.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f070406;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f070407;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f070408;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f070409;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f07040a;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f07040b;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f07040c;
    public static final int mtrl_badge_radius = 0x7f07040d;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f07040e;
    public static final int mtrl_badge_text_size = 0x7f07040f;
    /**
     * mtrl_badge_with_text_radius is at 0x412 although the previous badge field is at 0x40f, so
     * 0x410 and 0x411 have no field here.
     */
    public static final int mtrl_badge_with_text_radius = 0x7f070412;
    /**
     * This field comes before mtrl_bottomappbar_fab_bottom_margin both in value (0x413 against
     * 0x414) and in name order. When names are compared by character code, the uppercase O (0x4f)
     * sorts before the underscore (0x5f), so name order and value order agree here as they do
     * across the rest of the class.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070413;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f070414;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070415;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070416;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070417;
    public static final int mtrl_bottomappbar_height = 0x7f070418;
    public static final int mtrl_btn_corner_radius = 0x7f070419;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f07041a;
    public static final int mtrl_btn_disabled_elevation = 0x7f07041b;
    public static final int mtrl_btn_disabled_z = 0x7f07041c;
    public static final int mtrl_btn_elevation = 0x7f07041d;
    public static final int mtrl_btn_focused_z = 0x7f07041e;
    public static final int mtrl_btn_hovered_z = 0x7f07041f;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f070420;
    public static final int mtrl_btn_icon_padding = 0x7f070421;
    public static final int mtrl_btn_inset = 0x7f070422;
    public static final int mtrl_btn_letter_spacing = 0x7f070423;
    public static final int mtrl_btn_padding_bottom = 0x7f070424;
    public static final int mtrl_btn_padding_left = 0x7f070425;
    public static final int mtrl_btn_padding_right = 0x7f070426;
    public static final int mtrl_btn_padding_top = 0x7f070427;
    public static final int mtrl_btn_pressed_z = 0x7f070428;
    /**
     * mtrl_btn_pressed_z is 0x428 and this field is 0x42a, so 0x429 has no field.
     */
    public static final int mtrl_btn_stroke_size = 0x7f07042a;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f07042b;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f07042c;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f07042d;
    public static final int mtrl_btn_text_size = 0x7f07042e;
    public static final int mtrl_btn_z = 0x7f07042f;
    /**
     * No field takes 0x430. The mtrl_calendar_ run then covers the 41 consecutive values 0x431
     * through 0x459 (0x459 - 0x431 + 1 = 0x29 = 41), one for each calendar field down to
     * mtrl_calendar_year_width.
     */
    public static final int mtrl_calendar_action_height = 0x7f070431;
    public static final int mtrl_calendar_action_padding = 0x7f070432;
    public static final int mtrl_calendar_bottom_padding = 0x7f070433;
    public static final int mtrl_calendar_content_padding = 0x7f070434;
    public static final int mtrl_calendar_day_corner = 0x7f070435;
    public static final int mtrl_calendar_day_height = 0x7f070436;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f070437;
    public static final int mtrl_calendar_day_today_stroke = 0x7f070438;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f070439;
    public static final int mtrl_calendar_day_width = 0x7f07043a;
    public static final int mtrl_calendar_days_of_week_height = 0x7f07043b;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f07043c;
    public static final int mtrl_calendar_header_content_padding = 0x7f07043d;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f07043e;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f07043f;
    public static final int mtrl_calendar_header_height = 0x7f070440;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f070441;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f070442;
    public static final int mtrl_calendar_header_text_padding = 0x7f070443;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070444;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070445;
    public static final int mtrl_calendar_landscape_header_width = 0x7f070446;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070447;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f070448;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f070449;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f07044a;
    public static final int mtrl_calendar_navigation_height = 0x7f07044b;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f07044c;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f07044d;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f07044e;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f07044f;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070450;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070451;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f070452;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f070453;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070454;
    public static final int mtrl_calendar_year_corner = 0x7f070455;
    public static final int mtrl_calendar_year_height = 0x7f070456;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f070457;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f070458;
    public static final int mtrl_calendar_year_width = 0x7f070459;
    /**
     * The mtrl_card_ fields continue without a break from the calendar run, taking 0x45a through
     * 0x45f.
     */
    public static final int mtrl_card_checked_icon_margin = 0x7f07045a;
    public static final int mtrl_card_checked_icon_size = 0x7f07045b;
    public static final int mtrl_card_corner_radius = 0x7f07045c;
    public static final int mtrl_card_dragged_z = 0x7f07045d;
    public static final int mtrl_card_elevation = 0x7f07045e;
    public static final int mtrl_card_spacing = 0x7f07045f;
    public static final int mtrl_chip_pressed_translation_z = 0x7f070460;
    public static final int mtrl_chip_text_size = 0x7f070461;
    /**
     * The value 0x462 between mtrl_chip_text_size (0x461) and this field has no field.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f070463;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070464;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070465;
    /**
     * The mtrl_extended_fab_ run takes the 17 consecutive values 0x466 through 0x476. The
     * mtrl_fab_, ripple, touch-target and navigation fields continue it without a break up to
     * 0x48a.
     */
    public static final int mtrl_extended_fab_bottom_padding = 0x7f070466;
    public static final int mtrl_extended_fab_corner_radius = 0x7f070467;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070468;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070469;
    public static final int mtrl_extended_fab_elevation = 0x7f07046a;
    public static final int mtrl_extended_fab_end_padding = 0x7f07046b;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f07046c;
    public static final int mtrl_extended_fab_icon_size = 0x7f07046d;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f07046e;
    public static final int mtrl_extended_fab_min_height = 0x7f07046f;
    public static final int mtrl_extended_fab_min_width = 0x7f070470;
    public static final int mtrl_extended_fab_start_padding = 0x7f070471;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f070472;
    public static final int mtrl_extended_fab_top_padding = 0x7f070473;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f070474;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070475;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070476;
    public static final int mtrl_fab_elevation = 0x7f070477;
    public static final int mtrl_fab_min_touch_target = 0x7f070478;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070479;
    public static final int mtrl_fab_translation_z_pressed = 0x7f07047a;
    public static final int mtrl_high_ripple_default_alpha = 0x7f07047b;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f07047c;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f07047d;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f07047e;
    public static final int mtrl_large_touch_target = 0x7f07047f;
    public static final int mtrl_low_ripple_default_alpha = 0x7f070480;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f070481;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f070482;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f070483;
    public static final int mtrl_min_touch_target_size = 0x7f070484;
    public static final int mtrl_navigation_elevation = 0x7f070485;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070486;
    public static final int mtrl_navigation_item_icon_padding = 0x7f070487;
    public static final int mtrl_navigation_item_icon_size = 0x7f070488;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070489;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f07048a;
    /**
     * The three mtrl_shape_corner_size_ fields start at 0x499. No field takes the 14 values 0x48b
     * through 0x498.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f070499;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f07049a;
    public static final int mtrl_shape_corner_size_small_component = 0x7f07049b;
    /**
     * The mtrl_snackbar_ fields start at 0x4a6, which leaves the ten values 0x49c through 0x4a5
     * with no field in this class.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f0704a6;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f0704a7;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f0704a8;
    public static final int mtrl_snackbar_margin = 0x7f0704a9;
    /**
     * mtrl_snackbar_margin ends at 0x4a9, and this field is at 0x4ac. The values 0x4aa and 0x4ab
     * therefore have no field.
     */
    public static final int mtrl_switch_thumb_elevation = 0x7f0704ac;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0704ad;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f0704ae;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0704af;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f0704b0;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0704b1;
    /**
     * The value 0x4b2 has no field, between mtrl_textinput_box_stroke_width_focused (0x4b1) and
     * this field (0x4b3).
     */
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f0704b3;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0704b4;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f0704b5;
    public static final int mtrl_toolbar_default_height = 0x7f0704b6;
    /**
     * The six values 0x4b7 through 0x4bc have no field. The notification_ run then takes the 15
     * consecutive values 0x4bd through 0x4cb, one per notification_ field.
     */
    public static final int notification_action_icon_size = 0x7f0704bd;
    public static final int notification_action_text_size = 0x7f0704be;
    public static final int notification_big_circle_margin = 0x7f0704bf;
    public static final int notification_content_margin_start = 0x7f0704c0;
    public static final int notification_large_icon_height = 0x7f0704c1;
    public static final int notification_large_icon_width = 0x7f0704c2;
    public static final int notification_main_column_padding_top = 0x7f0704c3;
    public static final int notification_media_narrow_margin = 0x7f0704c4;
    public static final int notification_right_icon_size = 0x7f0704c5;
    public static final int notification_right_side_padding_top = 0x7f0704c6;
    public static final int notification_small_icon_background_padding = 0x7f0704c7;
    public static final int notification_small_icon_size_as_large = 0x7f0704c8;
    public static final int notification_subtext_size = 0x7f0704c9;
    public static final int notification_top_pad = 0x7f0704ca;
    public static final int notification_top_pad_large_text = 0x7f0704cb;
    /**
     * test_mtrl_calendar_day_cornerSize sits alone at 0x505, after the widest step in the class.
     * No field takes the 57 values 0x4cc through 0x504 (0x504 - 0x4cc + 1 = 0x39).
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f070505;
    /**
     * The eight tooltip_ fields take the consecutive values 0x506 through 0x50d, directly after
     * the test field.
     */
    public static final int tooltip_corner_radius = 0x7f070506;
    public static final int tooltip_horizontal_padding = 0x7f070507;
    public static final int tooltip_margin = 0x7f070508;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070509;
    public static final int tooltip_precise_anchor_threshold = 0x7f07050a;
    public static final int tooltip_vertical_padding = 0x7f07050b;
    public static final int tooltip_y_offset_non_touch = 0x7f07050c;
    public static final int tooltip_y_offset_touch = 0x7f07050d;
    /**
     * Unlike every other field, this one is a blank final with no initializer. Java requires
     * exactly one assignment to it during class initialization, and that assignment is the one in
     * the static block below. Because it is not a constant variable, javac does not copy its value
     * into callers: they read it at run time, it cannot serve as a switch case label or annotation
     * value, and reading it triggers initialization of this class, which reading the other fields
     * does not. Its value, 0x521, still fits the ascending order, following the 19 values 0x50e
     * through 0x520 that have no field.
     */
    public static final int vna_bv_dialog_width;
    /**
     * The remaining vna_ fields take the seven consecutive values 0x522 through 0x528, directly
     * after vna_bv_dialog_width. 0x528 is the highest value in the class.
     */
    public static final int vna_control_panel_height = 0x7f070522;
    public static final int vna_copy_icon_margin = 0x7f070523;
    public static final int vna_copy_icon_size = 0x7f070524;
    public static final int vna_host_text_size = 0x7f070525;
    public static final int vna_large_text_space = 0x7f070526;
    public static final int vna_title_text_size = 0x7f070527;
    public static final int vna_web_view_default_height = 0x7f070528;

    static {
        // This static initializer runs once, when the class is first initialized. That happens
        // before any code reads vna_bv_dialog_width, so the field is never seen unset. Removing
        // this assignment, or adding a second one, makes the class fail to compile under Java's
        // definite-assignment rules for static finals. The other fields are constant variables, so
        // where this block sits in the text has no effect on their values.
        vna_bv_dialog_width = 0x7f070521;
    }
}
