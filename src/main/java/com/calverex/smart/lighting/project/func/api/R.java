package com.calverex.smart.lighting.project.func.api;

public final class R {
  private R() {
  }
  public static final class anim {
    private anim() {
    }
  }
  public static final class attr {
    private attr() {
    }
  }
  public static final class bool {
    private bool() {
    }
  }
  public static final class color {
    private color() {
    }
  }
  public static final class dimen {
    private dimen() {
    }
  }
  public static final class drawable {
    public static final int abc_ab_share_pack_mtrl_alpha=2131230755;

    public static final int abc_action_bar_item_background_material=2131230756;

    public static final int abc_btn_borderless_material=2131230757;

    public static final int abc_btn_check_material=2131230758;

    public static final int abc_btn_check_material_anim=2131230759;

    public static final int abc_btn_check_to_on_mtrl_000=2131230760;

    public static final int abc_btn_check_to_on_mtrl_015=2131230761;

    public static final int abc_btn_colored_material=2131230762;

    public static final int abc_btn_default_mtrl_shape=2131230763;

    public static final int abc_btn_radio_material=2131230764;

    public static final int abc_btn_radio_material_anim=2131230765;

    public static final int abc_btn_radio_to_on_mtrl_000=2131230766;

    public static final int abc_btn_radio_to_on_mtrl_015=2131230767;

    public static final int abc_btn_switch_to_on_mtrl_00001=2131230768;

    public static final int abc_btn_switch_to_on_mtrl_00012=2131230769;

    public static final int abc_cab_background_internal_bg=2131230770;

    public static final int abc_cab_background_top_material=2131230771;

    public static final int abc_cab_background_top_mtrl_alpha=2131230772;

    public static final int abc_control_background_material=2131230773;

    public static final int abc_dialog_material_background=2131230774;

    public static final int abc_edit_text_material=2131230775;

    public static final int abc_ic_ab_back_material=2131230776;

    public static final int abc_ic_arrow_drop_right_black_24dp=2131230777;

    public static final int abc_ic_clear_material=2131230778;

    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230779;

    public static final int abc_ic_go_search_api_material=2131230780;

    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230781;

    public static final int abc_ic_menu_cut_mtrl_alpha=2131230782;

    public static final int abc_ic_menu_overflow_material=2131230783;

    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230784;

    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230785;

    public static final int abc_ic_menu_share_mtrl_alpha=2131230786;

    public static final int abc_ic_search_api_material=2131230787;

    public static final int abc_ic_star_black_16dp=2131230788;

    public static final int abc_ic_star_black_36dp=2131230789;

    public static final int abc_ic_star_black_48dp=2131230790;

    public static final int abc_ic_star_half_black_16dp=2131230791;

    public static final int abc_ic_star_half_black_36dp=2131230792;

    public static final int abc_ic_star_half_black_48dp=2131230793;

    public static final int abc_ic_voice_search_api_material=2131230794;

    public static final int abc_item_background_holo_dark=2131230795;

    public static final int abc_item_background_holo_light=2131230796;

    public static final int abc_list_divider_material=2131230797;

    public static final int abc_list_divider_mtrl_alpha=2131230798;

    public static final int abc_list_focused_holo=2131230799;

    public static final int abc_list_longpressed_holo=2131230800;

    public static final int abc_list_pressed_holo_dark=2131230801;

    public static final int abc_list_pressed_holo_light=2131230802;

    public static final int abc_list_selector_background_transition_holo_dark=2131230803;

    public static final int abc_list_selector_background_transition_holo_light=2131230804;

    public static final int abc_list_selector_disabled_holo_dark=2131230805;

    public static final int abc_list_selector_disabled_holo_light=2131230806;

    public static final int abc_list_selector_holo_dark=2131230807;

    public static final int abc_list_selector_holo_light=2131230808;

    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230809;

    public static final int abc_popup_background_mtrl_mult=2131230810;

    public static final int abc_ratingbar_indicator_material=2131230811;

    public static final int abc_ratingbar_material=2131230812;

    public static final int abc_ratingbar_small_material=2131230813;

    public static final int abc_scrubber_control_off_mtrl_alpha=2131230814;

    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230815;

    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230816;

    public static final int abc_scrubber_primary_mtrl_alpha=2131230817;

    public static final int abc_scrubber_track_mtrl_alpha=2131230818;

    public static final int abc_seekbar_thumb_material=2131230819;

    public static final int abc_seekbar_tick_mark_material=2131230820;

    public static final int abc_seekbar_track_material=2131230821;

    public static final int abc_spinner_mtrl_am_alpha=2131230822;

    public static final int abc_spinner_textfield_background_material=2131230823;

    public static final int abc_switch_thumb_material=2131230824;

    public static final int abc_switch_track_mtrl_alpha=2131230825;

    public static final int abc_tab_indicator_material=2131230826;

    public static final int abc_tab_indicator_mtrl_alpha=2131230827;

    public static final int abc_text_cursor_material=2131230828;

    public static final int abc_text_select_handle_left_mtrl_dark=2131230829;

    public static final int abc_text_select_handle_left_mtrl_light=2131230830;

    public static final int abc_text_select_handle_middle_mtrl_dark=2131230831;

    public static final int abc_text_select_handle_middle_mtrl_light=2131230832;

    public static final int abc_text_select_handle_right_mtrl_dark=2131230833;

    public static final int abc_text_select_handle_right_mtrl_light=2131230834;

    public static final int abc_textfield_activated_mtrl_alpha=2131230835;

    public static final int abc_textfield_default_mtrl_alpha=2131230836;

    public static final int abc_textfield_search_activated_mtrl_alpha=2131230837;

    public static final int abc_textfield_search_default_mtrl_alpha=2131230838;

    public static final int abc_textfield_search_material=2131230839;

    public static final int abc_vector_test=2131230840;

    public static final int btn_checkbox_checked_mtrl=2131230957;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230958;

    public static final int btn_checkbox_unchecked_mtrl=2131230959;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230960;

    public static final int btn_radio_off_mtrl=2131230963;

    public static final int btn_radio_off_to_on_mtrl_animation=2131230964;

    public static final int btn_radio_on_mtrl=2131230965;

    public static final int btn_radio_on_to_off_mtrl_animation=2131230966;

    public static final int library_drawable_test=2131232036;

    public static final int notification_action_background=2131232577;

    public static final int notification_bg=2131232578;

    public static final int notification_bg_low=2131232579;

    public static final int notification_bg_low_normal=2131232580;

    public static final int notification_bg_low_pressed=2131232581;

    public static final int notification_bg_normal=2131232582;

    public static final int notification_bg_normal_pressed=2131232583;

    public static final int notification_icon_background=2131232584;

    public static final int notification_template_icon_bg=2131232585;

    public static final int notification_template_icon_low_bg=2131232586;

    public static final int notification_tile_bg=2131232587;

    public static final int notify_panel_notification_icon_bg=2131232588;

    public static final int test_library_drawable_test=2131233169;

    public static final int tooltip_frame_dark=2131233331;

    public static final int tooltip_frame_light=2131233332;

    private drawable() {
    }
  }
  public static final class id {
    private id() {
    }
  }
  public static final class integer {
    private integer() {
    }
  }
  public static final class interpolator {
    private interpolator() {
    }
  }
  public static final class layout {
    private layout() {
    }
  }
  public static final class string {
    private string() {
    }
  }
  public static final class style {
    private style() {
    }
  }
  public static final class styleable {
    public static final int[] attrIdsA={
		0x7f04006f, 0x7f040077, 0x7f040078, 0x7f0401d2,
		0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6,
		0x7f0401d7, 0x7f040243, 0x7f040260, 0x7f040261,
		0x7f040297, 0x7f040304, 0x7f04030a, 0x7f040314,
		0x7f040315, 0x7f040317, 0x7f04033b, 0x7f040390,
		0x7f040449, 0x7f0404a0, 0x7f0404e2, 0x7f0404f1,
		0x7f0404f2, 0x7f04061d, 0x7f040620, 0x7f040723,
		0x7f04072e
    };

    public static final int[] attrIdsB={
		0x10100b3
    };

    public static final int[] attrIdsC={
		0x101013f
    };

    public static final int[] attrIdsD={
    };

    public static final int[] attrIdsE={
		0x7f04006f, 0x7f040077, 0x7f0401a4, 0x7f040304,
		0x7f040620, 0x7f04072e
    };

    public static final int[] attrIdsF={
		0x7f0402ac, 0x7f04033c
    };

    public static final int[] attrIdsG={
		0x10100f2, 0x7f0400c6, 0x7f0400c7, 0x7f040432,
		0x7f040433, 0x7f04049a, 0x7f0405d6,
		0x7f0405eb
    };

    public static final int[] attrIdsH={
		0x101011c, 0x1010194, 0x1010195, 0x1010196,
		0x101030c, 0x101030d
    };

    public static final int[] attrIdsI={
		0x10100d0, 0x1010199
    };

    public static final int[] attrIdsJ={
		0x1010199, 0x1010449, 0x101044a, 0x101044b
    };

    public static final int[] attrIdsK={
		0x1010119, 0x7f0405ff, 0x7f040720, 0x7f040722
    };

    public static final int[] attrIdsL={
		0x1010142, 0x7f04071b, 0x7f04071c, 0x7f04071d
    };

    public static final int[] attrIdsM={
		0x1010034, 0x101016d, 0x101016e, 0x101016f,
		0x1010170, 0x1010392, 0x1010393
    };

    public static final int[] attrIdsN={
		0x1010034, 0x7f04005f, 0x7f040060, 0x7f040061,
		0x7f040062, 0x7f040063, 0x7f04026f,
		0x7f040270, 0x7f040272, 0x7f040273, 0x7f040275,
		0x7f040276, 0x7f040277, 0x7f040278, 0x7f0402c9,
		0x7f0402e1, 0x7f0402e9, 0x7f0403c7, 0x7f04042a,
		0x7f04065f, 0x7f040680
    };

    public static final int[] attrIdsO={
		0x1010057, 0x10100ae, 0x7f04000c, 0x7f04000d,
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

    public static final int[] attrIdsP={
		0x7f040044
    };

    public static final int[] attrIdsQ={
		0x10101a5, 0x101031f, 0x7f040045
    };

    public static final int[] attrIdsR={
		0x1010107, 0x7f0400c4, 0x7f0400cb, 0x7f0400cc
    };

    public static final int[] attrIdsS={
		0x7f040056, 0x7f040057, 0x7f040080,
		0x7f0401aa, 0x7f040274, 0x7f0402f9,
		0x7f0405fb, 0x7f040685
    };

    public static final int[] attrIdsT={
		0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
		0x7f0402e6, 0x7f0402e7
    };

    public static final int[] attrIdsU={
		0x1010532, 0x1010533, 0x101053f, 0x101056f,
		0x1010570, 0x7f0402e0, 0x7f0402e8, 0x7f0402e9,
		0x7f0402ea,
		0x7f04074c
    };

    public static final int[] attrIdsV={
		0x101019d, 0x101019e, 0x10101a1, 0x10101a2,
		0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
		0x1010510, 0x1010511, 0x1010512, 0x1010513
    };

    public static final int[] attrIdsW={
		0x10101a5, 0x1010514
    };

    public static final int[] attrIdsX={
		0x10100af, 0x10100c4, 0x1010126, 0x1010127,
		0x1010128, 0x7f040261, 0x7f040266, 0x7f04047e,
		0x7f0405d0
    };

    public static final int[] attrIdsY={
		0x10100b3, 0x10100f4, 0x10100f5, 0x1010181
    };

    public static final int[] attrIdsZ={
		0x10102ac, 0x10102ad
    };

    public static final int[] attrIdsUpperA={
		0x101000e, 0x10100d0, 0x1010194, 0x10101de,
		0x10101df, 0x10101e0
    };

    public static final int[] attrIdsUpperB={
		0x1010002, 0x101000e, 0x10100d0, 0x1010106,
		0x1010194, 0x10101de, 0x10101df, 0x10101e1,
		0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5,
		0x101026f, 0x7f040019, 0x7f04002b, 0x7f04002d,
		0x7f040046, 0x7f0401d1, 0x7f04031d, 0x7f04031e,
		0x7f040480, 0x7f040481, 0x7f0404ae, 0x7f0405cc,
		0x7f040736
    };

    public static final int[] attrIdsUpperC={
		0x10100ae, 0x101012c, 0x101012d, 0x101012e,
		0x101012f, 0x1010130, 0x1010131, 0x7f0404e5,
		0x7f04061b
    };

    public static final int[] attrIdsUpperD={
		0x1010176, 0x10102c9, 0x7f0404b8
    };

    public static final int[] attrIdsUpperE={
		0x7f04060a
    };

    public static final int[] attrIdsUpperF={
		0x7f0404be, 0x7f0404c1
    };

    public static final int[] attrIdsUpperG={
		0x10100da, 0x101011f, 0x1010220, 0x1010264,
		0x7f04019d, 0x7f0401c8, 0x7f040252, 0x7f0402fc,
		0x7f040322, 0x7f0403c9, 0x7f040520, 0x7f040521,
		0x7f0405a5, 0x7f0405a6, 0x7f04061c, 0x7f040623,
		0x7f04077f
    };

    public static final int[] attrIdsUpperH={
		0x10100b2, 0x1010176, 0x101017b, 0x1010262,
		0x7f0404e2
    };

    public static final int[] attrIdsUpperI={
		0x101011c, 0x1010194, 0x1010195, 0x1010196,
		0x101030c, 0x101030d
    };

    public static final int[] attrIdsUpperJ={
		0x1010199
    };

    public static final int[] attrIdsUpperK={
		0x1010124, 0x1010125, 0x1010142, 0x7f0405d5,
		0x7f0405fe, 0x7f040638, 0x7f040639,
		0x7f04063b, 0x7f040716, 0x7f040717, 0x7f040718,
		0x7f040742, 0x7f040743, 0x7f040744
    };

    public static final int[] attrIdsUpperL={
		0x1010095, 0x1010096, 0x1010097, 0x1010098,
		0x1010099, 0x101009a, 0x101009b, 0x1010161,
		0x1010162, 0x1010163, 0x1010164, 0x101038c,
		0x10103ac, 0x101045d, 0x10104b6, 0x10104b7,
		0x1010585, 0x7f0402e1, 0x7f0402e9, 0x7f04065f,
		0x7f040680, 0x7f04074d
    };

    public static final int[] attrIdsUpperM={
		0x10100af, 0x1010140, 0x7f0400c5, 0x7f0401a6,
		0x7f0401a7, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4,
		0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f040449,
		0x7f04044a, 0x7f040475, 0x7f04047f, 0x7f04049e,
		0x7f04049f, 0x7f0404e2, 0x7f04061d, 0x7f04061e,
		0x7f04061f, 0x7f040723, 0x7f040725, 0x7f040726,
		0x7f040727, 0x7f040728, 0x7f040729, 0x7f04072a,
		0x7f04072c, 0x7f04072d
    };

    public static final int[] attrIdsUpperN={
		0x1010000, 0x1010063, 0x101007f, 0x10100d4,
		0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8,
		0x10100d9, 0x10100da, 0x10100dc, 0x10100e0,
		0x1010119, 0x101013f, 0x1010140, 0x1010215,
		0x10102a8, 0x10102a9, 0x10102aa, 0x10103a5,
		0x10103b0, 0x10103b1, 0x10103b2, 0x10103b3,
		0x10103b4, 0x1010440, 0x101046b, 0x101046c,
		0x7f0404bf, 0x7f0404c0, 0x7f040683
    };

    public static final int[] attrIdsUpperO={
		0x10100d4, 0x7f040079, 0x7f04007a
    };

    public static final int[] attrIdsUpperP={
		0x10100d0, 0x10100f2, 0x10100f3
    };

    private styleable() {
    }
  }
}
