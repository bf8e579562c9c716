/*
 * Holds int identifiers for layouts as public static final constants, one per layout name, with no
 * methods or instance state. Every field but one is a constant expression, which the compiler
 * copies into each class that reads it, so a changed value reaches those classes only after they
 * are recompiled. The one exception is assigned in the static initializer, so reads of it go
 * through this class at run time and trigger its initialization.
 */
package app.res.layout;

public final class LayoutIds {
            /**
             * Declared without an initializer, so Java requires exactly one assignment in the
             * static block below, and removing that assignment or adding a second is a compile
             * error. Because it is not a constant expression, it cannot serve as a switch case
             * label or an annotation value. Its value, 2131623986, falls between abc_tooltip and
             * custom_dialog in numeric order even though it is declared first.
             */
            public static final int activity_location_permission;
            /**
             * Within a run of related names the values rise by one per line in name order; for
             * example abc_action_bar_title_item is 2131623936 and abc_action_bar_up_container is
             * 2131623937. As compile-time constants these may be used as switch case labels.
             */
            public static final int abc_action_bar_title_item = 2131623936;
            public static final int abc_action_bar_up_container = 2131623937;
            public static final int abc_action_menu_item_layout = 2131623938;
            public static final int abc_action_menu_layout = 2131623939;
            public static final int abc_action_mode_bar = 2131623940;
            public static final int abc_action_mode_close_item_material = 2131623941;
            public static final int abc_activity_chooser_view = 2131623942;
            public static final int abc_activity_chooser_view_list_item = 2131623943;
            public static final int abc_alert_dialog_button_bar_material = 2131623944;
            public static final int abc_alert_dialog_material = 2131623945;
            public static final int abc_alert_dialog_title_material = 2131623946;
            public static final int abc_cascading_menu_item_layout = 2131623947;
            public static final int abc_dialog_title_material = 2131623948;
            public static final int abc_expanded_menu_layout = 2131623949;
            public static final int abc_list_menu_item_checkbox = 2131623950;
            public static final int abc_list_menu_item_icon = 2131623951;
            public static final int abc_list_menu_item_layout = 2131623952;
            public static final int abc_list_menu_item_radio = 2131623953;
            public static final int abc_popup_menu_header_item_layout = 2131623954;
            public static final int abc_popup_menu_item_layout = 2131623955;
            public static final int abc_screen_content_include = 2131623956;
            public static final int abc_screen_simple = 2131623957;
            public static final int abc_screen_simple_overlay_action_mode = 2131623958;
            public static final int abc_screen_toolbar = 2131623959;
            public static final int abc_search_dropdown_item_icons_2line = 2131623960;
            public static final int abc_search_view = 2131623961;
            public static final int abc_select_dialog_material = 2131623962;
            public static final int abc_tooltip = 2131623963;
            /**
             * Values jump between groups: abc_tooltip is 2131623963 while custom_dialog is
             * 2131624030, so adding an offset to one field does not reliably give the next field
             * in this listing.
             */
            public static final int custom_dialog = 2131624030;
            public static final int design_bottom_navigation_item = 2131624032;
            public static final int design_bottom_sheet_dialog = 2131624033;
            public static final int design_layout_snackbar = 2131624034;
            public static final int design_layout_snackbar_include = 2131624035;
            public static final int design_layout_tab_icon = 2131624036;
            public static final int design_layout_tab_text = 2131624037;
            public static final int design_menu_item_action_area = 2131624038;
            public static final int design_navigation_item = 2131624039;
            public static final int design_navigation_item_header = 2131624040;
            public static final int design_navigation_item_separator = 2131624041;
            public static final int design_navigation_item_subheader = 2131624042;
            public static final int design_navigation_menu = 2131624043;
            public static final int design_navigation_menu_item = 2131624044;
            public static final int design_text_input_end_icon = 2131624045;
            public static final int design_text_input_start_icon = 2131624046;
            /**
             * The material_ group is fourteen consecutive values, 2131624166 through 2131624179,
             * one gap after the design_ group that ends at 2131624046.
             */
            public static final int material_chip_input_combo = 2131624166;
            public static final int material_clock_display = 2131624167;
            public static final int material_clock_display_divider = 2131624168;
            public static final int material_clock_period_toggle = 2131624169;
            public static final int material_clock_period_toggle_land = 2131624170;
            public static final int material_clockface_textview = 2131624171;
            public static final int material_clockface_view = 2131624172;
            public static final int material_radial_view_group = 2131624173;
            public static final int material_textinput_timepicker = 2131624174;
            public static final int material_time_chip = 2131624175;
            public static final int material_time_input = 2131624176;
            public static final int material_timepicker = 2131624177;
            public static final int material_timepicker_dialog = 2131624178;
            public static final int material_timepicker_textinput_display = 2131624179;
            /**
             * The mtrl_ group is twenty-eight consecutive values, 2131624189 through 2131624216,
             * in the same name order as the declarations.
             */
            public static final int mtrl_alert_dialog = 2131624189;
            public static final int mtrl_alert_dialog_actions = 2131624190;
            public static final int mtrl_alert_dialog_title = 2131624191;
            public static final int mtrl_alert_select_dialog_item = 2131624192;
            public static final int mtrl_alert_select_dialog_multichoice = 2131624193;
            public static final int mtrl_alert_select_dialog_singlechoice = 2131624194;
            public static final int mtrl_calendar_day = 2131624195;
            public static final int mtrl_calendar_day_of_week = 2131624196;
            public static final int mtrl_calendar_days_of_week = 2131624197;
            public static final int mtrl_calendar_horizontal = 2131624198;
            public static final int mtrl_calendar_month = 2131624199;
            public static final int mtrl_calendar_month_labeled = 2131624200;
            public static final int mtrl_calendar_month_navigation = 2131624201;
            public static final int mtrl_calendar_months = 2131624202;
            public static final int mtrl_calendar_vertical = 2131624203;
            public static final int mtrl_calendar_year = 2131624204;
            public static final int mtrl_layout_snackbar = 2131624205;
            public static final int mtrl_layout_snackbar_include = 2131624206;
            public static final int mtrl_picker_actions = 2131624207;
            public static final int mtrl_picker_dialog = 2131624208;
            public static final int mtrl_picker_fullscreen = 2131624209;
            public static final int mtrl_picker_header_dialog = 2131624210;
            public static final int mtrl_picker_header_fullscreen = 2131624211;
            public static final int mtrl_picker_header_selection_text = 2131624212;
            public static final int mtrl_picker_header_title_text = 2131624213;
            public static final int mtrl_picker_header_toggle = 2131624214;
            public static final int mtrl_picker_text_input_date = 2131624215;
            public static final int mtrl_picker_text_input_date_range = 2131624216;
            /**
             * This group is not contiguous: notification_action_tombstone is 2131624219 but the
             * next field is 2131624226, and the one after 2131624227 is 2131624231, so these
             * fields cannot be walked as a numeric range.
             */
            public static final int notification_action = 2131624218;
            public static final int notification_action_tombstone = 2131624219;
            public static final int notification_template_custom_big = 2131624226;
            public static final int notification_template_icon_group = 2131624227;
            public static final int notification_template_part_chronometer = 2131624231;
            public static final int notification_template_part_time = 2131624232;
            /**
             * Three consecutive values, 2131624235 through 2131624237, in the single, multi and
             * single-choice name order of the declarations.
             */
            public static final int select_dialog_item_material = 2131624235;
            public static final int select_dialog_multichoice_material = 2131624236;
            public static final int select_dialog_singlechoice_material = 2131624237;
            public static final int support_simple_spinner_dropdown_item = 2131624259;
            /**
             * The test_ fields are public like the rest, and nothing in this class limits them to
             * test code; they run from 2131624260 through 2131624268.
             */
            public static final int test_action_chip = 2131624260;
            public static final int test_chip_zero_corner_radius = 2131624261;
            public static final int test_design_checkbox = 2131624262;
            public static final int test_design_radiobutton = 2131624263;
            public static final int test_reflow_chipgroup = 2131624264;
            public static final int test_toolbar = 2131624265;
            public static final int test_toolbar_custom_background = 2131624266;
            public static final int test_toolbar_elevation = 2131624267;
            public static final int test_toolbar_surface = 2131624268;
            /**
             * The final group runs 2131624269 through 2131624273, so text_view_without_line_height
             * holds the largest value in the class.
             */
            public static final int text_view_with_line_height_from_appearance = 2131624269;
            public static final int text_view_with_line_height_from_layout = 2131624270;
            public static final int text_view_with_line_height_from_style = 2131624271;
            public static final int text_view_with_theme_line_height = 2131624272;
            public static final int text_view_without_line_height = 2131624273;

            // Assigned at class initialization, so it is not a compile-time constant.
            static {
                // Runs once during class initialization, before any other class's read of this
                // field completes, so other classes see 2131623986 rather than the default 0 once
                // initialization has finished.
                activity_location_permission = 2131623986;
            }

        }
