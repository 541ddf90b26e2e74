package com.calverex.smart.avs.api;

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
    public static final int[] attrIdSet1 = new int[] {
      2130968687, 2130968695, 2130968696, 2130969042, 2130969043, 2130969044,
      2130969045, 2130969046, 2130969047, 2130969155, 2130969184, 2130969185,
      2130969239, 2130969348, 2130969354, 2130969364, 2130969365, 2130969367,
      2130969403, 2130969488, 2130969673, 2130969760, 2130969826, 2130969841,
      2130969842, 2130970141, 2130970144, 2130970403, 2130970414,
    };
    public static final int[] attrIdSet2 = new int[] {
      16842931,
    };
    public static final int[] attrIdSet3 = new int[] {
      16843071,
    };
    public static final int[] attrIdSet4 = new int[] {
      
    };
    public static final int[] attrIdSet5 = new int[] {
      2130968687, 2130968695, 2130968996, 2130969348, 2130970144, 2130970414,
    };
    public static final int[] attrIdSet6 = new int[] {
      2130969260, 2130969404,
    };
    public static final int[] attrIdSet7 = new int[] {
      16842994, 2130968774, 2130968775, 2130969650, 2130969651, 2130969754,
      2130970070, 2130970091,
    };
    public static final int[] attrIdSet8 = new int[] {
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    public static final int[] attrIdSet9 = new int[] {
      16842960, 16843161,
    };
    public static final int[] attrIdSet10 = new int[] {
      16843161, 16843849, 16843850, 16843851,
    };
    public static final int[] attrIdSet11 = new int[] {
      16843033, 2130970111, 2130970400, 2130970402,
    };
    public static final int[] attrIdSet12 = new int[] {
      16843074, 2130970395, 2130970396, 2130970397,
    };
    public static final int[] attrIdSet13 = new int[] {
      16842804, 16843117, 16843118, 16843119,
      16843120, 16843666, 16843667,
    };
    public static final int[] attrIdSet14 = new int[] {
      16842804, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675,
      2130969199, 2130969200, 2130969202, 2130969203, 2130969205, 2130969206,
      2130969207, 2130969208, 2130969289, 2130969313, 2130969321, 2130969543,
      2130969642, 2130970207, 2130970240,
    };
    public static final int[] attrIdSet15 = new int[] {
      16842839, 16842926, 2130968588, 2130968589,
      2130968590, 2130968591, 2130968592, 2130968593,
      2130968594, 2130968595, 2130968596, 2130968597,
      2130968598, 2130968599, 2130968600, 2130968602,
      2130968603, 2130968604, 2130968605, 2130968606,
      2130968607, 2130968608, 2130968609, 2130968610,
      2130968611, 2130968612, 2130968613, 2130968614,
      2130968615, 2130968616, 2130968617, 2130968618,
      2130968622, 2130968638, 2130968639, 2130968640,
      2130968641, 2130968669, 2130968738, 2130968767,
      2130968768, 2130968769, 2130968770, 2130968771,
      2130968777, 2130968778, 2130968947, 2130968955,
      2130969003, 2130969004, 2130969005, 2130969006,
      2130969007, 2130969008, 2130969009, 2130969016,
      2130969017, 2130969024, 2130969057, 2130969179,
      2130969180, 2130969181, 2130969189, 2130969191,
      2130969212, 2130969213, 2130969236, 2130969237,
      2130969238, 2130969364, 2130969395, 2130969646,
      2130969647, 2130969648, 2130969649, 2130969652,
      2130969653, 2130969654, 2130969655, 2130969656,
      2130969657, 2130969658, 2130969659, 2130969660,
      2130969795, 2130969796, 2130969797, 2130969825,
      2130969827, 2130969892, 2130969897, 2130969898,
      2130969899, 2130970024, 2130970027, 2130970033,
      2130970034, 2130970108, 2130970109, 2130970170,
      2130970218, 2130970220, 2130970221, 2130970222,
      2130970224, 2130970225, 2130970226, 2130970227,
      2130970232, 2130970235, 2130970418, 2130970419,
      2130970420, 2130970421, 2130970490, 2130970538,
      2130970539, 2130970540, 2130970541, 2130970542,
      2130970543, 2130970544, 2130970545, 2130970546,
      2130970547,
    };
    public static final int[] attrIdSet16 = new int[] {
      2130968644,
    };
    public static final int[] attrIdSet17 = new int[] {
      16843173, 16843551, 2130968645,
    };
    public static final int[] attrIdSet18 = new int[] {
      16843015, 2130968772, 2130968779, 2130968780,
    };
    public static final int[] attrIdSet19 = new int[] {
      2130968662, 2130968663, 2130968704, 2130969002, 2130969204, 2130969337,
      2130970107, 2130970245,
    };
    public static final int[] attrIdSet20 = new int[] {
      2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
    };
    public static final int[] attrIdSet21 = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969312,
      2130969320, 2130969321, 2130969322, 2130970444,
    };
    public static final int[] attrIdSet22 = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
      16843265, 16843275, 16844048, 16844049, 16844050, 16844051,
    };
    public static final int[] attrIdSet23 = new int[] {
      16843173, 16844052,
    };
    public static final int[] attrIdSet24 = new int[] {
      16842927, 16842948, 16843046, 16843047, 16843048, 2130969185,
      2130969190, 2130969726, 2130970064,
    };
    public static final int[] attrIdSet25 = new int[] {
      16842931, 16842996, 16842997, 16843137,
    };
    public static final int[] attrIdSet26 = new int[] {
      16843436, 16843437,
    };
    public static final int[] attrIdSet27 = new int[] {
      16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };
    public static final int[] attrIdSet28 = new int[] {
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
      16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
      16843375, 2130968601, 2130968619, 2130968621, 2130968646, 2130969041,
      2130969373, 2130969374, 2130969728, 2130969729, 2130969774, 2130970060,
      2130970422,
    };
    public static final int[] attrIdSet29 = new int[] {
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
      16843057, 2130969829, 2130970139,
    };
    public static final int[] attrIdSet30 = new int[] {
      16843126, 16843465, 2130969784,
    };
    public static final int[] attrIdSet31 = new int[] {
      2130970122,
    };
    public static final int[] attrIdSet32 = new int[] {
      2130969790, 2130969793,
    };
    public static final int[] attrIdSet33 = new int[] {
      16842970, 16843039, 16843296, 16843364, 2130968989, 2130969032,
      2130969170, 2130969340, 2130969378, 2130969545, 2130969888, 2130969889,
      2130970021, 2130970022, 2130970140, 2130970147, 2130970495,
    };
    public static final int[] attrIdSet34 = new int[] {
      16842930, 16843126, 16843131, 16843362, 2130969826,
    };
    public static final int[] attrIdSet35 = new int[] {
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };
    public static final int[] attrIdSet36 = new int[] {
      16843161,
    };
    public static final int[] attrIdSet37 = new int[] {
      16843044, 16843045, 16843074, 2130970069, 2130970110, 2130970168,
      2130970169, 2130970171, 2130970390, 2130970391, 2130970392, 2130970434,
      2130970435, 2130970436,
    };
    public static final int[] attrIdSet38 = new int[] {
      16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
      16842907, 16843105, 16843106, 16843107, 16843108, 16843660,
      16843692, 16843869, 16843958, 16843959, 16844165, 2130969313,
      2130969321, 2130970207, 2130970240, 2130970445,
    };
    public static final int[] attrIdSet39 = new int[] {
      16842927, 16843072, 2130968773, 2130968998, 2130968999, 2130969042,
      2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969673,
      2130969674, 2130969717, 2130969727, 2130969758, 2130969759, 2130969826,
      2130970141, 2130970142, 2130970143, 2130970403, 2130970405, 2130970406,
      2130970407, 2130970408, 2130970409, 2130970410, 2130970412, 2130970413,
    };
    public static final int[] attrIdSet40 = new int[] {
      16842752, 16842851, 16842879, 16842964, 16842965, 16842966,
      16842967, 16842968, 16842969, 16842970, 16842972, 16842976,
      16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
      16843434, 16843685, 16843696, 16843697, 16843698, 16843699,
      16843700, 16843840, 16843883, 16843884, 2130969791, 2130969792,
      2130970243,
    };
    public static final int[] attrIdSet41 = new int[] {
      16842964, 2130968697, 2130968698,
    };
    public static final int[] attrIdSet42 = new int[] {
      16842960, 16842994, 16842995,
    };

    private styleable() {}
  }
}
