package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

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
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080023;
        public static final int abc_action_bar_item_background_material = 0x7f080024;
        public static final int abc_btn_borderless_material = 0x7f080025;
        public static final int abc_btn_check_material = 0x7f080026;
        public static final int abc_btn_check_material_anim = 0x7f080027;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080028;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080029;
        public static final int abc_btn_colored_material = 0x7f08002a;
        public static final int abc_btn_default_mtrl_shape = 0x7f08002b;
        public static final int abc_btn_radio_material = 0x7f08002c;
        public static final int abc_btn_radio_material_anim = 0x7f08002d;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002e;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002f;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080030;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080031;
        public static final int abc_cab_background_internal_bg = 0x7f080032;
        public static final int abc_cab_background_top_material = 0x7f080033;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080034;
        public static final int abc_control_background_material = 0x7f080035;
        public static final int abc_dialog_material_background = 0x7f080036;
        public static final int abc_edit_text_material = 0x7f080037;
        public static final int abc_ic_ab_back_material = 0x7f080038;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080039;
        public static final int abc_ic_clear_material = 0x7f08003a;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08003b;
        public static final int abc_ic_go_search_api_material = 0x7f08003c;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08003d;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08003e;
        public static final int abc_ic_menu_overflow_material = 0x7f08003f;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080040;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080041;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080042;
        public static final int abc_ic_search_api_material = 0x7f080043;
        public static final int abc_ic_star_black_16dp = 0x7f080044;
        public static final int abc_ic_star_black_36dp = 0x7f080045;
        public static final int abc_ic_star_black_48dp = 0x7f080046;
        public static final int abc_ic_star_half_black_16dp = 0x7f080047;
        public static final int abc_ic_star_half_black_36dp = 0x7f080048;
        public static final int abc_ic_star_half_black_48dp = 0x7f080049;
        public static final int abc_ic_voice_search_api_material = 0x7f08004a;
        public static final int abc_item_background_holo_dark = 0x7f08004b;
        public static final int abc_item_background_holo_light = 0x7f08004c;
        public static final int abc_list_divider_material = 0x7f08004d;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08004e;
        public static final int abc_list_focused_holo = 0x7f08004f;
        public static final int abc_list_longpressed_holo = 0x7f080050;
        public static final int abc_list_pressed_holo_dark = 0x7f080051;
        public static final int abc_list_pressed_holo_light = 0x7f080052;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080053;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080054;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080055;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080056;
        public static final int abc_list_selector_holo_dark = 0x7f080057;
        public static final int abc_list_selector_holo_light = 0x7f080058;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
        public static final int abc_popup_background_mtrl_mult = 0x7f08005a;
        public static final int abc_ratingbar_indicator_material = 0x7f08005b;
        public static final int abc_ratingbar_material = 0x7f08005c;
        public static final int abc_ratingbar_small_material = 0x7f08005d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080062;
        public static final int abc_seekbar_thumb_material = 0x7f080063;
        public static final int abc_seekbar_tick_mark_material = 0x7f080064;
        public static final int abc_seekbar_track_material = 0x7f080065;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080066;
        public static final int abc_spinner_textfield_background_material = 0x7f080067;
        public static final int abc_switch_thumb_material = 0x7f080068;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080069;
        public static final int abc_tab_indicator_material = 0x7f08006a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006b;
        public static final int abc_text_cursor_material = 0x7f08006c;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08006d;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08006e;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08006f;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080070;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080071;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080072;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080073;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080074;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080076;
        public static final int abc_textfield_search_material = 0x7f080077;
        public static final int abc_vector_test = 0x7f080078;
        public static final int add_device_button_bg = 0x7f08009f;
        public static final int arrow_more = 0x7f0800ad;
        public static final int at_global_reddot = 0x7f0800af;
        public static final int avd_hide_password = 0x7f0800b1;
        public static final int avd_show_password = 0x7f0800b2;
        public static final int baselist_global_reddot = 0x7f0800b7;
        public static final int baselist_text_more = 0x7f0800b8;
        public static final int bg_button = 0x7f0800ba;
        public static final int bg_net_state_green = 0x7f0800c8;
        public static final int bg_net_state_orange = 0x7f0800c9;
        public static final int bg_panel_error_btn = 0x7f0800cb;
        public static final int bg_pressed = 0x7f0800cc;
        public static final int bg_pressed_exit_fading = 0x7f0800cd;
        public static final int bg_text_on_preview = 0x7f0800d6;
        public static final int bg_white_round = 0x7f0800da;
        public static final int btn_add_share_none_bg = 0x7f0800eb;
        public static final int btn_checkbox_checked_mtrl = 0x7f0800ed;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ee;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ef;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f0;
        public static final int btn_login_bg = 0x7f0800f2;
        public static final int btn_radio_off_mtrl = 0x7f0800f3;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f4;
        public static final int btn_radio_on_mtrl = 0x7f0800f5;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f6;
        public static final int button_check_net_again = 0x7f080108;
        public static final int button_login_bg = 0x7f080109;
        public static final int button_login_bg_hover = 0x7f08010a;
        public static final int camera_crop = 0x7f08018a;
        public static final int common_full_open_on_phone = 0x7f080319;
        public static final int common_google_signin_btn_icon_dark = 0x7f08031a;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f08031b;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f08031c;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08031d;
        public static final int common_google_signin_btn_icon_disabled = 0x7f08031e;
        public static final int common_google_signin_btn_icon_light = 0x7f08031f;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f080320;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f080321;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080322;
        public static final int common_google_signin_btn_text_dark = 0x7f080323;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080324;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f080325;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080326;
        public static final int common_google_signin_btn_text_disabled = 0x7f080327;
        public static final int common_google_signin_btn_text_light = 0x7f080328;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080329;
        public static final int common_google_signin_btn_text_light_normal = 0x7f08032a;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f08032b;
        public static final int cursor_orange = 0x7f08038d;
        public static final int design_bottom_navigation_item_background = 0x7f08038f;
        public static final int design_fab_background = 0x7f080390;
        public static final int design_ic_visibility = 0x7f080391;
        public static final int design_ic_visibility_off = 0x7f080392;
        public static final int design_password_eye = 0x7f080393;
        public static final int design_snackbar_background = 0x7f080394;
        public static final int divider_picker = 0x7f0803d4;
        public static final int edit_text_bg_layout = 0x7f0803dc;
        public static final int family_shape_bg_circle = 0x7f08044c;
        public static final int geometry_shadow = 0x7f080452;
        public static final int googleg_disabled_color_18 = 0x7f080454;
        public static final int googleg_standard_color_18 = 0x7f080455;
        public static final int homepage_anim_upgrade = 0x7f080464;
        public static final int homepage_classic_guide_line = 0x7f080466;
        public static final int homepage_shape_bg_radus_4 = 0x7f08046c;
        public static final int ic_calendar_black_24dp = 0x7f080475;
        public static final int ic_clear_black_24dp = 0x7f080477;
        public static final int ic_edit_black_24dp = 0x7f08047d;
        public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080491;
        public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080492;
        public static final int ic_launcher_48 = 0x7f080494;
        public static final int ic_launcher_background = 0x7f080495;
        public static final int ic_launcher_foreground = 0x7f080496;
        public static final int ic_menu_arrow_down_black_24dp = 0x7f080499;
        public static final int ic_menu_arrow_up_black_24dp = 0x7f08049a;
        public static final int ic_mtrl_checked_circle = 0x7f0804ab;
        public static final int ic_mtrl_chip_checked_black = 0x7f0804ac;
        public static final int ic_mtrl_chip_checked_circle = 0x7f0804ad;
        public static final int ic_mtrl_chip_close_circle = 0x7f0804ae;
        public static final int ic_panel_loading_dark = 0x7f0804b2;
        public static final int ic_panel_loading_light = 0x7f0804b3;
        public static final int ic_search = 0x7f0804c5;
        public static final int ic_search2 = 0x7f0804c6;
        public static final int ic_search3 = 0x7f0804c7;
        public static final int icon_bluetooth = 0x7f0804d4;
        public static final int icon_camera = 0x7f0804d5;
        public static final int icon_extral = 0x7f0804e7;
        public static final int icon_free = 0x7f0804e9;
        public static final int icon_hot = 0x7f0804eb;
        public static final int icon_location = 0x7f0804ee;
        public static final int icon_microphone = 0x7f0804f2;
        public static final int icon_new = 0x7f0804f3;
        public static final int icon_notification = 0x7f0804f5;
        public static final int item_background = 0x7f080512;
        public static final int library_drawable_test = 0x7f080524;
        public static final int list_pressed_holo_light = 0x7f080616;
        public static final int list_selector = 0x7f080617;
        public static final int map_location = 0x7f080679;
        public static final int map_search_back = 0x7f08067b;
        public static final int map_show_location_pop = 0x7f08067d;
        public static final int menu_list_middle = 0x7f080684;
        public static final int menu_list_thin_middle = 0x7f080685;
        public static final int mtrl_dialog_background = 0x7f0806f3;
        public static final int mtrl_dropdown_arrow = 0x7f0806f4;
        public static final int mtrl_ic_arrow_drop_down = 0x7f0806f5;
        public static final int mtrl_ic_arrow_drop_up = 0x7f0806f6;
        public static final int mtrl_ic_cancel = 0x7f0806f7;
        public static final int mtrl_ic_error = 0x7f0806f8;
        public static final int mtrl_popupmenu_background = 0x7f0806f9;
        public static final int mtrl_popupmenu_background_dark = 0x7f0806fa;
        public static final int mtrl_tabs_default_indicator = 0x7f0806fb;
        public static final int navigation_empty_icon = 0x7f08071a;
        public static final int notification_action_background = 0x7f080741;
        public static final int notification_bg = 0x7f080742;
        public static final int notification_bg_low = 0x7f080743;
        public static final int notification_bg_low_normal = 0x7f080744;
        public static final int notification_bg_low_pressed = 0x7f080745;
        public static final int notification_bg_normal = 0x7f080746;
        public static final int notification_bg_normal_pressed = 0x7f080747;
        public static final int notification_icon_background = 0x7f080748;
        public static final int notification_template_icon_bg = 0x7f080749;
        public static final int notification_template_icon_low_bg = 0x7f08074a;
        public static final int notification_tile_bg = 0x7f08074b;
        public static final int notify_panel_notification_icon_bg = 0x7f08074c;
        public static final int panel_load_error = 0x7f0807a3;
        public static final int panel_loading = 0x7f0807a4;
        public static final int panel_rotate_loading = 0x7f0807ab;
        public static final int per_allow = 0x7f0807c5;
        public static final int per_not_permission = 0x7f0807c6;
        public static final int per_ui_background = 0x7f0807c7;
        public static final int redbox_top_border_background = 0x7f08084e;
        public static final int rounded_corners = 0x7f080879;
        public static final int scan_light = 0x7f08087f;
        public static final int scene_guide_point = 0x7f0808d2;
        public static final int scene_indicator_gray_radius = 0x7f0808dd;
        public static final int scene_indicator_radius = 0x7f0808de;
        public static final int scene_lighting_temp_rectangle_bg2 = 0x7f0808ec;
        public static final int shape_dev_config_tip = 0x7f080956;
        public static final int shape_oval_button_white = 0x7f080957;
        public static final int shape_transparent = 0x7f08095b;
        public static final int shape_white_radius = 0x7f08095c;
        public static final int switch_button_back_color = 0x7f080987;
        public static final int switch_checked_false = 0x7f080988;
        public static final int switch_checked_gray_true = 0x7f080989;
        public static final int switch_checked_true = 0x7f08098a;
        public static final int test_custom_background = 0x7f080990;
        public static final int test_library_drawable_test = 0x7f080991;
        public static final int thing_base_ui_dialog_scroll = 0x7f08099c;
        public static final int thing_base_ui_ic_loading_56dp = 0x7f08099d;
        public static final int thing_base_ui_scene_indicator_gray_radius = 0x7f08099e;
        public static final int thing_base_ui_scene_indicator_radius = 0x7f08099f;
        public static final int thing_base_ui_tab_shape_red_dot = 0x7f0809a0;
        public static final int thing_base_ui_widget_btn_select = 0x7f0809a1;
        public static final int thing_color_line = 0x7f0809ab;
        public static final int thing_common_actionsheet_button_background = 0x7f0809ac;
        public static final int thing_common_cell_ic_arrow_24dp = 0x7f0809ad;
        public static final int thing_common_dialog_button_background = 0x7f0809ae;
        public static final int thing_common_dialog_guide_button_secondary = 0x7f0809af;
        public static final int thing_common_dialog_ic_close_24dp = 0x7f0809b0;
        public static final int thing_common_edittext_curso_style = 0x7f0809b1;
        public static final int thing_common_ic_home_btn_delete_ic2_n6 = 0x7f0809b2;
        public static final int thing_common_ic_home_topbar_add_ic4_m1 = 0x7f0809b3;
        public static final int thing_common_ic_home_topbar_energy_ic3_n2 = 0x7f0809b4;
        public static final int thing_common_ic_home_topbar_gateway_ic3_n2 = 0x7f0809b5;
        public static final int thing_common_ic_home_topbar_ipc_ic3_n2 = 0x7f0809b6;
        public static final int thing_common_ic_home_topbar_security_ic3_n2 = 0x7f0809b7;
        public static final int thing_common_ic_home_topbar_voice_ic3_n2 = 0x7f0809b8;
        public static final int thing_common_ic_navbar_arrow_left_ic3_b2 = 0x7f0809b9;
        public static final int thing_common_ic_navbar_arrow_left_ic3_n1 = 0x7f0809ba;
        public static final int thing_common_ic_navbar_scanning_ic3_n1 = 0x7f0809bb;
        public static final int thing_common_ic_popover_device_ic3_n1 = 0x7f0809bc;
        public static final int thing_common_ic_popover_management_ic3_n1 = 0x7f0809bd;
        public static final int thing_common_ic_popover_room_ic3_n1 = 0x7f0809be;
        public static final int thing_common_ic_popup_arrow_down_ic3_n4 = 0x7f0809bf;
        public static final int thing_common_ic_search = 0x7f0809c0;
        public static final int thing_common_ic_smart_topbar_add_ic4_n1 = 0x7f0809c1;
        public static final int thing_common_input_delete_ic3_n4 = 0x7f0809c2;
        public static final int thing_common_materialedittext_bg = 0x7f0809c3;
        public static final int thing_common_popver_bg = 0x7f0809c4;
        public static final int thing_common_searchview_bg_b2 = 0x7f0809c5;
        public static final int thing_common_searchview_bg_gray = 0x7f0809c6;
        public static final int thing_common_shape_paragraph_edit_bg = 0x7f0809c7;
        public static final int thing_common_shape_transparent = 0x7f0809c8;
        public static final int thing_common_shape_vcv_et_bg_focus = 0x7f0809c9;
        public static final int thing_common_shape_vcv_et_bg_normal = 0x7f0809ca;
        public static final int thing_common_shape_vcv_et_divider_verifying = 0x7f0809cb;
        public static final int thing_common_shape_vcv_et_line_bg_focus = 0x7f0809cc;
        public static final int thing_common_shape_vcv_et_line_bg_normal = 0x7f0809cd;
        public static final int thing_common_shape_vcv_et_line_divider_verifying = 0x7f0809ce;
        public static final int thing_common_toast_icon_alarm = 0x7f0809cf;
        public static final int thing_common_toast_icon_error = 0x7f0809d0;
        public static final int thing_common_toast_icon_success = 0x7f0809d1;
        public static final int thing_common_triangle_down = 0x7f0809d2;
        public static final int thing_common_triangle_left = 0x7f0809d3;
        public static final int thing_common_triangle_right = 0x7f0809d4;
        public static final int thing_common_triangle_up = 0x7f0809d5;
        public static final int thing_group_selected = 0x7f0809e0;
        public static final int thing_group_un_select = 0x7f0809e1;
        public static final int thing_guide_arrow = 0x7f0809e2;
        public static final int thing_hb_back_icon = 0x7f0809e3;
        public static final int thing_hb_circle_progress = 0x7f0809e4;
        public static final int thing_hb_error = 0x7f0809e5;
        public static final int thing_hb_loading = 0x7f0809e6;
        public static final int thing_hb_next_icon = 0x7f0809e7;
        public static final int thing_hb_next_icon_dis = 0x7f0809e8;
        public static final int thing_hb_refresh_icon = 0x7f0809e9;
        public static final int thing_hb_stop_icon = 0x7f0809ea;
        public static final int thing_item_selected = 0x7f0809ec;
        public static final int thing_nolist_logo = 0x7f0809fe;
        public static final int thing_scrollbar_thumb = 0x7f080a05;
        public static final int thing_tab_red_point = 0x7f080a0b;
        public static final int thing_toast_bg = 0x7f080a0e;
        public static final int thing_toast_right = 0x7f080a0f;
        public static final int thing_widget_divider = 0x7f080a2a;
        public static final int toolbar_menu_refresh = 0x7f080a32;
        public static final int tooltip_frame_dark = 0x7f080a33;
        public static final int tooltip_frame_light = 0x7f080a34;
        public static final int transpant_bg = 0x7f080a38;
        public static final int ty_list_selected = 0x7f080a3a;
        public static final int uispecs_add = 0x7f080a3f;
        public static final int uispecs_arrow_bottom = 0x7f080a40;
        public static final int uispecs_bg_circle = 0x7f080a43;
        public static final int uispecs_bg_dialog = 0x7f080a44;
        public static final int uispecs_bg_dialog_btn = 0x7f080a45;
        public static final int uispecs_bg_dialog_btn_left = 0x7f080a46;
        public static final int uispecs_bg_dialog_btn_right = 0x7f080a47;
        public static final int uispecs_bg_dialog_center = 0x7f080a48;
        public static final int uispecs_bg_dialog_no_space = 0x7f080a4c;
        public static final int uispecs_bg_loading_dialog = 0x7f080a4e;
        public static final int uispecs_bg_operators_radius8 = 0x7f080a4f;
        public static final int uispecs_choose_icon_iv_bg = 0x7f080a54;
        public static final int uispecs_choose_image_gray_cover = 0x7f080a55;
        public static final int uispecs_choose_image_iv_bg = 0x7f080a56;
        public static final int uispecs_clear_icon = 0x7f080a58;
        public static final int uispecs_color_seekbar_indicator = 0x7f080a59;
        public static final int uispecs_color_switch_dark = 0x7f080a5a;
        public static final int uispecs_delete = 0x7f080a5b;
        public static final int uispecs_dialog_footer_select_bg = 0x7f080a5c;
        public static final int uispecs_dialog_footer_select_bg_left = 0x7f080a5d;
        public static final int uispecs_dialog_footer_select_bg_right = 0x7f080a5e;
        public static final int uispecs_dialog_input_clear_btn_drawable = 0x7f080a5f;
        public static final int uispecs_dialog_select_bg = 0x7f080a60;
        public static final int uispecs_dialog_select_top_corner_bg = 0x7f080a61;
        public static final int uispecs_disable_action_icon = 0x7f080a62;
        public static final int uispecs_display_view_left = 0x7f080a63;
        public static final int uispecs_display_view_right = 0x7f080a64;
        public static final int uispecs_edit_clear = 0x7f080a65;
        public static final int uispecs_homepage_anim_upgrade = 0x7f080a66;
        public static final int uispecs_icon_add = 0x7f080a68;
        public static final int uispecs_icon_close = 0x7f080a69;
        public static final int uispecs_icon_election_gateway = 0x7f080a6a;
        public static final int uispecs_icon_minus = 0x7f080a6b;
        public static final int uispecs_icon_tick = 0x7f080a6c;
        public static final int uispecs_icon_warn = 0x7f080a6d;
        public static final int uispecs_indicator_color_img = 0x7f080a6e;
        public static final int uispecs_indicator_tv_bg = 0x7f080a6f;
        public static final int uispecs_loading = 0x7f080a76;
        public static final int uispecs_loading_white = 0x7f080a77;
        public static final int uispecs_menu_add = 0x7f080a78;
        public static final int uispecs_menu_back = 0x7f080a79;
        public static final int uispecs_menu_back_black = 0x7f080a7a;
        public static final int uispecs_menu_back_white = 0x7f080a7b;
        public static final int uispecs_menu_close = 0x7f080a7c;
        public static final int uispecs_menu_edit = 0x7f080a7d;
        public static final int uispecs_menu_energy = 0x7f080a7e;
        public static final int uispecs_menu_ipc = 0x7f080a7f;
        public static final int uispecs_menu_name_more = 0x7f080a80;
        public static final int uispecs_menu_scan = 0x7f080a81;
        public static final int uispecs_menu_security = 0x7f080a82;
        public static final int uispecs_menu_setting = 0x7f080a83;
        public static final int uispecs_menu_voice = 0x7f080a84;
        public static final int uispecs_oval_fill_red_nomal = 0x7f080a85;
        public static final int uispecs_oval_fill_red_pressed = 0x7f080a86;
        public static final int uispecs_oval_stroke_gray_nomal = 0x7f080a87;
        public static final int uispecs_oval_stroke_gray_pressed = 0x7f080a88;
        public static final int uispecs_palette_circle_fill = 0x7f080a89;
        public static final int uispecs_rotate_loading = 0x7f080a8a;
        public static final int uispecs_rotate_loading_white = 0x7f080a8b;
        public static final int uispecs_sbbrightness_icon = 0x7f080a8c;
        public static final int uispecs_sbbrightness_left = 0x7f080a8d;
        public static final int uispecs_sbbrightness_right = 0x7f080a8e;
        public static final int uispecs_sbcolor_icon = 0x7f080a8f;
        public static final int uispecs_sbcolor_left = 0x7f080a90;
        public static final int uispecs_sbcolor_right = 0x7f080a91;
        public static final int uispecs_sbsaturation_icon = 0x7f080a92;
        public static final int uispecs_sbsaturation_left = 0x7f080a93;
        public static final int uispecs_sbsaturation_right = 0x7f080a94;
        public static final int uispecs_sbtemp_cold = 0x7f080a95;
        public static final int uispecs_sbtemp_cold_icon = 0x7f080a96;
        public static final int uispecs_sbtemp_left = 0x7f080a97;
        public static final int uispecs_sbtemp_right = 0x7f080a98;
        public static final int uispecs_sbtemp_warm = 0x7f080a99;
        public static final int uispecs_scene_bg_circle_white_20 = 0x7f080a9a;
        public static final int uispecs_scene_grey_arrow = 0x7f080a9b;
        public static final int uispecs_seek_lightness = 0x7f080a9c;
        public static final int uispecs_seek_temp = 0x7f080a9d;
        public static final int uispecs_seek_value_data = 0x7f080a9e;
        public static final int uispecs_seekbar_indicator = 0x7f080a9f;
        public static final int uispecs_selector_button = 0x7f080aa0;
        public static final int uispecs_selector_button_white = 0x7f080aa1;
        public static final int uispecs_selector_countdown_cancel = 0x7f080aa2;
        public static final int uispecs_selector_countdown_start = 0x7f080aa3;
        public static final int uispecs_selector_item_bg = 0x7f080aa8;
        public static final int uispecs_shadow_bg = 0x7f080aa9;
        public static final int uispecs_shape_btn_disable = 0x7f080aaa;
        public static final int uispecs_shape_btn_disable_white = 0x7f080aab;
        public static final int uispecs_shape_btn_normal = 0x7f080aac;
        public static final int uispecs_shape_btn_pressed = 0x7f080aad;
        public static final int uispecs_shape_btn_pressed_white = 0x7f080aae;
        public static final int uispecs_shape_loading_radius_8 = 0x7f080ab8;
        public static final int uispecs_shape_progress_dialog_8 = 0x7f080ab9;
        public static final int uispecs_shape_raduis_14 = 0x7f080aba;
        public static final int uispecs_shape_raduis_22 = 0x7f080abb;
        public static final int uispecs_shape_raduis_b1_c3_3 = 0x7f080abc;
        public static final int uispecs_shape_red_dot = 0x7f080abd;
        public static final int uispecs_shape_red_dot_8 = 0x7f080abe;
        public static final int uispecs_shape_search_item_bg_normal = 0x7f080abf;
        public static final int uispecs_shape_search_item_bg_pressed = 0x7f080ac0;
        public static final int uispecs_single_choose_bar_select_bg = 0x7f080ac3;
        public static final int uispecs_svg_add = 0x7f080ac4;
        public static final int uispecs_svg_add_26 = 0x7f080ac5;
        public static final int uispecs_svg_checked = 0x7f080ac6;
        public static final int uispecs_svg_home = 0x7f080ac7;
        public static final int uispecs_svg_selected = 0x7f080ac8;
        public static final int uispecs_svg_unchecked = 0x7f080ac9;
        public static final int uispecs_svg_warn = 0x7f080aca;
        public static final int uispecs_switch_bg = 0x7f080acb;
        public static final int uispecs_switch_close = 0x7f080acc;
        public static final int uispecs_switch_close_bg = 0x7f080acd;
        public static final int uispecs_switch_open = 0x7f080ad0;
        public static final int uispecs_switch_open_bg = 0x7f080ad1;
        public static final int uispecs_switch_open_center = 0x7f080ad2;
        public static final int uispecs_toast_attention = 0x7f080ad6;
        public static final int uispecs_toast_bg = 0x7f080ad7;
        public static final int uispecs_toast_right = 0x7f080ad8;
        public static final int uispecs_toast_theme_bg = 0x7f080ad9;
        public static final int uispecs_toast_time = 0x7f080ada;
        public static final int uispecs_toast_untheme_bg = 0x7f080adb;

        private drawable() {}
    }

    public static final class font {
        private font() {}
    }

    public static final class id {
        private id() {}
    }

    public static final class integer {
        private integer() {}
    }

    public static final class interpolator {
        private interpolator() {}
    }

    public static final class layout {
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
        public static final int stringResId = 0x7f130ef0;

        private string() {}
    }

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        public static final int[] attrSetLa = { 0x7f04006f, 0x7f040077, 0x7f040078, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040243, 0x7f040260, 0x7f040261, 0x7f040297, 0x7f040304, 0x7f04030a, 0x7f040314, 0x7f040315, 0x7f040317, 0x7f04033b, 0x7f040390, 0x7f040449, 0x7f0404a0, 0x7f0404e2, 0x7f0404f1, 0x7f0404f2, 0x7f04061d, 0x7f040620, 0x7f040723, 0x7f04072e };
        public static final int[] attrSetLb = { 0x10100b3 };
        public static final int[] attrSetLc = { 0x101013f };
        public static final int[] attrSetLd = { };
        public static final int[] attrSetLe = { 0x7f04006f, 0x7f040077, 0x7f0401a4, 0x7f040304, 0x7f040620, 0x7f04072e };
        public static final int[] attrSetLf = { 0x7f0402ac, 0x7f04033c };
        public static final int[] attrSetLg = { 0x7f040034, 0x7f040035 };
        public static final int[] attrSetLh = { 0x10100f2, 0x7f0400c6, 0x7f0400c7, 0x7f040432, 0x7f040433, 0x7f04049a, 0x7f0405d6, 0x7f0405eb };
        public static final int[] attrSetLi = { 0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d };
        public static final int[] attrSetLj = { 0x10100d0, 0x1010199 };
        public static final int[] attrSetLk = { 0x1010199, 0x1010449, 0x101044a, 0x101044b };
        public static final int[] attrSetLl = { 0x1010199 };
        public static final int[] attrSetLm = { 0x1010003, 0x10101cd };
        public static final int[] attrSetLn = { 0x1010141, 0x1010198, 0x10101be, 0x10101bf, 0x10101c0, 0x10102de, 0x10102df, 0x7f040776 };
        public static final int[] attrSetLo = { 0x10100d4, 0x101048f, 0x1010540, 0x7f040297, 0x7f0402ad, 0x7f040422, 0x7f040423, 0x7f040611 };
        public static final int[] attrSetLp = { 0x7f04060b, 0x7f04060c, 0x7f04060e, 0x7f04060f };
        public static final int[] attrSetLq = { 0x7f040411, 0x7f040412 };
        public static final int[] attrSetLr = { 0x1010119, 0x7f0405ff, 0x7f040720, 0x7f040722 };
        public static final int[] attrSetLs = { 0x1010142, 0x7f04071b, 0x7f04071c, 0x7f04071d };
        public static final int[] attrSetLt = { 0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393 };
        public static final int[] attrSetLu = { 0x1010034, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f04026f, 0x7f040270, 0x7f040272, 0x7f040273, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f0402c9, 0x7f0402e1, 0x7f0402e9, 0x7f0403c7, 0x7f04042a, 0x7f04065f, 0x7f040680 };
        public static final int[] attrSetLv = { 0x1010057, 0x10100ae, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029, 0x7f04002a, 0x7f04002e, 0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f04005d, 0x7f0400a2, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c9, 0x7f0400ca, 0x7f040173, 0x7f04017b, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b8, 0x7f0401b9, 0x7f0401c0, 0x7f0401e1, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f040265, 0x7f040267, 0x7f04027c, 0x7f04027d, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f040314, 0x7f040333, 0x7f04042e, 0x7f04042f, 0x7f040430, 0x7f040431, 0x7f040434, 0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f0404e1, 0x7f0404e3, 0x7f040524, 0x7f040529, 0x7f04052a, 0x7f04052b, 0x7f0405a8, 0x7f0405ab, 0x7f0405b1, 0x7f0405b2, 0x7f0405fc, 0x7f0405fd, 0x7f04063a, 0x7f04066a, 0x7f04066c, 0x7f04066d, 0x7f04066e, 0x7f040670, 0x7f040671, 0x7f040672, 0x7f040673, 0x7f040678, 0x7f04067b, 0x7f040732, 0x7f040733, 0x7f040734, 0x7f040735, 0x7f04077a, 0x7f0407aa, 0x7f0407ab, 0x7f0407ac, 0x7f0407ad, 0x7f0407ae, 0x7f0407af, 0x7f0407b0, 0x7f0407b1, 0x7f0407b2, 0x7f0407b3 };
        public static final int[] attrSetLw = { 0x7f040058, 0x7f040059, 0x7f04005a, 0x7f04005b };
        public static final int[] attrSetLx = { 0x1010172, 0x1010174, 0x1010176, 0x1010262, 0x1010263, 0x1010283, 0x10102ac, 0x10102ad };
        public static final int[] attrSetLy = { 0x7f040070, 0x7f04007b, 0x7f04007d, 0x7f040476, 0x7f0404aa };
        public static final int[] attrSetLz = { 0x7f040079, 0x7f040297, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f04030b };
        public static final int[] attrSetUA = { 0x7f040079, 0x7f040297, 0x7f040388, 0x7f04038b, 0x7f04038d, 0x7f04038e, 0x7f040391, 0x7f04039e, 0x7f04039f, 0x7f0403a0, 0x7f0403c2, 0x7f04047f };
        public static final int[] attrSetUB = { 0x1010440, 0x7f040079, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f0405c7, 0x7f0405ca };
        public static final int[] attrSetUC = { 0x7f040044 };
        public static final int[] attrSetUD = { 0x101013f, 0x1010140, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040159, 0x7f04015a, 0x7f04015b, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc };
        public static final int[] attrSetUE = { 0x7f040164, 0x7f040165, 0x7f040166, 0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016d };
        public static final int[] attrSetUF = { 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040162, 0x7f040163 };
        public static final int[] attrSetUG = { 0x1010034, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f040177, 0x7f040178, 0x7f04017a, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040193, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0402a2, 0x7f040309, 0x7f040318, 0x7f04031c, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f0405d2, 0x7f04067e, 0x7f040682 };
        public static final int[] attrSetUH = { 0x7f040176, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f0405ec, 0x7f0405ed };
        public static final int[] attrSetUI = { 0x7f0400a0, 0x7f0400a1, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b };
        public static final int[] attrSetUJ = { 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211, 0x7f040213, 0x7f040214, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b, 0x7f04022c };
        public static final int[] attrSetUK = { 0x7f0401a8, 0x7f0401a9, 0x7f0401dd, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f04059d, 0x7f04059f, 0x7f040612, 0x7f040723, 0x7f040724, 0x7f040731 };
        public static final int[] attrSetUL = { 0x7f0403d1, 0x7f0403d2 };
        public static final int[] attrSetUM = { 0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040086 };
        public static final int[] attrSetUN = { 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7 };
        public static final int[] attrSetUO = { 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237 };
        public static final int[] attrSetUP = { 0x10101a5, 0x101031f, 0x7f040045 };
        public static final int[] attrSetUQ = { 0x1010107, 0x7f0400c4, 0x7f0400cb, 0x7f0400cc };
        public static final int[] attrSetUR = { 0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f040048, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f040171, 0x7f0401cd, 0x7f0401ce, 0x7f04026e, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fe, 0x7f0403ff, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407, 0x7f040408, 0x7f040492, 0x7f040493, 0x7f0404cb, 0x7f0404d2, 0x7f040746, 0x7f040748, 0x7f04077e };
        public static final int[] attrSetUS = { 0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x1010440, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f040171, 0x7f0401ca, 0x7f0401cd, 0x7f0401ce, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0403ca, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fe, 0x7f0403ff, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407, 0x7f040408, 0x7f04040f };
        public static final int[] attrSetUT = { 0x7f0401d0, 0x7f0404d5 };
        public static final int[] attrSetUU = { 0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f040048, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f040171, 0x7f0401cd, 0x7f0401ce, 0x7f040259, 0x7f04026e, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fe, 0x7f0403ff, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407, 0x7f040408, 0x7f040492, 0x7f040493, 0x7f0404cb, 0x7f0404d2, 0x7f040746, 0x7f040748 };
        public static final int[] attrSetUV = { 0x7f0403a7, 0x7f040610 };
        public static final int[] attrSetUW = { 0x10100b3, 0x7f0403ce, 0x7f0403cf, 0x7f0403d0, 0x7f0403fd, 0x7f040409, 0x7f04040a };
        public static final int[] attrSetUX = { 0x7f04005c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040244, 0x7f040245 };
        public static final int[] attrSetUY = { 0x7f040238, 0x7f040239, 0x7f04023a };
        public static final int[] attrSetUZ = { 0x7f0400a4, 0x7f0400a8, 0x7f0400a9, 0x7f04041b, 0x7f04041f, 0x7f040420, 0x7f040566, 0x7f04056a, 0x7f04056b, 0x7f040737, 0x7f04073b, 0x7f04073c };
        public static final int[] attrSetLa0 = { 0x7f040056, 0x7f040057, 0x7f040080, 0x7f0401aa, 0x7f040274, 0x7f0402f9, 0x7f0405fb, 0x7f040685 };
        public static final int[] attrSetLb0 = { 0x1010098, 0x10100d4, 0x10102f8 };
        public static final int[] attrSetLc0 = { 0x1010095, 0x1010098 };
        public static final int[] attrSetLd0 = { 0x7f040297, 0x7f0402b5, 0x7f040309, 0x7f0405d2, 0x7f0405e3 };
        public static final int[] attrSetLe0 = { 0x7f04008a, 0x7f04008b };
        public static final int[] attrSetLf0 = { 0x7f040042, 0x7f040043, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f0402ca, 0x7f0402cb, 0x7f0403a4, 0x7f04047a, 0x7f0405cd, 0x7f0405ce, 0x7f0405cf };
        public static final int[] attrSetLg0 = { 0x7f0403cd, 0x7f040400, 0x7f040401, 0x7f040402, 0x7f04040b, 0x7f04040c, 0x7f04040d, 0x7f04040e, 0x7f040410, 0x7f040413 };
        public static final int[] attrSetLh0 = { 0x7f040079, 0x7f04007a, 0x7f04009f, 0x7f040297, 0x7f0402a2, 0x7f0402bd, 0x7f0402be, 0x7f040309, 0x7f040316, 0x7f040478, 0x7f0404e7, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f0405d2, 0x7f040757 };
        public static final int[] attrSetLi0 = { 0x7f04008a };
        public static final int[] attrSetLj0 = { 0x7f040399, 0x7f04042b };
        public static final int[] attrSetLk0 = { 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7 };
        public static final int[] attrSetLl0 = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0402e0, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f04074c };
        public static final int[] attrSetLm0 = { 0x1010109, 0x1010200, 0x7f0402eb };
        public static final int[] attrSetLn0 = { 0x1010003, 0x10100d0, 0x10100d1 };
        public static final int[] attrSetLo0 = { 0x1010003, 0x10100d1 };
        public static final int[] attrSetLp0 = { 0x7f040030, 0x7f040071, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0404bb, 0x7f0404d3, 0x7f0404d4, 0x7f0404e6, 0x7f0404ee, 0x7f0404ef, 0x7f0404f0, 0x7f040561, 0x7f040562, 0x7f040571, 0x7f040572, 0x7f040573, 0x7f040574, 0x7f040575, 0x7f040577, 0x7f040578, 0x7f040579, 0x7f04057a, 0x7f04057b, 0x7f04057c, 0x7f04057d, 0x7f04057e, 0x7f04057f, 0x7f040779 };
        public static final int[] attrSetLq0 = { 0x7f0402fa, 0x7f0402fb };
        public static final int[] attrSetLr0 = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
        public static final int[] attrSetLs0 = { 0x10101a5, 0x1010514 };
        public static final int[] attrSetLt0 = { 0x7f0403a1, 0x7f0403a2, 0x7f0403a3 };
        public static final int[] attrSetLu0 = { 0x7f040047, 0x7f0400bb, 0x7f0401e0, 0x7f04022d, 0x7f0404b9, 0x7f040570, 0x7f040576, 0x7f040580, 0x7f04078c };
        public static final int[] attrSetLv0 = { 0x7f040385, 0x7f040386, 0x7f040387 };
        public static final int[] attrSetLw0 = { 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f04023c, 0x7f0402f5, 0x7f040492, 0x7f040494, 0x7f040746, 0x7f040748 };
        public static final int[] attrSetLx0 = { 0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f04023c, 0x7f0402f5, 0x7f040492, 0x7f040494, 0x7f040746, 0x7f040748, 0x7f04078e, 0x7f04078f, 0x7f040790, 0x7f040791 };
        public static final int[] attrSetLy0 = { };
        public static final int[] attrSetLz0 = { };
        public static final int[] attrSetUA0 = { };
        public static final int[] attrSetUB0 = { 0x7f04023c, 0x7f04026e, 0x7f0402f5, 0x7f0403a6, 0x7f040494, 0x7f0404cb, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf, 0x7f0404d0, 0x7f0405f2, 0x7f040746 };
        public static final int[] attrSetUC0 = { 0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f04023c, 0x7f0402f5, 0x7f040492, 0x7f040494, 0x7f040746, 0x7f040748, 0x7f04078d, 0x7f04078e, 0x7f04078f, 0x7f040790 };
        public static final int[] attrSetUD0 = { 0x7f0402f5, 0x7f040494, 0x7f040495, 0x7f040496, 0x7f0404b2, 0x7f0404b4, 0x7f0404b5, 0x7f040749, 0x7f04074a, 0x7f04074b };
        public static final int[] attrSetUE0 = { 0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5, 0x10103b6, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f040171, 0x7f0401cd, 0x7f0401ce, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fe, 0x7f0403ff, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407, 0x7f040408, 0x7f040477, 0x7f04047d, 0x7f040484, 0x7f040487 };
        public static final int[] attrSetUF0 = { 0x7f040414, 0x7f040415, 0x7f040416, 0x7f040417, 0x7f040418, 0x7f040419 };
        public static final int[] attrSetUG0 = { 0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f040261, 0x7f040266, 0x7f04047e, 0x7f0405d0 };
        public static final int[] attrSetUH0 = { 0x10100b3, 0x10100f4, 0x10100f5, 0x1010181 };
        public static final int[] attrSetUI0 = { 0x10102ac, 0x10102ad };
        public static final int[] attrSetUJ0 = { 0x7f04025e, 0x7f040447, 0x7f0404a5, 0x7f040609, 0x7f04065e, 0x7f040677, 0x7f04067d };
        public static final int[] attrSetUK0 = { 0x7f040194, 0x7f040331, 0x7f040332 };
        public static final int[] attrSetUL0 = { 0x7f04044b, 0x7f04044c, 0x7f04044d, 0x7f04044e, 0x7f04044f, 0x7f040450, 0x7f040451, 0x7f040452, 0x7f040453, 0x7f040454, 0x7f040455, 0x7f040456, 0x7f040457, 0x7f040458, 0x7f040459, 0x7f04045a };
        public static final int[] attrSetUM0 = { 0x10100af, 0x1010106, 0x7f04062d, 0x7f04062e, 0x7f04062f, 0x7f040630, 0x7f040631, 0x7f040632, 0x7f040633, 0x7f040634 };
        public static final int[] attrSetUN0 = { 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075 };
        public static final int[] attrSetUO0 = { 0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f040461, 0x7f040462 };
        public static final int[] attrSetUP0 = { 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040079, 0x7f04007a, 0x7f0401ea, 0x7f040297, 0x7f040317, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031d, 0x7f04031e, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f040619, 0x7f04061a };
        public static final int[] attrSetUQ0 = { 0x7f040175, 0x7f0405ed };
        public static final int[] attrSetUR0 = { 0x101020d, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024d, 0x7f040526, 0x7f0407b4, 0x7f0407b5, 0x7f0407b6 };
        public static final int[] attrSetUS0 = { 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f040389, 0x7f040392, 0x7f040393, 0x7f04039a, 0x7f04039b, 0x7f0403a0 };
        public static final int[] attrSetUT0 = { 0x10101e5, 0x7f040158, 0x7f040177, 0x7f040179, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f04060d, 0x7f040619, 0x7f04061a };
        public static final int[] attrSetUU0 = { 0x7f0400cb, 0x7f040758 };
        public static final int[] attrSetUV0 = { 0x7f040758 };
        public static final int[] attrSetUW0 = { 0x7f0405c7, 0x7f0405ca };
        public static final int[] attrSetUX0 = { 0x101057f, 0x7f04042a };
        public static final int[] attrSetUY0 = { 0x1010034, 0x101057f, 0x7f04042a };
        public static final int[] attrSetUZ0 = { 0x7f040477 };
        public static final int[] attrSetLa1 = { 0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0 };
        public static final int[] attrSetLb1 = { 0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f040019, 0x7f04002b, 0x7f04002d, 0x7f040046, 0x7f0401d1, 0x7f04031d, 0x7f04031e, 0x7f040480, 0x7f040481, 0x7f0404ae, 0x7f0405cc, 0x7f040736 };
        public static final int[] attrSetLc1 = { 0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f0404e5, 0x7f04061b };
        public static final int[] attrSetLd1 = { 0x7f040488, 0x7f040489, 0x7f04048a, 0x7f04048b, 0x7f04048c, 0x7f04048d };
        public static final int[] attrSetLe1 = { 0x101011d, 0x7f04075f, 0x7f040760, 0x7f040761, 0x7f040762, 0x7f040765, 0x7f040766, 0x7f040768 };
        public static final int[] attrSetLf1 = { 0x7f040048, 0x7f04026e, 0x7f040491, 0x7f040493, 0x7f0404cb, 0x7f040746 };
        public static final int[] attrSetLg1 = { 0x7f0404b3, 0x7f0404b6 };
        public static final int[] attrSetLh1 = { 0x7f040051, 0x7f04023b, 0x7f0403ca, 0x7f04048f, 0x7f040492, 0x7f0405d3 };
        public static final int[] attrSetLi1 = { 0x7f04024e, 0x7f0403cb };
        public static final int[] attrSetLj1 = { 0x7f04065b, 0x7f04065c, 0x7f04065d };
        public static final int[] attrSetLk1 = { 0x10100d4, 0x10100dd, 0x101011f, 0x7f040297, 0x7f040303, 0x7f040388, 0x7f04038a, 0x7f04038c, 0x7f04038d, 0x7f04038e, 0x7f04038f, 0x7f040392, 0x7f040393, 0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397, 0x7f040398, 0x7f04039d, 0x7f0403a0, 0x7f04047f };
        public static final int[] attrSetLl1 = { 0x7f040302, 0x7f040346, 0x7f040347, 0x7f040348, 0x7f040349, 0x7f04034a, 0x7f0405af, 0x7f0405b0, 0x7f0405b3, 0x7f0405b4, 0x7f0405b5, 0x7f0405b6, 0x7f0405d1, 0x7f0405f8, 0x7f040751, 0x7f040752, 0x7f04077d };
        public static final int[] attrSetLm1 = { 0x7f04019c, 0x7f040659 };
        public static final int[] attrSetLn1 = { 0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f040429, 0x7f040473, 0x7f04047c, 0x7f040499, 0x7f0404a4, 0x7f0404b7, 0x7f04073e, 0x7f04073f, 0x7f040740 };
        public static final int[] attrSetLo1 = { 0x7f0404f8, 0x7f0404f9, 0x7f0404fb, 0x7f0404fc, 0x7f0404fd, 0x7f0404fe, 0x7f0404ff, 0x7f040500, 0x7f040501, 0x7f040502, 0x7f040503, 0x7f040504 };
        public static final int[] attrSetLp1 = { 0x7f040506, 0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050a, 0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040510, 0x7f040511, 0x7f040512, 0x7f040513, 0x7f040514, 0x7f040515, 0x7f040516, 0x7f040517, 0x7f040518, 0x7f040519, 0x7f04051a, 0x7f04051b, 0x7f04051c, 0x7f04051d };
        public static final int[] attrSetLq1 = { 0x1010176, 0x10102c9, 0x7f0404b8 };
        public static final int[] attrSetLr1 = { 0x7f04060a };
        public static final int[] attrSetLs1 = { 0x10102e1, 0x7f040767 };
        public static final int[] attrSetLt1 = { 0x10100dc, 0x101031f, 0x7f0403f2, 0x7f040492, 0x7f04077e };
        public static final int[] attrSetLu1 = { 0x7f040533, 0x7f040534, 0x7f040535, 0x7f040536, 0x7f040537, 0x7f040538, 0x7f040539 };
        public static final int[] attrSetLv1 = { 0x7f0404be, 0x7f0404c1 };
        public static final int[] attrSetLw1 = { 0x10100c4, 0x10100eb, 0x10100f1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0403cc, 0x7f040563, 0x7f0405fa, 0x7f040600 };
        public static final int[] attrSetLx1 = { 0x7f040750 };
        public static final int[] attrSetLy1 = { 0x7f04052c, 0x7f04052d, 0x7f04052e, 0x7f04052f, 0x7f040530, 0x7f040531, 0x7f040532 };
        public static final int[] attrSetLz1 = { 0x7f04053a, 0x7f04053b, 0x7f04053c, 0x7f04053d, 0x7f04053e, 0x7f04053f, 0x7f040540, 0x7f040541, 0x7f040543, 0x7f040544, 0x7f040545, 0x7f040546, 0x7f040547, 0x7f040548, 0x7f040549, 0x7f04054a, 0x7f04054b, 0x7f04054c, 0x7f04054e, 0x7f04054f, 0x7f040550 };
        public static final int[] attrSetUA1 = { 0x7f040542, 0x7f04054d };
        public static final int[] attrSetUB1 = { 0x7f04068e, 0x7f04068f, 0x7f04070d, 0x7f040712, 0x7f040713 };
        public static final int[] attrSetUC1 = { 0x7f040342 };
        public static final int[] attrSetUD1 = { 0x7f040090 };
        public static final int[] attrSetUE1 = { 0x10100da, 0x101011f, 0x1010220, 0x1010264, 0x7f04019d, 0x7f0401c8, 0x7f040252, 0x7f0402fc, 0x7f040322, 0x7f0403c9, 0x7f040520, 0x7f040521, 0x7f0405a5, 0x7f0405a6, 0x7f04061c, 0x7f040623, 0x7f04077f };
        public static final int[] attrSetUF1 = { 0x7f040251, 0x7f040384, 0x7f040497, 0x7f040498, 0x7f0405a7 };
        public static final int[] attrSetUG1 = { 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292 };
        public static final int[] attrSetUH1 = { 0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1 };
        public static final int[] attrSetUI1 = { 0x7f0400c8, 0x7f0401bc, 0x7f04059c };
        public static final int[] attrSetUJ1 = { 0x7f04002f, 0x7f040031, 0x7f040071, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0404bb, 0x7f0404d3, 0x7f0404d4, 0x7f0404e6, 0x7f0404ee, 0x7f0404ef, 0x7f0404f0, 0x7f040561, 0x7f040562, 0x7f040571, 0x7f040572, 0x7f040573, 0x7f040574, 0x7f040575, 0x7f040577, 0x7f040578, 0x7f040579, 0x7f04057a, 0x7f04057b, 0x7f04057c, 0x7f04057d, 0x7f04057e, 0x7f04057f, 0x7f040779 };
        public static final int[] attrSetUK1 = { 0x7f04059b };
        public static final int[] attrSetUL1 = { 0x7f0405f5, 0x7f0405f6 };
        public static final int[] attrSetUM1 = { 0x101011f, 0x7f04002c, 0x7f040049, 0x7f040076, 0x7f040297, 0x7f040474 };
        public static final int[] attrSetUN1 = { 0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f0404e2 };
        public static final int[] attrSetUO1 = { 0x10100d0, 0x7f0401cf };
        public static final int[] attrSetUP1 = { 0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d };
        public static final int[] attrSetUQ1 = { 0x1010199 };
        public static final int[] attrSetUR1 = { 0x7f040253 };
        public static final int[] attrSetUS1 = { 0x7f040255, 0x7f040256, 0x7f04026d, 0x7f040442, 0x7f040443, 0x7f040444, 0x7f040445, 0x7f040446, 0x7f040553, 0x7f040554, 0x7f040555, 0x7f040556, 0x7f040557, 0x7f04055c, 0x7f04055d, 0x7f040635, 0x7f040636, 0x7f040637 };
        public static final int[] attrSetUT1 = { 0x7f0403a8, 0x7f0403a9, 0x7f0403aa, 0x7f0403ab, 0x7f0403ac, 0x7f0403ad, 0x7f0403ae, 0x7f0403af, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403b3, 0x7f0403b4, 0x7f0403b5, 0x7f0403b6, 0x7f0403b7, 0x7f0403b8, 0x7f0403b9, 0x7f0403ba, 0x7f0403bb };
        public static final int[] attrSetUU1 = { 0x1010124, 0x1010125, 0x1010142, 0x7f0405d5, 0x7f0405fe, 0x7f040638, 0x7f040639, 0x7f04063b, 0x7f040716, 0x7f040717, 0x7f040718, 0x7f040742, 0x7f040743, 0x7f040744 };
        public static final int[] attrSetUV1 = { 0x7f0405e5, 0x7f0405e6, 0x7f0405e7, 0x7f0405e8, 0x7f0405e9, 0x7f0405ea };
        public static final int[] attrSetUW1 = { 0x7f040758 };
        public static final int[] attrSetUX1 = { 0x1010002, 0x10100f2, 0x101014f };
        public static final int[] attrSetUY1 = { 0x7f04063f, 0x7f040640, 0x7f040641, 0x7f040642, 0x7f040643, 0x7f040644, 0x7f040645, 0x7f040646, 0x7f040647, 0x7f040648, 0x7f040649, 0x7f04064a, 0x7f04064b, 0x7f04064c, 0x7f04064d, 0x7f04064e, 0x7f04064f, 0x7f040650, 0x7f040651, 0x7f040652, 0x7f040653, 0x7f040654, 0x7f040656, 0x7f040657, 0x7f040658 };
        public static final int[] attrSetUZ1 = { 0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010099, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x101038c, 0x10103ac, 0x101045d, 0x10104b6, 0x10104b7, 0x1010585, 0x7f0402e1, 0x7f0402e9, 0x7f04065f, 0x7f040680, 0x7f04074d };
        public static final int[] attrSetLa2 = { 0x101009a, 0x1010150, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f04030f, 0x7f040310, 0x7f040312, 0x7f040313, 0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0405c7, 0x7f0405ca, 0x7f040604, 0x7f040605, 0x7f040606, 0x7f040607, 0x7f040608 };
        public static final int[] attrSetLb2 = { 0x1010034, 0x1010095, 0x1010097, 0x1010098, 0x10100ab, 0x1010153, 0x101015d, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10104dd, 0x10104de };
        public static final int[] attrSetLc2 = { 0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010099, 0x101009a, 0x101009b, 0x10100af, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x1010151, 0x1010152, 0x1010153, 0x1010154, 0x1010155, 0x1010156, 0x1010157, 0x1010158, 0x1010159, 0x101015a, 0x101015b, 0x101015d, 0x101015f, 0x1010160, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010171, 0x1010217, 0x1010218, 0x101038c, 0x1010392, 0x1010393, 0x10103ac, 0x101045d, 0x10104b6, 0x10104b7, 0x7f04074d };
        public static final int[] attrSetLd2 = { 0x1010034 };
        public static final int[] attrSetLe2 = { 0x7f04075d };
        public static final int[] attrSetLf2 = { 0x7f04025f, 0x7f04048e };
        public static final int[] attrSetLg2 = { 0x1010034, 0x7f0402a0, 0x7f0402a1 };
        public static final int[] attrSetLh2 = { 0x7f04030e, 0x7f04042c, 0x7f040479, 0x7f0404ac, 0x7f0404ad, 0x7f040677, 0x7f040679, 0x7f040681, 0x7f040686 };
        public static final int[] attrSetLi2 = { 0x7f04007e, 0x7f04007f, 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f0402f8, 0x7f04065e, 0x7f040676, 0x7f040677, 0x7f040686 };
        public static final int[] attrSetLj2 = { 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f0402c8, 0x7f040334, 0x7f040339, 0x7f040686 };
        public static final int[] attrSetLk2 = { 0x7f040693, 0x7f040694 };
        public static final int[] attrSetLl2 = { 0x7f040695, 0x7f040696, 0x7f040697, 0x7f040698, 0x7f040699, 0x7f04069a, 0x7f04069b, 0x7f04069c, 0x7f04069d, 0x7f04069e, 0x7f04069f, 0x7f0406a0, 0x7f0406a1, 0x7f0406a2, 0x7f0406a3, 0x7f0406a4, 0x7f0406a5, 0x7f0406a6, 0x7f0406a7, 0x7f0406a8, 0x7f0406a9, 0x7f0406aa, 0x7f0406ab };
        public static final int[] attrSetLm2 = { 0x7f0406ac, 0x7f0406ad, 0x7f0406ae, 0x7f0406af, 0x7f0406b0, 0x7f0406b1, 0x7f0406b2, 0x7f0406b3, 0x7f0406b4, 0x7f0406b5, 0x7f0406b6, 0x7f0406b7 };
        public static final int[] attrSetLn2 = { 0x7f040691, 0x7f040692, 0x7f0406de, 0x7f0406eb, 0x7f0406ec };
        public static final int[] attrSetLo2 = { 0x7f0406c1, 0x7f0406c2, 0x7f0406c3 };
        public static final int[] attrSetLp2 = { 0x7f0406b8, 0x7f0406b9, 0x7f0406ba, 0x7f0406bb, 0x7f0406bc, 0x7f0406bd, 0x7f0406be };
        public static final int[] attrSetLq2 = { 0x7f0406c4, 0x7f0406c5, 0x7f0406c6, 0x7f0406c7, 0x7f0406c8, 0x7f0406c9 };
        public static final int[] attrSetLr2 = { 0x7f0406ca, 0x7f0406cb, 0x7f0406cc, 0x7f0406cd, 0x7f0406ce, 0x7f0406cf, 0x7f0406d0, 0x7f0406d1, 0x7f0406d2 };
        public static final int[] attrSetLs2 = { 0x1010095, 0x1010098, 0x1010362, 0x10103ac, 0x7f0406d3, 0x7f0406d4, 0x7f0406d5, 0x7f0406d6 };
        public static final int[] attrSetLt2 = { 0x7f0406d7, 0x7f0406d8, 0x7f0406d9, 0x7f0406da, 0x7f0406db, 0x7f0406dc, 0x7f0406dd };
        public static final int[] attrSetLu2 = { 0x7f0406df, 0x7f0406e0, 0x7f0406e1, 0x7f0406e2, 0x7f0406e3, 0x7f0406e4, 0x7f0406e5, 0x7f0406e6 };
        public static final int[] attrSetLv2 = { 0x7f0406e7, 0x7f0406e8 };
        public static final int[] attrSetLw2 = { 0x7f0406bf, 0x7f0406c0 };
        public static final int[] attrSetLx2 = { 0x7f0406e9, 0x7f0406ea };
        public static final int[] attrSetLy2 = { 0x7f0406ed, 0x7f0406ee, 0x7f0406ef, 0x7f0406f0, 0x7f0406f1, 0x7f0406f2, 0x7f0406f3, 0x7f0406f4, 0x7f0406f5, 0x7f0406f6, 0x7f0406f7 };
        public static final int[] attrSetLz2 = { 0x7f040686 };
        public static final int[] attrSetUA2 = { 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f040584, 0x7f0405c4, 0x7f0405c5, 0x7f0405c6, 0x7f040686 };
        public static final int[] attrSetUB2 = { 0x7f040335, 0x7f040336, 0x7f040337, 0x7f040338, 0x7f040621, 0x7f040622, 0x7f040686, 0x7f04072f, 0x7f040730 };
        public static final int[] attrSetUC2 = { 0x7f040271, 0x7f040279, 0x7f040686 };
        public static final int[] attrSetUD2 = { 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f040584, 0x7f0405c4, 0x7f0405c5, 0x7f0405c6, 0x7f040686, 0x7f040721 };
        public static final int[] attrSetUE2 = { 0x7f0403a8, 0x7f0403a9, 0x7f0403aa, 0x7f0403ab, 0x7f0403ac, 0x7f0403ad, 0x7f0403ae, 0x7f0403af, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403b3, 0x7f0403b4, 0x7f0403b5, 0x7f0403b6, 0x7f0403b7, 0x7f0403b8, 0x7f0403b9, 0x7f0403ba, 0x7f0403bb, 0x7f040686 };
        public static final int[] attrSetUF2 = { 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f040686 };
        public static final int[] attrSetUG2 = { 0x7f04009d, 0x7f04009f, 0x7f0401ea, 0x7f040686 };
        public static final int[] attrSetUH2 = { 0x10100af, 0x1010140, 0x7f0400c5, 0x7f0401a6, 0x7f0401a7, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040449, 0x7f04044a, 0x7f040475, 0x7f04047f, 0x7f04049e, 0x7f04049f, 0x7f0404e2, 0x7f04061d, 0x7f04061e, 0x7f04061f, 0x7f040723, 0x7f040725, 0x7f040726, 0x7f040727, 0x7f040728, 0x7f040729, 0x7f04072a, 0x7f04072c, 0x7f04072d };
        public static final int[] attrSetUI2 = { 0x7f0404af, 0x7f0404b0, 0x7f0404b1 };
        public static final int[] attrSetUJ2 = { 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440 };
        public static final int[] attrSetUK2 = { 0x10100d0, 0x7f040064, 0x7f0401cb, 0x7f0401cc, 0x7f040293, 0x7f0403cb, 0x7f040490, 0x7f0404cb, 0x7f040601, 0x7f040745, 0x7f040747 };
        public static final int[] attrSetUL2 = { 0x7f0401cf, 0x7f040558, 0x7f040559, 0x7f04055a, 0x7f04055b };
        public static final int[] attrSetUM2 = { 0x1010003, 0x1010155, 0x1010159, 0x101031f, 0x7f04075e, 0x7f04076f, 0x7f040770, 0x7f040777, 0x7f040778 };
        public static final int[] attrSetUN2 = { 0x1010003, 0x7f040767 };
        public static final int[] attrSetUO2 = { 0x1010003, 0x10101b5, 0x10101b6, 0x1010324, 0x1010325, 0x1010326, 0x7f040771, 0x7f040772 };
        public static final int[] attrSetUP2 = { 0x1010003, 0x7f040763, 0x7f040764, 0x7f040767, 0x7f040769, 0x7f04076a, 0x7f04076b, 0x7f04076c, 0x7f04076d, 0x7f04076e, 0x7f040773, 0x7f040774, 0x7f040775 };
        public static final int[] attrSetUQ2 = { 0x1010000, 0x1010063, 0x101007f, 0x10100d4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100da, 0x10100dc, 0x10100e0, 0x1010119, 0x101013f, 0x1010140, 0x1010215, 0x10102a8, 0x10102a9, 0x10102aa, 0x10103a5, 0x10103b0, 0x10103b1, 0x10103b2, 0x10103b3, 0x10103b4, 0x1010440, 0x101046b, 0x101046c, 0x7f0404bf, 0x7f0404c0, 0x7f040683 };
        public static final int[] attrSetUR2 = { 0x10100d4, 0x7f040079, 0x7f04007a };
        public static final int[] attrSetUS2 = { 0x10100c4 };
        public static final int[] attrSetUT2 = { 0x10100d0, 0x10100f2, 0x10100f3 };
        public static final int[] attrSetUU2 = { 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e };
        public static final int[] attrSetUV2 = { 0x7f0401aa, 0x7f040293 };
        public static final int[] attrSetUW2 = { 0x7f0406f8, 0x7f040706, 0x7f04070e };

        private styleable() {}
    }

    public static final class transition {
        private transition() {}
    }

    public static final class xml {
        private xml() {}
    }
}
