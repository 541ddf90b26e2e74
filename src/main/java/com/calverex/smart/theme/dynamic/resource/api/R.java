package com.calverex.smart.theme.dynamic.resource.api;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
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

    public static final int btn_checkbox_checked_mtrl = 0x7f0800ed;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ee;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ef;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f0;

    public static final int btn_radio_off_mtrl = 0x7f0800f3;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f4;

    public static final int btn_radio_on_mtrl = 0x7f0800f5;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f6;

    public static final int library_drawable_test = 0x7f080524;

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

    public static final int test_library_drawable_test = 0x7f080991;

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

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] attrIdGroup01 = {
    0x7f04006f, 0x7f040077, 0x7f040078, 0x7f0401d2, 
    0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 
    0x7f0401d7, 0x7f040243, 0x7f040260, 0x7f040261, 
    0x7f040297, 0x7f040304, 0x7f04030a, 0x7f040314, 
    0x7f040315, 0x7f040317, 0x7f04033b, 0x7f040390, 
    0x7f040449, 0x7f0404a0, 0x7f0404e2, 0x7f0404f1, 
    0x7f0404f2, 0x7f04061d, 0x7f040620, 0x7f040723, 
    0x7f04072e
    };

    public static final int[] attrIdGroup02 = {
    0x010100b3
    };

    public static final int[] attrIdGroup03 = {
    0x0101013f
    };

    public static final int[] attrIdGroup04 = {
    };

    public static final int[] attrIdGroup05 = {
    0x7f04006f, 0x7f040077, 0x7f0401a4, 0x7f040304, 
    0x7f040620, 0x7f04072e
    };

    public static final int[] attrIdGroup06 = {
    0x7f0402ac, 0x7f04033c
    };

    public static final int[] attrIdGroup07 = {
    0x010100f2, 0x7f0400c6, 0x7f0400c7, 0x7f040432, 
    0x7f040433, 0x7f04049a, 0x7f0405d6, 0x7f0405eb
    };

    public static final int[] attrIdGroup08 = {
    0x0101011c, 0x01010194, 0x01010195, 0x01010196, 
    0x0101030c, 0x0101030d
    };

    public static final int[] attrIdGroup09 = {
    0x010100d0, 0x01010199
    };

    public static final int[] attrIdGroup10 = {
    0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };

    public static final int[] attrIdGroup11 = {
    0x01010119, 0x7f0405ff, 0x7f040720, 0x7f040722
    };

    public static final int[] attrIdGroup12 = {
    0x01010142, 0x7f04071b, 0x7f04071c, 0x7f04071d
    };

    public static final int[] attrIdGroup13 = {
    0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 
    0x01010170, 0x01010392, 0x01010393
    };

    public static final int[] attrIdGroup14 = {
    0x01010034, 0x7f04005f, 0x7f040060, 0x7f040061, 
    0x7f040062, 0x7f040063, 0x7f04026f, 0x7f040270, 
    0x7f040272, 0x7f040273, 0x7f040275, 0x7f040276, 
    0x7f040277, 0x7f040278, 0x7f0402c9, 0x7f0402e1, 
    0x7f0402e9, 0x7f0403c7, 0x7f04042a, 0x7f04065f, 
    0x7f040680
    };

    public static final int[] attrIdGroup15 = {
    0x01010057, 0x010100ae, 0x7f04000c, 0x7f04000d, 
    0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 
    0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 
    0x7f040016, 0x7f040017, 0x7f040018, 0x7f04001a, 
    0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 
    0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 
    0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 
    0x7f040027, 0x7f040028, 0x7f040029, 0x7f04002a, 
    0x7f04002e, 0x7f04003e, 0x7f04003f, 0x7f040040, 
    0x7f040041, 0x7f04005d, 0x7f0400a2, 0x7f0400bf, 
    0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 
    0x7f0400c9, 0x7f0400ca, 0x7f040173, 0x7f04017b, 
    0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 
    0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b8, 
    0x7f0401b9, 0x7f0401c0, 0x7f0401e1, 0x7f04025b, 
    0x7f04025c, 0x7f04025d, 0x7f040265, 0x7f040267, 
    0x7f04027c, 0x7f04027d, 0x7f040294, 0x7f040295, 
    0x7f040296, 0x7f040314, 0x7f040333, 0x7f04042e, 
    0x7f04042f, 0x7f040430, 0x7f040431, 0x7f040434, 
    0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438, 
    0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c, 
    0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f0404e1, 
    0x7f0404e3, 0x7f040524, 0x7f040529, 0x7f04052a, 
    0x7f04052b, 0x7f0405a8, 0x7f0405ab, 0x7f0405b1, 
    0x7f0405b2, 0x7f0405fc, 0x7f0405fd, 0x7f04063a, 
    0x7f04066a, 0x7f04066c, 0x7f04066d, 0x7f04066e, 
    0x7f040670, 0x7f040671, 0x7f040672, 0x7f040673, 
    0x7f040678, 0x7f04067b, 0x7f040732, 0x7f040733, 
    0x7f040734, 0x7f040735, 0x7f04077a, 0x7f0407aa, 
    0x7f0407ab, 0x7f0407ac, 0x7f0407ad, 0x7f0407ae, 
    0x7f0407af, 0x7f0407b0, 0x7f0407b1, 0x7f0407b2, 
    0x7f0407b3
    };

    public static final int[] attrIdGroup16 = {
    0x7f040044
    };

    public static final int[] attrIdGroup17 = {
    0x010101a5, 0x0101031f, 0x7f040045
    };

    public static final int[] attrIdGroup18 = {
    0x01010107, 0x7f0400c4, 0x7f0400cb, 0x7f0400cc
    };

    public static final int[] attrIdGroup19 = {
    0x7f040056, 0x7f040057, 0x7f040080, 0x7f0401aa, 
    0x7f040274, 0x7f0402f9, 0x7f0405fb, 0x7f040685
    };

    public static final int[] attrIdGroup20 = {
    0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 
    0x7f0402e6, 0x7f0402e7
    };

    public static final int[] attrIdGroup21 = {
    0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 
    0x01010570, 0x7f0402e0, 0x7f0402e8, 0x7f0402e9, 
    0x7f0402ea, 0x7f04074c
    };

    public static final int[] attrIdGroup22 = {
    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 
    0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 
    0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] attrIdGroup23 = {
    0x010101a5, 0x01010514
    };

    public static final int[] attrIdGroup24 = {
    0x010100af, 0x010100c4, 0x01010126, 0x01010127, 
    0x01010128, 0x7f040261, 0x7f040266, 0x7f04047e, 
    0x7f0405d0
    };

    public static final int[] attrIdGroup25 = {
    0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };

    public static final int[] attrIdGroup26 = {
    0x010102ac, 0x010102ad
    };

    public static final int[] attrIdGroup27 = {
    0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 
    0x010101df, 0x010101e0
    };

    public static final int[] attrIdGroup28 = {
    0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 
    0x01010194, 0x010101de, 0x010101df, 0x010101e1, 
    0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 
    0x0101026f, 0x7f040019, 0x7f04002b, 0x7f04002d, 
    0x7f040046, 0x7f0401d1, 0x7f04031d, 0x7f04031e, 
    0x7f040480, 0x7f040481, 0x7f0404ae, 0x7f0405cc, 
    0x7f040736
    };

    public static final int[] attrIdGroup29 = {
    0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 
    0x0101012f, 0x01010130, 0x01010131, 0x7f0404e5, 
    0x7f04061b
    };

    public static final int[] attrIdGroup30 = {
    0x01010176, 0x010102c9, 0x7f0404b8
    };

    public static final int[] attrIdGroup31 = {
    0x7f04060a
    };

    public static final int[] attrIdGroup32 = {
    0x7f0404be, 0x7f0404c1
    };

    public static final int[] attrIdGroup33 = {
    0x010100da, 0x0101011f, 0x01010220, 0x01010264, 
    0x7f04019d, 0x7f0401c8, 0x7f040252, 0x7f0402fc, 
    0x7f040322, 0x7f0403c9, 0x7f040520, 0x7f040521, 
    0x7f0405a5, 0x7f0405a6, 0x7f04061c, 0x7f040623, 
    0x7f04077f
    };

    public static final int[] attrIdGroup34 = {
    0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 
    0x7f0404e2
    };

    public static final int[] attrIdGroup35 = {
    0x0101011c, 0x01010194, 0x01010195, 0x01010196, 
    0x0101030c, 0x0101030d
    };

    public static final int[] attrIdGroup36 = {
    0x01010199
    };

    public static final int[] attrIdGroup37 = {
    0x01010124, 0x01010125, 0x01010142, 0x7f0405d5, 
    0x7f0405fe, 0x7f040638, 0x7f040639, 0x7f04063b, 
    0x7f040716, 0x7f040717, 0x7f040718, 0x7f040742, 
    0x7f040743, 0x7f040744
    };

    public static final int[] attrIdGroup38 = {
    0x01010095, 0x01010096, 0x01010097, 0x01010098, 
    0x01010099, 0x0101009a, 0x0101009b, 0x01010161, 
    0x01010162, 0x01010163, 0x01010164, 0x0101038c, 
    0x010103ac, 0x0101045d, 0x010104b6, 0x010104b7, 
    0x01010585, 0x7f0402e1, 0x7f0402e9, 0x7f04065f, 
    0x7f040680, 0x7f04074d
    };

    public static final int[] attrIdGroup39 = {
    0x010100af, 0x01010140, 0x7f0400c5, 0x7f0401a6, 
    0x7f0401a7, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 
    0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040449, 
    0x7f04044a, 0x7f040475, 0x7f04047f, 0x7f04049e, 
    0x7f04049f, 0x7f0404e2, 0x7f04061d, 0x7f04061e, 
    0x7f04061f, 0x7f040723, 0x7f040725, 0x7f040726, 
    0x7f040727, 0x7f040728, 0x7f040729, 0x7f04072a, 
    0x7f04072c, 0x7f04072d
    };

    public static final int[] attrIdGroup40 = {
    0x01010000, 0x01010063, 0x0101007f, 0x010100d4, 
    0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 
    0x010100d9, 0x010100da, 0x010100dc, 0x010100e0, 
    0x01010119, 0x0101013f, 0x01010140, 0x01010215, 
    0x010102a8, 0x010102a9, 0x010102aa, 0x010103a5, 
    0x010103b0, 0x010103b1, 0x010103b2, 0x010103b3, 
    0x010103b4, 0x01010440, 0x0101046b, 0x0101046c, 
    0x7f0404bf, 0x7f0404c0, 0x7f040683
    };

    public static final int[] attrIdGroup41 = {
    0x010100d4, 0x7f040079, 0x7f04007a
    };

    public static final int[] attrIdGroup42 = {
    0x010100d0, 0x010100f2, 0x010100f3
    };

    private styleable() {}
  }
}
