package com.calverex.smart.rnplugin.trctmultilinechartview;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
    }

    public static final class animator {
        private animator() {}
    }

    public static final class array {
        private array() {}
    }

    public static final class attr {
        private attr() {}
    }

    public static final class bool {
        private bool() {}
    }

    public static final class color {
        private color() {}
    }

    public static final class dimen {
        private dimen() {}
    }

    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230755;

        public static final int abc_action_bar_item_background_material = 2131230756;

        public static final int abc_btn_borderless_material = 2131230757;

        public static final int abc_btn_check_material = 2131230758;

        public static final int abc_btn_check_material_anim = 2131230759;

        public static final int abc_btn_check_to_on_mtrl_000 = 2131230760;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131230761;

        public static final int abc_btn_colored_material = 2131230762;

        public static final int abc_btn_default_mtrl_shape = 2131230763;

        public static final int abc_btn_radio_material = 2131230764;

        public static final int abc_btn_radio_material_anim = 2131230765;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230766;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230767;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230768;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230769;

        public static final int abc_cab_background_internal_bg = 2131230770;

        public static final int abc_cab_background_top_material = 2131230771;

        public static final int abc_cab_background_top_mtrl_alpha = 2131230772;

        public static final int abc_control_background_material = 2131230773;

        public static final int abc_dialog_material_background = 2131230774;

        public static final int abc_edit_text_material = 2131230775;

        public static final int abc_ic_ab_back_material = 2131230776;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230777;

        public static final int abc_ic_clear_material = 2131230778;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230779;

        public static final int abc_ic_go_search_api_material = 2131230780;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230781;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230782;

        public static final int abc_ic_menu_overflow_material = 2131230783;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230784;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230785;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131230786;

        public static final int abc_ic_search_api_material = 2131230787;

        public static final int abc_ic_star_black_16dp = 2131230788;

        public static final int abc_ic_star_black_36dp = 2131230789;

        public static final int abc_ic_star_black_48dp = 2131230790;

        public static final int abc_ic_star_half_black_16dp = 2131230791;

        public static final int abc_ic_star_half_black_36dp = 2131230792;

        public static final int abc_ic_star_half_black_48dp = 2131230793;

        public static final int abc_ic_voice_search_api_material = 2131230794;

        public static final int abc_item_background_holo_dark = 2131230795;

        public static final int abc_item_background_holo_light = 2131230796;

        public static final int abc_list_divider_material = 2131230797;

        public static final int abc_list_divider_mtrl_alpha = 2131230798;

        public static final int abc_list_focused_holo = 2131230799;

        public static final int abc_list_longpressed_holo = 2131230800;

        public static final int abc_list_pressed_holo_dark = 2131230801;

        public static final int abc_list_pressed_holo_light = 2131230802;

        public static final int abc_list_selector_background_transition_holo_dark = 2131230803;

        public static final int abc_list_selector_background_transition_holo_light = 2131230804;

        public static final int abc_list_selector_disabled_holo_dark = 2131230805;

        public static final int abc_list_selector_disabled_holo_light = 2131230806;

        public static final int abc_list_selector_holo_dark = 2131230807;

        public static final int abc_list_selector_holo_light = 2131230808;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;

        public static final int abc_popup_background_mtrl_mult = 2131230810;

        public static final int abc_ratingbar_indicator_material = 2131230811;

        public static final int abc_ratingbar_material = 2131230812;

        public static final int abc_ratingbar_small_material = 2131230813;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;

        public static final int abc_scrubber_track_mtrl_alpha = 2131230818;

        public static final int abc_seekbar_thumb_material = 2131230819;

        public static final int abc_seekbar_tick_mark_material = 2131230820;

        public static final int abc_seekbar_track_material = 2131230821;

        public static final int abc_spinner_mtrl_am_alpha = 2131230822;

        public static final int abc_spinner_textfield_background_material = 2131230823;

        public static final int abc_switch_thumb_material = 2131230824;

        public static final int abc_switch_track_mtrl_alpha = 2131230825;

        public static final int abc_tab_indicator_material = 2131230826;

        public static final int abc_tab_indicator_mtrl_alpha = 2131230827;

        public static final int abc_text_cursor_material = 2131230828;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131230829;

        public static final int abc_text_select_handle_left_mtrl_light = 2131230830;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230831;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131230832;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131230833;

        public static final int abc_text_select_handle_right_mtrl_light = 2131230834;

        public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

        public static final int abc_textfield_default_mtrl_alpha = 2131230836;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

        public static final int abc_textfield_search_material = 2131230839;

        public static final int abc_vector_test = 2131230840;

        public static final int add_device_button_bg = 2131230879;

        public static final int arrow_more = 2131230893;

        public static final int at_global_reddot = 2131230895;

        public static final int avd_hide_password = 2131230897;

        public static final int avd_show_password = 2131230898;

        public static final int baselist_global_reddot = 2131230903;

        public static final int baselist_text_more = 2131230904;

        public static final int bg_button = 2131230906;

        public static final int bg_net_state_green = 2131230920;

        public static final int bg_net_state_orange = 2131230921;

        public static final int bg_pressed = 2131230924;

        public static final int bg_pressed_exit_fading = 2131230925;

        public static final int bg_text_on_preview = 2131230934;

        public static final int bg_white_round = 2131230938;

        public static final int btn_add_share_none_bg = 2131230955;

        public static final int btn_checkbox_checked_mtrl = 2131230957;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230958;

        public static final int btn_checkbox_unchecked_mtrl = 2131230959;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230960;

        public static final int btn_login_bg = 2131230962;

        public static final int btn_radio_off_mtrl = 2131230963;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131230964;

        public static final int btn_radio_on_mtrl = 2131230965;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131230966;

        public static final int button_check_net_again = 2131230984;

        public static final int button_login_bg = 2131230985;

        public static final int button_login_bg_hover = 2131230986;

        public static final int camera_crop = 2131231114;

        public static final int common_full_open_on_phone = 2131231513;

        public static final int common_google_signin_btn_icon_dark = 2131231514;

        public static final int common_google_signin_btn_icon_dark_focused = 2131231515;

        public static final int common_google_signin_btn_icon_dark_normal = 2131231516;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131231517;

        public static final int common_google_signin_btn_icon_disabled = 2131231518;

        public static final int common_google_signin_btn_icon_light = 2131231519;

        public static final int common_google_signin_btn_icon_light_focused = 2131231520;

        public static final int common_google_signin_btn_icon_light_normal = 2131231521;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131231522;

        public static final int common_google_signin_btn_text_dark = 2131231523;

        public static final int common_google_signin_btn_text_dark_focused = 2131231524;

        public static final int common_google_signin_btn_text_dark_normal = 2131231525;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131231526;

        public static final int common_google_signin_btn_text_disabled = 2131231527;

        public static final int common_google_signin_btn_text_light = 2131231528;

        public static final int common_google_signin_btn_text_light_focused = 2131231529;

        public static final int common_google_signin_btn_text_light_normal = 2131231530;

        public static final int common_google_signin_btn_text_light_normal_background = 2131231531;

        public static final int cursor_orange = 2131231629;

        public static final int design_bottom_navigation_item_background = 2131231631;

        public static final int design_fab_background = 2131231632;

        public static final int design_ic_visibility = 2131231633;

        public static final int design_ic_visibility_off = 2131231634;

        public static final int design_password_eye = 2131231635;

        public static final int design_snackbar_background = 2131231636;

        public static final int divider_picker = 2131231700;

        public static final int edit_text_bg_layout = 2131231708;

        public static final int geometry_shadow = 2131231826;

        public static final int googleg_disabled_color_18 = 2131231828;

        public static final int googleg_standard_color_18 = 2131231829;

        public static final int homepage_anim_upgrade = 2131231844;

        public static final int homepage_shape_bg_radus_4 = 2131231852;

        public static final int ic_calendar_black_24dp = 2131231861;

        public static final int ic_clear_black_24dp = 2131231863;

        public static final int ic_edit_black_24dp = 2131231869;

        public static final int ic_keyboard_arrow_left_black_24dp = 2131231889;

        public static final int ic_keyboard_arrow_right_black_24dp = 2131231890;

        public static final int ic_launcher_48 = 2131231892;

        public static final int ic_menu_arrow_down_black_24dp = 2131231897;

        public static final int ic_menu_arrow_up_black_24dp = 2131231898;

        public static final int ic_mtrl_checked_circle = 2131231915;

        public static final int ic_mtrl_chip_checked_black = 2131231916;

        public static final int ic_mtrl_chip_checked_circle = 2131231917;

        public static final int ic_mtrl_chip_close_circle = 2131231918;

        public static final int ic_search = 2131231941;

        public static final int ic_search2 = 2131231942;

        public static final int ic_search3 = 2131231943;

        public static final int icon_free = 2131231977;

        public static final int icon_hot = 2131231979;

        public static final int icon_new = 2131231987;

        public static final int library_drawable_test = 2131232036;

        public static final int list_pressed_holo_light = 2131232278;

        public static final int list_selector = 2131232279;

        public static final int menu_list_middle = 2131232388;

        public static final int menu_list_thin_middle = 2131232389;

        public static final int mtrl_dialog_background = 2131232499;

        public static final int mtrl_dropdown_arrow = 2131232500;

        public static final int mtrl_ic_arrow_drop_down = 2131232501;

        public static final int mtrl_ic_arrow_drop_up = 2131232502;

        public static final int mtrl_ic_cancel = 2131232503;

        public static final int mtrl_ic_error = 2131232504;

        public static final int mtrl_popupmenu_background = 2131232505;

        public static final int mtrl_popupmenu_background_dark = 2131232506;

        public static final int mtrl_tabs_default_indicator = 2131232507;

        public static final int navigation_empty_icon = 2131232538;

        public static final int notification_action_background = 2131232577;

        public static final int notification_bg = 2131232578;

        public static final int notification_bg_low = 2131232579;

        public static final int notification_bg_low_normal = 2131232580;

        public static final int notification_bg_low_pressed = 2131232581;

        public static final int notification_bg_normal = 2131232582;

        public static final int notification_bg_normal_pressed = 2131232583;

        public static final int notification_icon_background = 2131232584;

        public static final int notification_template_icon_bg = 2131232585;

        public static final int notification_template_icon_low_bg = 2131232586;

        public static final int notification_tile_bg = 2131232587;

        public static final int notify_panel_notification_icon_bg = 2131232588;

        public static final int rounded_corners = 2131232889;

        public static final int scan_light = 2131232895;

        public static final int scene_indicator_gray_radius = 2131232989;

        public static final int scene_indicator_radius = 2131232990;

        public static final int scene_lighting_temp_rectangle_bg2 = 2131233004;

        public static final int shape_dev_config_tip = 2131233110;

        public static final int shape_oval_button_white = 2131233111;

        public static final int shape_transparent = 2131233115;

        public static final int shape_white_radius = 2131233116;

        public static final int switch_button_back_color = 2131233159;

        public static final int switch_checked_false = 2131233160;

        public static final int switch_checked_true = 2131233162;

        public static final int test_custom_background = 2131233168;

        public static final int test_library_drawable_test = 2131233169;

        public static final int thing_base_ui_dialog_scroll = 2131233180;

        public static final int thing_base_ui_ic_loading_56dp = 2131233181;

        public static final int thing_base_ui_scene_indicator_gray_radius = 2131233182;

        public static final int thing_base_ui_scene_indicator_radius = 2131233183;

        public static final int thing_base_ui_tab_shape_red_dot = 2131233184;

        public static final int thing_base_ui_widget_btn_select = 2131233185;

        public static final int thing_color_line = 2131233195;

        public static final int thing_common_actionsheet_button_background = 2131233196;

        public static final int thing_common_cell_ic_arrow_24dp = 2131233197;

        public static final int thing_common_dialog_button_background = 2131233198;

        public static final int thing_common_dialog_guide_button_secondary = 2131233199;

        public static final int thing_common_dialog_ic_close_24dp = 2131233200;

        public static final int thing_common_edittext_curso_style = 2131233201;

        public static final int thing_common_ic_home_btn_delete_ic2_n6 = 2131233202;

        public static final int thing_common_ic_home_topbar_add_ic4_m1 = 2131233203;

        public static final int thing_common_ic_home_topbar_energy_ic3_n2 = 2131233204;

        public static final int thing_common_ic_home_topbar_gateway_ic3_n2 = 2131233205;

        public static final int thing_common_ic_home_topbar_ipc_ic3_n2 = 2131233206;

        public static final int thing_common_ic_home_topbar_security_ic3_n2 = 2131233207;

        public static final int thing_common_ic_home_topbar_voice_ic3_n2 = 2131233208;

        public static final int thing_common_ic_navbar_arrow_left_ic3_b2 = 2131233209;

        public static final int thing_common_ic_navbar_arrow_left_ic3_n1 = 2131233210;

        public static final int thing_common_ic_navbar_scanning_ic3_n1 = 2131233211;

        public static final int thing_common_ic_popover_device_ic3_n1 = 2131233212;

        public static final int thing_common_ic_popover_management_ic3_n1 = 2131233213;

        public static final int thing_common_ic_popover_room_ic3_n1 = 2131233214;

        public static final int thing_common_ic_popup_arrow_down_ic3_n4 = 2131233215;

        public static final int thing_common_ic_search = 2131233216;

        public static final int thing_common_ic_smart_topbar_add_ic4_n1 = 2131233217;

        public static final int thing_common_input_delete_ic3_n4 = 2131233218;

        public static final int thing_common_materialedittext_bg = 2131233219;

        public static final int thing_common_popver_bg = 2131233220;

        public static final int thing_common_searchview_bg_b2 = 2131233221;

        public static final int thing_common_searchview_bg_gray = 2131233222;

        public static final int thing_common_shape_paragraph_edit_bg = 2131233223;

        public static final int thing_common_shape_transparent = 2131233224;

        public static final int thing_common_shape_vcv_et_bg_focus = 2131233225;

        public static final int thing_common_shape_vcv_et_bg_normal = 2131233226;

        public static final int thing_common_shape_vcv_et_divider_verifying = 2131233227;

        public static final int thing_common_shape_vcv_et_line_bg_focus = 2131233228;

        public static final int thing_common_shape_vcv_et_line_bg_normal = 2131233229;

        public static final int thing_common_shape_vcv_et_line_divider_verifying = 2131233230;

        public static final int thing_common_toast_icon_alarm = 2131233231;

        public static final int thing_common_toast_icon_error = 2131233232;

        public static final int thing_common_toast_icon_success = 2131233233;

        public static final int thing_common_triangle_down = 2131233234;

        public static final int thing_common_triangle_left = 2131233235;

        public static final int thing_common_triangle_right = 2131233236;

        public static final int thing_common_triangle_up = 2131233237;

        public static final int thing_group_selected = 2131233248;

        public static final int thing_group_un_select = 2131233249;

        public static final int thing_hb_back_icon = 2131233251;

        public static final int thing_hb_circle_progress = 2131233252;

        public static final int thing_hb_error = 2131233253;

        public static final int thing_hb_loading = 2131233254;

        public static final int thing_hb_next_icon = 2131233255;

        public static final int thing_hb_next_icon_dis = 2131233256;

        public static final int thing_hb_refresh_icon = 2131233257;

        public static final int thing_hb_stop_icon = 2131233258;

        public static final int thing_nolist_logo = 2131233278;

        public static final int thing_scrollbar_thumb = 2131233285;

        public static final int thing_toast_bg = 2131233294;

        public static final int thing_toast_right = 2131233295;

        public static final int thing_widget_divider = 2131233322;

        public static final int toolbar_menu_refresh = 2131233330;

        public static final int tooltip_frame_dark = 2131233331;

        public static final int tooltip_frame_light = 2131233332;

        public static final int transpant_bg = 2131233336;

        public static final int ty_list_selected = 2131233338;

        public static final int uispecs_add = 2131233343;

        public static final int uispecs_arrow_bottom = 2131233344;

        public static final int uispecs_bg_circle = 2131233347;

        public static final int uispecs_bg_dialog = 2131233348;

        public static final int uispecs_bg_dialog_btn = 2131233349;

        public static final int uispecs_bg_dialog_btn_left = 2131233350;

        public static final int uispecs_bg_dialog_btn_right = 2131233351;

        public static final int uispecs_bg_dialog_center = 2131233352;

        public static final int uispecs_bg_dialog_no_space = 2131233356;

        public static final int uispecs_bg_loading_dialog = 2131233358;

        public static final int uispecs_bg_operators_radius8 = 2131233359;

        public static final int uispecs_choose_icon_iv_bg = 2131233364;

        public static final int uispecs_choose_image_gray_cover = 2131233365;

        public static final int uispecs_choose_image_iv_bg = 2131233366;

        public static final int uispecs_clear_icon = 2131233368;

        public static final int uispecs_color_seekbar_indicator = 2131233369;

        public static final int uispecs_color_switch_dark = 2131233370;

        public static final int uispecs_delete = 2131233371;

        public static final int uispecs_dialog_footer_select_bg = 2131233372;

        public static final int uispecs_dialog_footer_select_bg_left = 2131233373;

        public static final int uispecs_dialog_footer_select_bg_right = 2131233374;

        public static final int uispecs_dialog_input_clear_btn_drawable = 2131233375;

        public static final int uispecs_dialog_select_bg = 2131233376;

        public static final int uispecs_dialog_select_top_corner_bg = 2131233377;

        public static final int uispecs_disable_action_icon = 2131233378;

        public static final int uispecs_display_view_left = 2131233379;

        public static final int uispecs_display_view_right = 2131233380;

        public static final int uispecs_edit_clear = 2131233381;

        public static final int uispecs_homepage_anim_upgrade = 2131233382;

        public static final int uispecs_icon_add = 2131233384;

        public static final int uispecs_icon_close = 2131233385;

        public static final int uispecs_icon_election_gateway = 2131233386;

        public static final int uispecs_icon_minus = 2131233387;

        public static final int uispecs_icon_tick = 2131233388;

        public static final int uispecs_icon_warn = 2131233389;

        public static final int uispecs_indicator_color_img = 2131233390;

        public static final int uispecs_indicator_tv_bg = 2131233391;

        public static final int uispecs_loading = 2131233398;

        public static final int uispecs_loading_white = 2131233399;

        public static final int uispecs_menu_add = 2131233400;

        public static final int uispecs_menu_back = 2131233401;

        public static final int uispecs_menu_back_black = 2131233402;

        public static final int uispecs_menu_back_white = 2131233403;

        public static final int uispecs_menu_close = 2131233404;

        public static final int uispecs_menu_edit = 2131233405;

        public static final int uispecs_menu_energy = 2131233406;

        public static final int uispecs_menu_ipc = 2131233407;

        public static final int uispecs_menu_name_more = 2131233408;

        public static final int uispecs_menu_scan = 2131233409;

        public static final int uispecs_menu_security = 2131233410;

        public static final int uispecs_menu_setting = 2131233411;

        public static final int uispecs_menu_voice = 2131233412;

        public static final int uispecs_oval_fill_red_nomal = 2131233413;

        public static final int uispecs_oval_fill_red_pressed = 2131233414;

        public static final int uispecs_oval_stroke_gray_nomal = 2131233415;

        public static final int uispecs_oval_stroke_gray_pressed = 2131233416;

        public static final int uispecs_palette_circle_fill = 2131233417;

        public static final int uispecs_rotate_loading = 2131233418;

        public static final int uispecs_rotate_loading_white = 2131233419;

        public static final int uispecs_sbbrightness_icon = 2131233420;

        public static final int uispecs_sbbrightness_left = 2131233421;

        public static final int uispecs_sbbrightness_right = 2131233422;

        public static final int uispecs_sbcolor_icon = 2131233423;

        public static final int uispecs_sbcolor_left = 2131233424;

        public static final int uispecs_sbcolor_right = 2131233425;

        public static final int uispecs_sbsaturation_icon = 2131233426;

        public static final int uispecs_sbsaturation_left = 2131233427;

        public static final int uispecs_sbsaturation_right = 2131233428;

        public static final int uispecs_sbtemp_cold = 2131233429;

        public static final int uispecs_sbtemp_cold_icon = 2131233430;

        public static final int uispecs_sbtemp_left = 2131233431;

        public static final int uispecs_sbtemp_right = 2131233432;

        public static final int uispecs_sbtemp_warm = 2131233433;

        public static final int uispecs_scene_bg_circle_white_20 = 2131233434;

        public static final int uispecs_scene_grey_arrow = 2131233435;

        public static final int uispecs_seek_lightness = 2131233436;

        public static final int uispecs_seek_temp = 2131233437;

        public static final int uispecs_seek_value_data = 2131233438;

        public static final int uispecs_seekbar_indicator = 2131233439;

        public static final int uispecs_selector_button = 2131233440;

        public static final int uispecs_selector_button_white = 2131233441;

        public static final int uispecs_selector_countdown_cancel = 2131233442;

        public static final int uispecs_selector_countdown_start = 2131233443;

        public static final int uispecs_selector_item_bg = 2131233448;

        public static final int uispecs_shadow_bg = 2131233449;

        public static final int uispecs_shape_btn_disable = 2131233450;

        public static final int uispecs_shape_btn_disable_white = 2131233451;

        public static final int uispecs_shape_btn_normal = 2131233452;

        public static final int uispecs_shape_btn_pressed = 2131233453;

        public static final int uispecs_shape_btn_pressed_white = 2131233454;

        public static final int uispecs_shape_loading_radius_8 = 2131233464;

        public static final int uispecs_shape_progress_dialog_8 = 2131233465;

        public static final int uispecs_shape_raduis_14 = 2131233466;

        public static final int uispecs_shape_raduis_22 = 2131233467;

        public static final int uispecs_shape_raduis_b1_c3_3 = 2131233468;

        public static final int uispecs_shape_red_dot = 2131233469;

        public static final int uispecs_shape_red_dot_8 = 2131233470;

        public static final int uispecs_shape_search_item_bg_normal = 2131233471;

        public static final int uispecs_shape_search_item_bg_pressed = 2131233472;

        public static final int uispecs_single_choose_bar_select_bg = 2131233475;

        public static final int uispecs_svg_add = 2131233476;

        public static final int uispecs_svg_add_26 = 2131233477;

        public static final int uispecs_svg_checked = 2131233478;

        public static final int uispecs_svg_home = 2131233479;

        public static final int uispecs_svg_selected = 2131233480;

        public static final int uispecs_svg_unchecked = 2131233481;

        public static final int uispecs_svg_warn = 2131233482;

        public static final int uispecs_switch_bg = 2131233483;

        public static final int uispecs_switch_close = 2131233484;

        public static final int uispecs_switch_close_bg = 2131233485;

        public static final int uispecs_switch_open = 2131233488;

        public static final int uispecs_switch_open_bg = 2131233489;

        public static final int uispecs_switch_open_center = 2131233490;

        public static final int uispecs_toast_attention = 2131233494;

        public static final int uispecs_toast_bg = 2131233495;

        public static final int uispecs_toast_right = 2131233496;

        public static final int uispecs_toast_theme_bg = 2131233497;

        public static final int uispecs_toast_time = 2131233498;

        public static final int uispecs_toast_untheme_bg = 2131233499;

        private drawable() {}
    }

    public static final class font {
        private font() {}
    }

    public static final class id {
        public static final int firstViewId;

        public static final int secondViewId;

        public static final int thirdViewId;

        // Assigned in a static block so the values are not compile-time constants
        static {
            firstViewId = 2131363674;
            secondViewId = 2131364887;
            thirdViewId = 2131366375;
        }

        private id() {}
    }

    public static final class integer {
        private integer() {}
    }

    public static final class interpolator {
        private interpolator() {}
    }

    public static final class layout {
        public static final int contentLayout;

        static {
            contentLayout = 2131559392;
        }

        private layout() {}
    }

    public static final class menu {
        private menu() {}
    }

    public static final class mipmap {
        private mipmap() {}
    }

    public static final class plurals {
        private plurals() {}
    }

    public static final class raw {
        private raw() {}
    }

    public static final class string {
        private string() {}
    }

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        public static final int[] attrIdsSet001 = {
            2130968687, 2130968695, 2130968696, 2130969042, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969047, 2130969155,
            2130969184, 2130969185, 2130969239, 2130969348, 2130969354,
            2130969364, 2130969365, 2130969367, 2130969403, 2130969488,
            2130969673, 2130969760, 2130969826, 2130969841, 2130969842,
            2130970141, 2130970144, 2130970403, 2130970414};

        public static final int[] attrIdsSet002 = {16842931};

        public static final int[] attrIdsSet003 = {16843071};

        public static final int[] attrIdsSet004 = {};

        public static final int[] attrIdsSet005 = {
            2130968687, 2130968695, 2130968996, 2130969348, 2130970144,
            2130970414};

        public static final int[] attrIdsSet006 = {2130969260, 2130969404};

        public static final int[] attrIdsSet007 = {
            2130968628, 2130968629};

        public static final int[] attrIdsSet008 = {
            16842994, 2130968774, 2130968775, 2130969650, 2130969651,
            2130969754, 2130970070, 2130970091};

        public static final int[] attrIdsSet009 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        public static final int[] attrIdsSet010 = {16842960, 16843161};

        public static final int[] attrIdsSet011 = {
            16843161, 16843849, 16843850, 16843851};

        public static final int[] attrIdsSet012 = {16843161};

        public static final int[] attrIdsSet013 = {16842755, 16843213};

        public static final int[] attrIdsSet014 = {
            16843073, 16843160, 16843198, 16843199, 16843200, 16843486,
            16843487, 2130970486};

        public static final int[] attrIdsSet015 = {
            16842964, 16843919, 16844096, 2130969239, 2130969261,
            2130969634, 2130969635, 2130970129};

        public static final int[] attrIdsSet016 = {
            2130970123, 2130970124, 2130970126, 2130970127};

        public static final int[] attrIdsSet017 = {
            2130969617, 2130969618};

        public static final int[] attrIdsSet018 = {
            16843033, 2130970111, 2130970400, 2130970402};

        public static final int[] attrIdsSet019 = {
            16843074, 2130970395, 2130970396, 2130970397};

        public static final int[] attrIdsSet020 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};

        public static final int[] attrIdsSet021 = {
            16842804, 2130968671, 2130968672, 2130968673, 2130968674,
            2130968675, 2130969199, 2130969200, 2130969202, 2130969203,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969289,
            2130969313, 2130969321, 2130969543, 2130969642, 2130970207,
            2130970240};

        public static final int[] attrIdsSet022 = {
            16842839, 16842926, 2130968588, 2130968589, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
            2130968617, 2130968618, 2130968622, 2130968638, 2130968639,
            2130968640, 2130968641, 2130968669, 2130968738, 2130968767,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968777,
            2130968778, 2130968947, 2130968955, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
            2130969016, 2130969017, 2130969024, 2130969057, 2130969179,
            2130969180, 2130969181, 2130969189, 2130969191, 2130969212,
            2130969213, 2130969236, 2130969237, 2130969238, 2130969364,
            2130969395, 2130969646, 2130969647, 2130969648, 2130969649,
            2130969652, 2130969653, 2130969654, 2130969655, 2130969656,
            2130969657, 2130969658, 2130969659, 2130969660, 2130969795,
            2130969796, 2130969797, 2130969825, 2130969827, 2130969892,
            2130969897, 2130969898, 2130969899, 2130970024, 2130970027,
            2130970033, 2130970034, 2130970108, 2130970109, 2130970170,
            2130970218, 2130970220, 2130970221, 2130970222, 2130970224,
            2130970225, 2130970226, 2130970227, 2130970232, 2130970235,
            2130970418, 2130970419, 2130970420, 2130970421, 2130970490,
            2130970538, 2130970539, 2130970540, 2130970541, 2130970542,
            2130970543, 2130970544, 2130970545, 2130970546, 2130970547};

        public static final int[] attrIdsSet023 = {2130968664, 2130968665,
            2130968666, 2130968667};

        public static final int[] attrIdsSet024 = {
            16843122, 16843124, 16843126, 16843362, 16843363, 16843395,
            16843436, 16843437};

        public static final int[] attrIdsSet025 = {
            2130968688, 2130968699, 2130968701, 2130969718, 2130969770};

        public static final int[] attrIdsSet026 = {
            2130968697, 2130969239, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969355};

        public static final int[] attrIdsSet027 = {
            2130968697, 2130969239, 2130969480, 2130969483, 2130969485,
            2130969486, 2130969489, 2130969502, 2130969503, 2130969504,
            2130969538, 2130969727};

        public static final int[] attrIdsSet028 = {
            16843840, 2130968697, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968721, 2130968722, 2130968723, 2130970055,
            2130970058};

        public static final int[] attrIdsSet029 = {2130968644};

        public static final int[] attrIdsSet030 = {
            16843071, 16843072, 2130968917, 2130968918, 2130968919,
            2130968921, 2130968922, 2130968923, 2130969048, 2130969049,
            2130969050, 2130969051, 2130969052};

        public static final int[] attrIdsSet031 = {
            2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
            2130968937, 2130968938, 2130968939, 2130968940, 2130968941};

        public static final int[] attrIdsSet032 = {2130968925, 2130968926,
            2130968927, 2130968928, 2130968929, 2130968930, 2130968931};

        public static final int[] attrIdsSet033 = {
            16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968951, 2130968952, 2130968954, 2130968960, 2130968961,
            2130968962, 2130968964, 2130968965, 2130968966, 2130968967,
            2130968968, 2130968969, 2130968970, 2130968975, 2130968976,
            2130968977, 2130968979, 2130968989, 2130968990, 2130968991,
            2130968992, 2130968993, 2130968994, 2130968995, 2130969250,
            2130969353, 2130969368, 2130969372, 2130969967, 2130970055,
            2130970058, 2130970066, 2130970238, 2130970242};

        public static final int[] attrIdsSet034 = {2130968950, 2130968971,
            2130968972, 2130968973, 2130970092, 2130970093};

        public static final int[] attrIdsSet035 = {
            2130968736, 2130968737, 2130968984, 2130968985, 2130968986,
            2130968987};

        public static final int[] attrIdsSet036 = {
            2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969107,
            2130969108, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
            2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
            2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
            2130969131, 2130969132};

        public static final int[] attrIdsSet037 = {
            2130969000, 2130969001, 2130969053, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130970013, 2130970015, 2130970130, 2130970403, 2130970404,
            2130970417};

        public static final int[] attrIdsSet038 = {2130969553, 2130969554};

        public static final int[] attrIdsSet039 = {
            2130968706, 2130968707, 2130968708, 2130968709, 2130968710};

        public static final int[] attrIdsSet040 = {
            2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
            2130969030, 2130969031};

        public static final int[] attrIdsSet041 = {
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143};

        public static final int[] attrIdsSet042 = {
            16843173, 16843551, 2130968645};

        public static final int[] attrIdsSet043 = {
            16843015, 2130968772, 2130968779, 2130968780};

        public static final int[] attrIdsSet045 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968648, 2130968711, 2130968712,
            2130968713, 2130968945, 2130969037, 2130969038, 2130969198,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
            2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969555, 2130969556,
            2130969557, 2130969558, 2130969559, 2130969560, 2130969561,
            2130969562, 2130969563, 2130969564, 2130969565, 2130969566,
            2130969567, 2130969568, 2130969569, 2130969570, 2130969571,
            2130969572, 2130969573, 2130969574, 2130969575, 2130969576,
            2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
            2130969582, 2130969583, 2130969584, 2130969585, 2130969586,
            2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
            2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969598, 2130969599, 2130969603, 2130969604, 2130969605,
            2130969606, 2130969607, 2130969608, 2130969746, 2130969747,
            2130969803, 2130969810, 2130970438, 2130970440, 2130970494};

        public static final int[] attrIdsSet044 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843840, 2130968711, 2130968712, 2130968713,
            2130968945, 2130969034, 2130969037, 2130969038, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969546, 2130969555, 2130969556,
            2130969557, 2130969558, 2130969559, 2130969560, 2130969561,
            2130969562, 2130969563, 2130969564, 2130969565, 2130969566,
            2130969567, 2130969568, 2130969569, 2130969570, 2130969571,
            2130969572, 2130969573, 2130969574, 2130969575, 2130969576,
            2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
            2130969582, 2130969583, 2130969584, 2130969585, 2130969586,
            2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
            2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969598, 2130969599, 2130969603, 2130969604, 2130969605,
            2130969606, 2130969607, 2130969608, 2130969615};

        public static final int[] attrIdsSet046 = {
            2130969040, 2130969813};

        public static final int[] attrIdsSet047 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843701, 16843702, 16843770, 16843840, 2130968648,
            2130968711, 2130968712, 2130968713, 2130968945, 2130969037,
            2130969038, 2130969177, 2130969198, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
            2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969555, 2130969556, 2130969557, 2130969558,
            2130969559, 2130969560, 2130969561, 2130969562, 2130969563,
            2130969564, 2130969565, 2130969566, 2130969567, 2130969568,
            2130969569, 2130969570, 2130969571, 2130969572, 2130969573,
            2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
            2130969579, 2130969580, 2130969581, 2130969582, 2130969583,
            2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
            2130969589, 2130969590, 2130969591, 2130969592, 2130969593,
            2130969594, 2130969595, 2130969596, 2130969598, 2130969599,
            2130969603, 2130969604, 2130969605, 2130969606, 2130969607,
            2130969608, 2130969746, 2130969747, 2130969803, 2130969810,
            2130970438, 2130970440};

        public static final int[] attrIdsSet048 = {2130969511, 2130970128};

        public static final int[] attrIdsSet049 = {
            16842931, 2130969550, 2130969551, 2130969552, 2130969597,
            2130969609, 2130969610};

        public static final int[] attrIdsSet050 = {
            2130968668, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969154, 2130969156, 2130969157};

        public static final int[] attrIdsSet051 = {2130969144, 2130969145,
            2130969146};

        public static final int[] attrIdsSet052 = {
            2130968740, 2130968744, 2130968745, 2130969627, 2130969631,
            2130969632, 2130969958, 2130969962, 2130969963, 2130970423,
            2130970427, 2130970428};

        public static final int[] attrIdsSet053 = {
            2130968662, 2130968663, 2130968704, 2130969002, 2130969204,
            2130969337, 2130970107, 2130970245};

        public static final int[] attrIdsSet054 = {
            16842904, 16842964, 16843512};

        public static final int[] attrIdsSet055 = {16842901, 16842904};

        public static final int[] attrIdsSet056 = {
            2130969239, 2130969269, 2130969353, 2130970066, 2130970083};

        public static final int[] attrIdsSet057 = {2130968714, 2130968715};

        public static final int[] attrIdsSet058 = {
            2130968642, 2130968643, 2130969186, 2130969187, 2130969188,
            2130969290, 2130969291, 2130969508, 2130969722, 2130970061,
            2130970062, 2130970063};

        public static final int[] attrIdsSet059 = {
            2130969549, 2130969600, 2130969601, 2130969602, 2130969611,
            2130969612, 2130969613, 2130969614, 2130969616, 2130969619};

        public static final int[] attrIdsSet060 = {
            2130968697, 2130968698, 2130968735, 2130969239, 2130969250,
            2130969277, 2130969278, 2130969353, 2130969366, 2130969720,
            2130969831, 2130969967, 2130970055, 2130970058, 2130970066,
            2130970455};

        public static final int[] attrIdsSet061 = {2130968714};

        public static final int[] attrIdsSet062 = {2130969497, 2130969643};

        public static final int[] attrIdsSet063 = {
            2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319};

        public static final int[] attrIdsSet064 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969312,
            2130969320, 2130969321, 2130969322, 2130970444};

        public static final int[] attrIdsSet065 = {16843017, 16843264,
            2130969323};

        public static final int[] attrIdsSet066 = {
            16842755, 16842960, 16842961};

        public static final int[] attrIdsSet067 = {16842755, 16842961};

        public static final int[] attrIdsSet068 = {
            2130968624, 2130968689, 2130969279, 2130969280, 2130969281,
            2130969787, 2130969811, 2130969812, 2130969830, 2130969838,
            2130969839, 2130969840, 2130969953, 2130969954, 2130969969,
            2130969970, 2130969971, 2130969972, 2130969973, 2130969975,
            2130969976, 2130969977, 2130969978, 2130969979, 2130969980,
            2130969981, 2130969982, 2130969983, 2130970489};

        public static final int[] attrIdsSet069 = {2130969338, 2130969339};

        public static final int[] attrIdsSet070 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static final int[] attrIdsSet071 = {16843173, 16844052};

        public static final int[] attrIdsSet072 = {2130969505, 2130969506,
            2130969507};

        public static final int[] attrIdsSet073 = {
            2130968647, 2130968763, 2130969056, 2130969133, 2130969785,
            2130969968, 2130969974, 2130969984, 2130970508};

        public static final int[] attrIdsSet074 = {2130969477, 2130969478,
            2130969479};

        public static final int[] attrIdsSet075 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130969148, 2130969333, 2130969746, 2130969748, 2130970438,
            2130970440};

        public static final int[] attrIdsSet076 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969148, 2130969333,
            2130969746, 2130969748, 2130970438, 2130970440, 2130970510,
            2130970511, 2130970512, 2130970513};

        public static final int[] attrIdsSet077 = {
            2130969148, 2130969198, 2130969333, 2130969510, 2130969748,
            2130969803, 2130969805, 2130969806, 2130969807, 2130969808,
            2130970098, 2130970438};

        public static final int[] attrIdsSet078 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969148, 2130969333,
            2130969746, 2130969748, 2130970438, 2130970440, 2130970509,
            2130970510, 2130970511, 2130970512};

        public static final int[] attrIdsSet079 = {
            2130969333, 2130969748, 2130969749, 2130969750, 2130969778,
            2130969780, 2130969781, 2130970441, 2130970442, 2130970443};

        public static final int[] attrIdsSet080 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968711, 2130968712, 2130968713,
            2130968945, 2130969037, 2130969038, 2130969555, 2130969556,
            2130969557, 2130969558, 2130969559, 2130969560, 2130969561,
            2130969562, 2130969563, 2130969564, 2130969565, 2130969566,
            2130969567, 2130969568, 2130969569, 2130969570, 2130969571,
            2130969572, 2130969573, 2130969574, 2130969575, 2130969576,
            2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
            2130969582, 2130969583, 2130969584, 2130969585, 2130969587,
            2130969588, 2130969589, 2130969590, 2130969591, 2130969592,
            2130969593, 2130969594, 2130969595, 2130969596, 2130969598,
            2130969599, 2130969603, 2130969604, 2130969605, 2130969606,
            2130969607, 2130969608, 2130969719, 2130969725, 2130969732,
            2130969735};

        public static final int[] attrIdsSet081 = {
            2130969620, 2130969621, 2130969622, 2130969623, 2130969624,
            2130969625};

        public static final int[] attrIdsSet082 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969185,
            2130969190, 2130969726, 2130970064};

        public static final int[] attrIdsSet083 = {16842931, 16842996,
            16842997, 16843137};

        public static final int[] attrIdsSet084 = {16843436, 16843437};

        public static final int[] attrIdsSet085 = {
            2130969182, 2130969671, 2130969765, 2130970121, 2130970206,
            2130970231, 2130970237};

        public static final int[] attrIdsSet086 = {2130968980, 2130969393,
            2130969394};

        public static final int[] attrIdsSet087 = {
            2130969675, 2130969676, 2130969677, 2130969678, 2130969679,
            2130969680, 2130969681, 2130969682, 2130969683, 2130969684,
            2130969685, 2130969686, 2130969687, 2130969688, 2130969689,
            2130969690};

        public static final int[] attrIdsSet088 = {
            16842927, 16843014, 2130970157, 2130970158, 2130970159,
            2130970160, 2130970161, 2130970162, 2130970163, 2130970164};

        public static final int[] attrIdsSet089 = {2130968690, 2130968691,
            2130968692, 2130968693};

        public static final int[] attrIdsSet090 = {
            2130969694, 2130969695, 2130969696, 2130969697, 2130969698};

        public static final int[] attrIdsSet091 = {
            16843191, 16843192, 16843193, 16843194, 16843237, 2130968697,
            2130968698, 2130969066, 2130969239, 2130969367, 2130969369,
            2130969370, 2130969371, 2130969373, 2130969374, 2130969967,
            2130970055, 2130970058, 2130970137, 2130970138};

        public static final int[] attrIdsSet092 = {2130968949, 2130970093};

        public static final int[] attrIdsSet093 = {
            16843277, 2130969160, 2130969161, 2130969162, 2130969165,
            2130969894, 2130970548, 2130970549, 2130970550};

        public static final int[] attrIdsSet094 = {
            16843191, 16843192, 16843193, 16843194, 2130969481, 2130969490,
            2130969491, 2130969498, 2130969499, 2130969504};

        public static final int[] attrIdsSet095 = {
            16843237, 2130968920, 2130968951, 2130968953, 2130969967,
            2130970055, 2130970058, 2130970125, 2130970137, 2130970138};

        public static final int[] attrIdsSet096 = {2130968779, 2130970456};

        public static final int[] attrIdsSet097 = {2130970456};

        public static final int[] attrIdsSet098 = {2130970055, 2130970058};

        public static final int[] attrIdsSet099 = {16844159, 2130969642};

        public static final int[] attrIdsSet100 = {
            16842804, 16844159, 2130969642};

        public static final int[] attrIdsSet101 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

        public static final int[] attrIdsSet102 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
            16843375, 2130968601, 2130968619, 2130968621, 2130968646,
            2130969041, 2130969373, 2130969374, 2130969728, 2130969729,
            2130969774, 2130970060, 2130970422};

        public static final int[] attrIdsSet103 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969829, 2130970139};

        public static final int[] attrIdsSet104 = {
            2130969736, 2130969737, 2130969738, 2130969739, 2130969740,
            2130969741};

        public static final int[] attrIdsSet105 = {
            16843037, 2130970463, 2130970464, 2130970465, 2130970466,
            2130970469, 2130970470, 2130970472};

        public static final int[] attrIdsSet106 = {
            2130968648, 2130969198, 2130969745, 2130969747, 2130969803,
            2130970438};

        public static final int[] attrIdsSet107 = {2130969779, 2130969782};

        public static final int[] attrIdsSet108 = {
            2130968657, 2130969147, 2130969546, 2130969743, 2130969746,
            2130970067};

        public static final int[] attrIdsSet109 = {2130969166, 2130969547};

        public static final int[] attrIdsSet110 = {
            2130970203, 2130970204, 2130970205};

        public static final int[] attrIdsSet111 = {
            16842964, 16842973, 16843039, 2130969239, 2130969347,
            2130969480, 2130969482, 2130969484, 2130969485, 2130969486,
            2130969487, 2130969490, 2130969491, 2130969492, 2130969493,
            2130969494, 2130969495, 2130969496, 2130969501, 2130969504,
            2130969727};

        public static final int[] attrIdsSet112 = {
            2130969346, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130970031, 2130970032, 2130970035, 2130970036,
            2130970037, 2130970038, 2130970065, 2130970104, 2130970449,
            2130970450, 2130970493};

        public static final int[] attrIdsSet113 = {2130968988, 2130970201};

        public static final int[] attrIdsSet114 = {
            2130969193, 2130969194, 2130969195, 2130969641, 2130969715,
            2130969724, 2130969753, 2130969764, 2130969783, 2130970430,
            2130970431, 2130970432};

        public static final int[] attrIdsSet115 = {
            2130969848, 2130969849, 2130969851, 2130969852, 2130969853,
            2130969854, 2130969855, 2130969856, 2130969857, 2130969858,
            2130969859, 2130969860};

        public static final int[] attrIdsSet116 = {
            2130969862, 2130969863, 2130969864, 2130969865, 2130969866,
            2130969867, 2130969868, 2130969869, 2130969870, 2130969871,
            2130969872, 2130969873, 2130969874, 2130969875, 2130969876,
            2130969877, 2130969878, 2130969879, 2130969880, 2130969881,
            2130969882, 2130969883, 2130969884, 2130969885};

        public static final int[] attrIdsSet117 = {
            16843126, 16843465, 2130969784};

        public static final int[] attrIdsSet118 = {2130970122};

        public static final int[] attrIdsSet119 = {16843489, 2130970471};

        public static final int[] attrIdsSet120 = {
            16842972, 16843551, 2130969586, 2130969746, 2130970494};

        public static final int[] attrIdsSet121 = {
            2130969907, 2130969908, 2130969909, 2130969910, 2130969911,
            2130969912, 2130969913};

        public static final int[] attrIdsSet122 = {2130969790, 2130969793};

        public static final int[] attrIdsSet123 = {
            16842948, 16842987, 16842993, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969548, 2130969955,
            2130970106, 2130970112};

        public static final int[] attrIdsSet124 = {2130970448};

        public static final int[] attrIdsSet125 = {
            2130969900, 2130969901, 2130969902, 2130969903, 2130969904,
            2130969905, 2130969906};

        public static final int[] attrIdsSet126 = {
            2130969914, 2130969915, 2130969916, 2130969917, 2130969918,
            2130969919, 2130969920, 2130969921, 2130969923, 2130969924,
            2130969925, 2130969926, 2130969927, 2130969928, 2130969929,
            2130969930, 2130969931, 2130969932, 2130969934, 2130969935,
            2130969936};

        public static final int[] attrIdsSet127 = {2130969922, 2130969933};

        public static final int[] attrIdsSet128 = {
            2130970254, 2130970255, 2130970381, 2130970386, 2130970387};

        public static final int[] attrIdsSet129 = {2130969410};

        public static final int[] attrIdsSet130 = {2130968720};

        public static final int[] attrIdsSet131 = {
            16842970, 16843039, 16843296, 16843364, 2130968989, 2130969032,
            2130969170, 2130969340, 2130969378, 2130969545, 2130969888,
            2130969889, 2130970021, 2130970022, 2130970140, 2130970147,
            2130970495};

        public static final int[] attrIdsSet132 = {
            2130969169, 2130969476, 2130969751, 2130969752, 2130970023};

        public static final int[] attrIdsSet133 = {
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234};

        public static final int[] attrIdsSet134 = {
            2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969069, 2130969070, 2130969071, 2130969072, 2130969073};

        public static final int[] attrIdsSet135 = {
            2130968776, 2130969020, 2130970012};

        public static final int[] attrIdsSet136 = {
            2130968623, 2130968625, 2130968689, 2130969279, 2130969280,
            2130969281, 2130969787, 2130969811, 2130969812, 2130969830,
            2130969838, 2130969839, 2130969840, 2130969953, 2130969954,
            2130969969, 2130969970, 2130969971, 2130969972, 2130969973,
            2130969975, 2130969976, 2130969977, 2130969978, 2130969979,
            2130969980, 2130969981, 2130969982, 2130969983, 2130970489};

        public static final int[] attrIdsSet137 = {2130970011};

        public static final int[] attrIdsSet138 = {
            2130970101, 2130970102};

        public static final int[] attrIdsSet139 = {
            16843039, 2130968620, 2130968649, 2130968694, 2130969239,
            2130969716};

        public static final int[] attrIdsSet140 = {
            16842930, 16843126, 16843131, 16843362, 2130969826};

        public static final int[] attrIdsSet141 = {
            16842960, 2130969039};

        public static final int[] attrIdsSet142 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        public static final int[] attrIdsSet143 = {16843161};

        public static final int[] attrIdsSet144 = {2130969171};

        public static final int[] attrIdsSet145 = {
            2130969173, 2130969174, 2130969197, 2130969666, 2130969667,
            2130969668, 2130969669, 2130969670, 2130969939, 2130969940,
            2130969941, 2130969942, 2130969943, 2130969948, 2130969949,
            2130970165, 2130970166, 2130970167};

        public static final int[] attrIdsSet146 = {
            2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
            2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969528, 2130969529, 2130969530, 2130969531};

        public static final int[] attrIdsSet147 = {
            16843044, 16843045, 16843074, 2130970069, 2130970110,
            2130970168, 2130970169, 2130970171, 2130970390, 2130970391,
            2130970392, 2130970434, 2130970435, 2130970436};

        public static final int[] attrIdsSet148 = {
            2130970085, 2130970086, 2130970087, 2130970088, 2130970089,
            2130970090};

        public static final int[] attrIdsSet149 = {2130970456};

        public static final int[] attrIdsSet150 = {
            16842754, 16842994, 16843087};

        public static final int[] attrIdsSet151 = {
            2130970175, 2130970176, 2130970177, 2130970178, 2130970179,
            2130970180, 2130970181, 2130970182, 2130970183, 2130970184,
            2130970185, 2130970186, 2130970187, 2130970188, 2130970189,
            2130970190, 2130970191, 2130970192, 2130970193, 2130970194,
            2130970195, 2130970196, 2130970198, 2130970199, 2130970200};

        public static final int[] attrIdsSet152 = {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843660,
            16843692, 16843869, 16843958, 16843959, 16844165, 2130969313,
            2130969321, 2130970207, 2130970240, 2130970445};

        public static final int[] attrIdsSet153 = {
            16842906, 16843088, 2130968751, 2130968752, 2130968753,
            2130968754, 2130968755, 2130968756, 2130968757, 2130968758,
            2130968759, 2130968760, 2130969074, 2130969075, 2130969076,
            2130969077, 2130969078, 2130969079, 2130969242, 2130969243,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969359,
            2130969360, 2130969362, 2130969363, 2130969798, 2130969799,
            2130969800, 2130969801, 2130969802, 2130970055, 2130970058,
            2130970116, 2130970117, 2130970118, 2130970119, 2130970120};

        public static final int[] attrIdsSet154 = {
            16842804, 16842901, 16842903, 16842904, 16842923, 16843091,
            16843101, 16843105, 16843106, 16843107, 16843108, 16843997,
            16843998};

        public static final int[] attrIdsSet155 = {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
            16842907, 16842927, 16843039, 16843040, 16843071, 16843072,
            16843089, 16843090, 16843091, 16843092, 16843093, 16843094,
            16843095, 16843096, 16843097, 16843098, 16843099, 16843101,
            16843103, 16843104, 16843105, 16843106, 16843107, 16843108,
            16843117, 16843118, 16843119, 16843120, 16843121, 16843287,
            16843288, 16843660, 16843666, 16843667, 16843692, 16843869,
            16843958, 16843959, 2130970445};

        public static final int[] attrIdsSet156 = {16842804};

        public static final int[] attrIdsSet157 = {2130970461};

        public static final int[] attrIdsSet158 = {2130969183, 2130969742};

        public static final int[] attrIdsSet159 = {
            16842804, 2130969248, 2130969249};

        public static final int[] attrIdsSet160 = {
            2130969358, 2130969644, 2130969721, 2130969772, 2130969773,
            2130970231, 2130970233, 2130970241, 2130970246};

        public static final int[] attrIdsSet161 = {
            2130968702, 2130968703, 2130968733, 2130968735, 2130969066,
            2130969336, 2130970206, 2130970230, 2130970231, 2130970246};

        public static final int[] attrIdsSet162 = {
            2130968733, 2130968735, 2130969066, 2130969288, 2130969396,
            2130969401, 2130970246};

        public static final int[] attrIdsSet163 = {
            2130970259, 2130970260};

        public static final int[] attrIdsSet164 = {
            2130970261, 2130970262, 2130970263, 2130970264, 2130970265,
            2130970266, 2130970267, 2130970268, 2130970269, 2130970270,
            2130970271, 2130970272, 2130970273, 2130970274, 2130970275,
            2130970276, 2130970277, 2130970278, 2130970279, 2130970280,
            2130970281, 2130970282, 2130970283};

        public static final int[] attrIdsSet165 = {
            2130970284, 2130970285, 2130970286, 2130970287, 2130970288,
            2130970289, 2130970290, 2130970291, 2130970292, 2130970293,
            2130970294, 2130970295};

        public static final int[] attrIdsSet166 = {
            2130970257, 2130970258, 2130970334, 2130970347, 2130970348};

        public static final int[] attrIdsSet167 = {
            2130970305, 2130970306, 2130970307};

        public static final int[] attrIdsSet168 = {
            2130970296, 2130970297, 2130970298, 2130970299, 2130970300,
            2130970301, 2130970302};

        public static final int[] attrIdsSet169 = {
            2130970308, 2130970309, 2130970310, 2130970311, 2130970312,
            2130970313};

        public static final int[] attrIdsSet170 = {
            2130970314, 2130970315, 2130970316, 2130970317, 2130970318,
            2130970319, 2130970320, 2130970321, 2130970322};

        public static final int[] attrIdsSet171 = {
            16842901, 16842904, 16843618, 16843692, 2130970323, 2130970324,
            2130970325, 2130970326};

        public static final int[] attrIdsSet172 = {
            2130970327, 2130970328, 2130970329, 2130970330, 2130970331,
            2130970332, 2130970333};

        public static final int[] attrIdsSet173 = {
            2130970335, 2130970336, 2130970337, 2130970338, 2130970339,
            2130970340, 2130970341, 2130970342};

        public static final int[] attrIdsSet174 = {2130970343, 2130970344};

        public static final int[] attrIdsSet175 = {2130970303, 2130970304};

        public static final int[] attrIdsSet176 = {2130970345, 2130970346};

        public static final int[] attrIdsSet177 = {
            2130970349, 2130970350, 2130970351, 2130970352, 2130970353,
            2130970354, 2130970355, 2130970356, 2130970357, 2130970358,
            2130970359};

        public static final int[] attrIdsSet178 = {2130970246};

        public static final int[] attrIdsSet179 = {
            2130968733, 2130968735, 2130969066, 2130969988, 2130970052,
            2130970053, 2130970054, 2130970246};

        public static final int[] attrIdsSet180 = {
            2130969397, 2130969398, 2130969399, 2130969400, 2130970145,
            2130970146, 2130970246, 2130970415, 2130970416};

        public static final int[] attrIdsSet181 = {
            2130969201, 2130969209, 2130970246};

        public static final int[] attrIdsSet182 = {
            2130968733, 2130968735, 2130969066, 2130969988, 2130970052,
            2130970053, 2130970054, 2130970246, 2130970401};

        public static final int[] attrIdsSet183 = {
            2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
            2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969528, 2130969529, 2130969530, 2130969531,
            2130970246};

        public static final int[] attrIdsSet184 = {
            2130968733, 2130968735, 2130969066, 2130970246};

        public static final int[] attrIdsSet185 = {
            2130968733, 2130968735, 2130969066, 2130970246};

        public static final int[] attrIdsSet186 = {
            16842927, 16843072, 2130968773, 2130968998, 2130968999,
            2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
            2130969047, 2130969673, 2130969674, 2130969717, 2130969727,
            2130969758, 2130969759, 2130969826, 2130970141, 2130970142,
            2130970143, 2130970403, 2130970405, 2130970406, 2130970407,
            2130970408, 2130970409, 2130970410, 2130970412, 2130970413};

        public static final int[] attrIdsSet187 = {
            2130969775, 2130969776, 2130969777};

        public static final int[] attrIdsSet188 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840};

        public static final int[] attrIdsSet189 = {
            16842960, 2130968676, 2130969035, 2130969036, 2130969235,
            2130969547, 2130969744, 2130969803, 2130970113, 2130970437,
            2130970439};

        public static final int[] attrIdsSet190 = {
            2130969039, 2130969944, 2130969945, 2130969946, 2130969947};

        public static final int[] attrIdsSet191 = {
            16842755, 16843093, 16843097, 16843551, 2130970462, 2130970479,
            2130970480, 2130970487, 2130970488};

        public static final int[] attrIdsSet192 = {16842755, 2130970471};

        public static final int[] attrIdsSet193 = {
            16842755, 16843189, 16843190, 16843556, 16843557, 16843558,
            2130970481, 2130970482};

        public static final int[] attrIdsSet194 = {
            16842755, 2130970467, 2130970468, 2130970471, 2130970473,
            2130970474, 2130970475, 2130970476, 2130970477, 2130970478,
            2130970483, 2130970484, 2130970485};

        public static final int[] attrIdsSet195 = {
            16842752, 16842851, 16842879, 16842964, 16842965, 16842966,
            16842967, 16842968, 16842969, 16842970, 16842972, 16842976,
            16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
            16843434, 16843685, 16843696, 16843697, 16843698, 16843699,
            16843700, 16843840, 16843883, 16843884, 2130969791, 2130969792,
            2130970243};

        public static final int[] attrIdsSet196 = {16842964, 2130968697,
            2130968698};

        public static final int[] attrIdsSet197 = {16842948};

        public static final int[] attrIdsSet198 = {16842960, 16842994,
            16842995};

        public static final int[] attrIdsSet199 = {
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968684, 2130968685, 2130968686};

        public static final int[] attrIdsSet200 = {2130969002, 2130969235};

        public static final int[] attrIdsSet201 = {
            2130970360, 2130970374, 2130970382};

        private styleable() {}
    }

    public static final class xml {
        private xml() {}
    }
}
