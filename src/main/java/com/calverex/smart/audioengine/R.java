package com.calverex.smart.audioengine;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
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

    public static final int avd_hide_password = 0x7f0800b1;

    public static final int avd_show_password = 0x7f0800b2;

    public static final int btn_checkbox_checked_mtrl = 0x7f0800ed;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ee;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ef;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f0;

    public static final int btn_radio_off_mtrl = 0x7f0800f3;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f4;

    public static final int btn_radio_on_mtrl = 0x7f0800f5;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f6;

    public static final int design_bottom_navigation_item_background = 0x7f08038f;

    public static final int design_fab_background = 0x7f080390;

    public static final int design_ic_visibility = 0x7f080391;

    public static final int design_ic_visibility_off = 0x7f080392;

    public static final int design_password_eye = 0x7f080393;

    public static final int design_snackbar_background = 0x7f080394;

    public static final int ic_calendar_black_24dp = 0x7f080475;

    public static final int ic_clear_black_24dp = 0x7f080477;

    public static final int ic_edit_black_24dp = 0x7f08047d;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080491;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080492;

    public static final int ic_menu_arrow_down_black_24dp = 0x7f080499;

    public static final int ic_menu_arrow_up_black_24dp = 0x7f08049a;

    public static final int ic_mtrl_checked_circle = 0x7f0804ab;

    public static final int ic_mtrl_chip_checked_black = 0x7f0804ac;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0804ad;

    public static final int ic_mtrl_chip_close_circle = 0x7f0804ae;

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

    public static final int test_custom_background = 0x7f080990;

    public static final int tooltip_frame_dark = 0x7f080a33;

    public static final int tooltip_frame_light = 0x7f080a34;

    private drawable() {}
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

  public static final class plurals {
    private plurals() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] attrIds01 = { 0x7f04006f, 0x7f040077, 0x7f040078, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040243, 0x7f040260, 0x7f040261, 0x7f040297, 0x7f040304, 0x7f04030a, 0x7f040314, 0x7f040315, 0x7f040317, 0x7f04033b, 0x7f040390, 0x7f040449, 0x7f0404a0, 0x7f0404e2, 0x7f0404f1, 0x7f0404f2, 0x7f04061d, 0x7f040620, 0x7f040723, 0x7f04072e };
    public static final int[] attrIds02 = { 0x10100b3 };
    public static final int[] attrIds03 = { 0x101013f };
    public static final int[] attrIds04 = {  };
    public static final int[] attrIds05 = { 0x7f04006f, 0x7f040077, 0x7f0401a4, 0x7f040304, 0x7f040620, 0x7f04072e };
    public static final int[] attrIds06 = { 0x7f0402ac, 0x7f04033c };
    public static final int[] attrIds07 = { 0x10100f2, 0x7f0400c6, 0x7f0400c7, 0x7f040432, 0x7f040433, 0x7f04049a, 0x7f0405d6, 0x7f0405eb };
    public static final int[] attrIds08 = { 0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d };
    public static final int[] attrIds09 = { 0x10100d0, 0x1010199 };
    public static final int[] attrIds10 = { 0x1010199, 0x1010449, 0x101044a, 0x101044b };
    public static final int[] attrIds11 = { 0x10100d4, 0x101048f, 0x1010540, 0x7f040297, 0x7f0402ad, 0x7f040422, 0x7f040423, 0x7f040611 };
    public static final int[] attrIds12 = { 0x7f04060b, 0x7f04060c, 0x7f04060e, 0x7f04060f };
    public static final int[] attrIds13 = { 0x7f040411, 0x7f040412 };
    public static final int[] attrIds14 = { 0x1010119, 0x7f0405ff, 0x7f040720, 0x7f040722 };
    public static final int[] attrIds15 = { 0x1010142, 0x7f04071b, 0x7f04071c, 0x7f04071d };
    public static final int[] attrIds16 = { 0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393 };
    public static final int[] attrIds17 = { 0x1010034, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f04026f, 0x7f040270, 0x7f040272, 0x7f040273, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f0402c9, 0x7f0402e1, 0x7f0402e9, 0x7f0403c7, 0x7f04042a, 0x7f04065f, 0x7f040680 };
    public static final int[] attrIds18 = { 0x1010057, 0x10100ae, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029, 0x7f04002a, 0x7f04002e, 0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f04005d, 0x7f0400a2, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c9, 0x7f0400ca, 0x7f040173, 0x7f04017b, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b8, 0x7f0401b9, 0x7f0401c0, 0x7f0401e1, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f040265, 0x7f040267, 0x7f04027c, 0x7f04027d, 0x7f040294, 0x7f040295, 0x7f040296, 0x7f040314, 0x7f040333, 0x7f04042e, 0x7f04042f, 0x7f040430, 0x7f040431, 0x7f040434, 0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f0404e1, 0x7f0404e3, 0x7f040524, 0x7f040529, 0x7f04052a, 0x7f04052b, 0x7f0405a8, 0x7f0405ab, 0x7f0405b1, 0x7f0405b2, 0x7f0405fc, 0x7f0405fd, 0x7f04063a, 0x7f04066a, 0x7f04066c, 0x7f04066d, 0x7f04066e, 0x7f040670, 0x7f040671, 0x7f040672, 0x7f040673, 0x7f040678, 0x7f04067b, 0x7f040732, 0x7f040733, 0x7f040734, 0x7f040735, 0x7f04077a, 0x7f0407aa, 0x7f0407ab, 0x7f0407ac, 0x7f0407ad, 0x7f0407ae, 0x7f0407af, 0x7f0407b0, 0x7f0407b1, 0x7f0407b2, 0x7f0407b3 };
    public static final int[] attrIds19 = { 0x7f040070, 0x7f04007b, 0x7f04007d, 0x7f040476, 0x7f0404aa };
    public static final int[] attrIds20 = { 0x7f040079, 0x7f040297, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f04030b };
    public static final int[] attrIds21 = { 0x7f040079, 0x7f040297, 0x7f040388, 0x7f04038b, 0x7f04038d, 0x7f04038e, 0x7f040391, 0x7f04039e, 0x7f04039f, 0x7f0403a0, 0x7f0403c2, 0x7f04047f };
    public static final int[] attrIds22 = { 0x1010440, 0x7f040079, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f0405c7, 0x7f0405ca };
    public static final int[] attrIds23 = { 0x7f040044 };
    public static final int[] attrIds24 = { 0x101013f, 0x1010140, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040159, 0x7f04015a, 0x7f04015b, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc };
    public static final int[] attrIds25 = { 0x1010034, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f040177, 0x7f040178, 0x7f04017a, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040193, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0402a2, 0x7f040309, 0x7f040318, 0x7f04031c, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f0405d2, 0x7f04067e, 0x7f040682 };
    public static final int[] attrIds26 = { 0x7f040176, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f0405ec, 0x7f0405ed };
    public static final int[] attrIds27 = { 0x7f0401a8, 0x7f0401a9, 0x7f0401dd, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f04059d, 0x7f04059f, 0x7f040612, 0x7f040723, 0x7f040724, 0x7f040731 };
    public static final int[] attrIds28 = { 0x7f0403d1, 0x7f0403d2 };
    public static final int[] attrIds29 = { 0x10101a5, 0x101031f, 0x7f040045 };
    public static final int[] attrIds30 = { 0x1010107, 0x7f0400c4, 0x7f0400cb, 0x7f0400cc };
    public static final int[] attrIds31 = { 0x7f0403a7, 0x7f040610 };
    public static final int[] attrIds32 = { 0x10100b3, 0x7f0403ce, 0x7f0403cf, 0x7f0403d0, 0x7f0403fd, 0x7f040409, 0x7f04040a };
    public static final int[] attrIds33 = { 0x7f040056, 0x7f040057, 0x7f040080, 0x7f0401aa, 0x7f040274, 0x7f0402f9, 0x7f0405fb, 0x7f040685 };
    public static final int[] attrIds34 = { 0x7f040297, 0x7f0402b5, 0x7f040309, 0x7f0405d2, 0x7f0405e3 };
    public static final int[] attrIds35 = { 0x7f04008a, 0x7f04008b };
    public static final int[] attrIds36 = { 0x7f040079, 0x7f04007a, 0x7f04009f, 0x7f040297, 0x7f0402a2, 0x7f0402bd, 0x7f0402be, 0x7f040309, 0x7f040316, 0x7f040478, 0x7f0404e7, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f0405d2, 0x7f040757 };
    public static final int[] attrIds37 = { 0x7f04008a };
    public static final int[] attrIds38 = { 0x7f040399, 0x7f04042b };
    public static final int[] attrIds39 = { 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7 };
    public static final int[] attrIds40 = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0402e0, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f04074c };
    public static final int[] attrIds41 = { 0x1010109, 0x1010200, 0x7f0402eb };
    public static final int[] attrIds42 = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
    public static final int[] attrIds43 = { 0x10101a5, 0x1010514 };
    public static final int[] attrIds44 = { 0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f040261, 0x7f040266, 0x7f04047e, 0x7f0405d0 };
    public static final int[] attrIds45 = { 0x10100b3, 0x10100f4, 0x10100f5, 0x1010181 };
    public static final int[] attrIds46 = { 0x10102ac, 0x10102ad };
    public static final int[] attrIds47 = { 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075 };
    public static final int[] attrIds48 = { 0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f040461, 0x7f040462 };
    public static final int[] attrIds49 = { 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040079, 0x7f04007a, 0x7f0401ea, 0x7f040297, 0x7f040317, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031d, 0x7f04031e, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f040619, 0x7f04061a };
    public static final int[] attrIds50 = { 0x7f040175, 0x7f0405ed };
    public static final int[] attrIds51 = { 0x101020d, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024d, 0x7f040526, 0x7f0407b4, 0x7f0407b5, 0x7f0407b6 };
    public static final int[] attrIds52 = { 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f040389, 0x7f040392, 0x7f040393, 0x7f04039a, 0x7f04039b, 0x7f0403a0 };
    public static final int[] attrIds53 = { 0x10101e5, 0x7f040158, 0x7f040177, 0x7f040179, 0x7f04056f, 0x7f0405c7, 0x7f0405ca, 0x7f04060d, 0x7f040619, 0x7f04061a };
    public static final int[] attrIds54 = { 0x7f0400cb, 0x7f040758 };
    public static final int[] attrIds55 = { 0x7f040758 };
    public static final int[] attrIds56 = { 0x7f0405c7, 0x7f0405ca };
    public static final int[] attrIds57 = { 0x101057f, 0x7f04042a };
    public static final int[] attrIds58 = { 0x1010034, 0x101057f, 0x7f04042a };
    public static final int[] attrIds59 = { 0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0 };
    public static final int[] attrIds60 = { 0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f040019, 0x7f04002b, 0x7f04002d, 0x7f040046, 0x7f0401d1, 0x7f04031d, 0x7f04031e, 0x7f040480, 0x7f040481, 0x7f0404ae, 0x7f0405cc, 0x7f040736 };
    public static final int[] attrIds61 = { 0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f0404e5, 0x7f04061b };
    public static final int[] attrIds62 = { 0x10100d4, 0x10100dd, 0x101011f, 0x7f040297, 0x7f040303, 0x7f040388, 0x7f04038a, 0x7f04038c, 0x7f04038d, 0x7f04038e, 0x7f04038f, 0x7f040392, 0x7f040393, 0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397, 0x7f040398, 0x7f04039d, 0x7f0403a0, 0x7f04047f };
    public static final int[] attrIds63 = { 0x1010176, 0x10102c9, 0x7f0404b8 };
    public static final int[] attrIds64 = { 0x7f04060a };
    public static final int[] attrIds65 = { 0x7f0404be, 0x7f0404c1 };
    public static final int[] attrIds66 = { 0x10100c4, 0x10100eb, 0x10100f1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0403cc, 0x7f040563, 0x7f0405fa, 0x7f040600 };
    public static final int[] attrIds67 = { 0x7f040342 };
    public static final int[] attrIds68 = { 0x7f040090 };
    public static final int[] attrIds69 = { 0x10100da, 0x101011f, 0x1010220, 0x1010264, 0x7f04019d, 0x7f0401c8, 0x7f040252, 0x7f0402fc, 0x7f040322, 0x7f0403c9, 0x7f040520, 0x7f040521, 0x7f0405a5, 0x7f0405a6, 0x7f04061c, 0x7f040623, 0x7f04077f };
    public static final int[] attrIds70 = { 0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1 };
    public static final int[] attrIds71 = { 0x7f0405f5, 0x7f0405f6 };
    public static final int[] attrIds72 = { 0x101011f, 0x7f04002c, 0x7f040049, 0x7f040076, 0x7f040297, 0x7f040474 };
    public static final int[] attrIds73 = { 0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f0404e2 };
    public static final int[] attrIds74 = { 0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d };
    public static final int[] attrIds75 = { 0x1010199 };
    public static final int[] attrIds76 = { 0x1010124, 0x1010125, 0x1010142, 0x7f0405d5, 0x7f0405fe, 0x7f040638, 0x7f040639, 0x7f04063b, 0x7f040716, 0x7f040717, 0x7f040718, 0x7f040742, 0x7f040743, 0x7f040744 };
    public static final int[] attrIds77 = { 0x7f040758 };
    public static final int[] attrIds78 = { 0x1010002, 0x10100f2, 0x101014f };
    public static final int[] attrIds79 = { 0x7f04063f, 0x7f040640, 0x7f040641, 0x7f040642, 0x7f040643, 0x7f040644, 0x7f040645, 0x7f040646, 0x7f040647, 0x7f040648, 0x7f040649, 0x7f04064a, 0x7f04064b, 0x7f04064c, 0x7f04064d, 0x7f04064e, 0x7f04064f, 0x7f040650, 0x7f040651, 0x7f040652, 0x7f040653, 0x7f040654, 0x7f040656, 0x7f040657, 0x7f040658 };
    public static final int[] attrIds80 = { 0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010099, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x101038c, 0x10103ac, 0x101045d, 0x10104b6, 0x10104b7, 0x1010585, 0x7f0402e1, 0x7f0402e9, 0x7f04065f, 0x7f040680, 0x7f04074d };
    public static final int[] attrIds81 = { 0x101009a, 0x1010150, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f04030f, 0x7f040310, 0x7f040312, 0x7f040313, 0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0405c7, 0x7f0405ca, 0x7f040604, 0x7f040605, 0x7f040606, 0x7f040607, 0x7f040608 };
    public static final int[] attrIds82 = { 0x1010034, 0x7f0402a0, 0x7f0402a1 };
    public static final int[] attrIds83 = { 0x10100af, 0x1010140, 0x7f0400c5, 0x7f0401a6, 0x7f0401a7, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040449, 0x7f04044a, 0x7f040475, 0x7f04047f, 0x7f04049e, 0x7f04049f, 0x7f0404e2, 0x7f04061d, 0x7f04061e, 0x7f04061f, 0x7f040723, 0x7f040725, 0x7f040726, 0x7f040727, 0x7f040728, 0x7f040729, 0x7f04072a, 0x7f04072c, 0x7f04072d };
    public static final int[] attrIds84 = { 0x1010000, 0x1010063, 0x101007f, 0x10100d4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100da, 0x10100dc, 0x10100e0, 0x1010119, 0x101013f, 0x1010140, 0x1010215, 0x10102a8, 0x10102a9, 0x10102aa, 0x10103a5, 0x10103b0, 0x10103b1, 0x10103b2, 0x10103b3, 0x10103b4, 0x1010440, 0x101046b, 0x101046c, 0x7f0404bf, 0x7f0404c0, 0x7f040683 };
    public static final int[] attrIds85 = { 0x10100d4, 0x7f040079, 0x7f04007a };
    public static final int[] attrIds86 = { 0x10100c4 };
    public static final int[] attrIds87 = { 0x10100d0, 0x10100f2, 0x10100f3 };

    private styleable() {}
  }

  public static final class xml {
    private xml() {}
  }
}
