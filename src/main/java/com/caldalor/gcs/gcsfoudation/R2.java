/*
 * Holds integer identifiers for app resources, grouped by kind into static nested holder classes:
 * drawable, dimen, attr, bool, color and array. No method runs here. A caller reads a constant
 * such as R2.drawable.ic_close and passes it to whatever API takes a resource id. Each field is a
 * static final int set from a literal, so the compiler copies its value into every caller. Inside
 * a holder the values share their upper hexadecimal digits and rise with the field names in
 * character-code order, so a field's place in that order fixes its value. Each field carries the
 * support-library resource annotation that matches its holder, which lint uses to catch an id
 * passed where another kind is expected.
 */
package com.caldalor.gcs.gcsfoudation;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Final, so it cannot be subclassed. It declares no fields of its own, only the six nested
 * holders, and a value is reached by naming holder and field together. Because the fields are
 * compile-time constants, they can appear in annotation arguments and in switch case labels, which
 * a non-final field could not. Code compiled against one value keeps that value inlined until it
 * is recompiled.
 */
public final class R2 {
    
    /**
     * Drawable identifiers. There are 269 constants running from 0x7f090001 to 0x7f09010d with one
     * step per field, so the low part of the last value, 0x10d, equals the field count. Every
     * value here shares the upper half 0x7f09, which no other holder uses, so a drawable id never
     * equals an id from dimen, attr, bool, color or array.
     */
    public static final class drawable {
        /**
         * First and lowest drawable value: 0x7f090001 is 2131296257 in decimal, that is 0x7f090000
         * (2131296256) plus one.
         */
        @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
        @DrawableRes public static final int abc_action_bar_item_background_material = 0x7f090002;
        @DrawableRes public static final int abc_btn_borderless_material = 0x7f090003;
        @DrawableRes public static final int abc_btn_check_material = 0x7f090004;
        /**
         * The numeric suffixes sort as text. "000" comes before "015", so this field gets 0x05 and
         * its sibling below gets 0x06, one step higher.
         */
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
        @DrawableRes public static final int abc_btn_colored_material = 0x7f090007;
        @DrawableRes public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
        /**
         * "00001" sorts before "00012" at the fourth digit, which puts this field at 0x0c and the
         * next at 0x0d.
         */
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000c;
        @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000d;
        @DrawableRes public static final int abc_cab_background_internal_bg = 0x7f09000e;
        @DrawableRes public static final int abc_cab_background_top_material = 0x7f09000f;
        @DrawableRes public static final int abc_cab_background_top_mtrl_alpha = 0x7f090010;
        @DrawableRes public static final int abc_control_background_material = 0x7f090011;
        @DrawableRes public static final int abc_dialog_material_background = 0x7f090012;
        @DrawableRes public static final int abc_edit_text_material = 0x7f090013;
        @DrawableRes public static final int abc_ic_ab_back_material = 0x7f090014;
        @DrawableRes public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f090015;
        @DrawableRes public static final int abc_ic_clear_material = 0x7f090016;
        @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f090017;
        @DrawableRes public static final int abc_ic_go_search_api_material = 0x7f090018;
        @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090019;
        @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f09001a;
        @DrawableRes public static final int abc_ic_menu_overflow_material = 0x7f09001b;
        @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001c;
        @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001d;
        @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha = 0x7f09001e;
        @DrawableRes public static final int abc_ic_search_api_material = 0x7f09001f;
        @DrawableRes public static final int abc_ic_star_black_16dp = 0x7f090020;
        @DrawableRes public static final int abc_ic_star_black_36dp = 0x7f090021;
        @DrawableRes public static final int abc_ic_star_black_48dp = 0x7f090022;
        @DrawableRes public static final int abc_ic_star_half_black_16dp = 0x7f090023;
        @DrawableRes public static final int abc_ic_star_half_black_36dp = 0x7f090024;
        @DrawableRes public static final int abc_ic_star_half_black_48dp = 0x7f090025;
        @DrawableRes public static final int abc_ic_voice_search_api_material = 0x7f090026;
        @DrawableRes public static final int abc_item_background_holo_dark = 0x7f090027;
        @DrawableRes public static final int abc_item_background_holo_light = 0x7f090028;
        @DrawableRes public static final int abc_list_divider_mtrl_alpha = 0x7f090029;
        @DrawableRes public static final int abc_list_focused_holo = 0x7f09002a;
        @DrawableRes public static final int abc_list_longpressed_holo = 0x7f09002b;
        @DrawableRes public static final int abc_list_pressed_holo_dark = 0x7f09002c;
        @DrawableRes public static final int abc_list_pressed_holo_light = 0x7f09002d;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_dark = 0x7f09002e;
        @DrawableRes public static final int abc_list_selector_background_transition_holo_light = 0x7f09002f;
        @DrawableRes public static final int abc_list_selector_disabled_holo_dark = 0x7f090030;
        @DrawableRes public static final int abc_list_selector_disabled_holo_light = 0x7f090031;
        @DrawableRes public static final int abc_list_selector_holo_dark = 0x7f090032;
        @DrawableRes public static final int abc_list_selector_holo_light = 0x7f090033;
        @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090034;
        @DrawableRes public static final int abc_popup_background_mtrl_mult = 0x7f090035;
        @DrawableRes public static final int abc_ratingbar_indicator_material = 0x7f090036;
        @DrawableRes public static final int abc_ratingbar_material = 0x7f090037;
        @DrawableRes public static final int abc_ratingbar_small_material = 0x7f090038;
        @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090039;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003a;
        @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003b;
        @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha = 0x7f09003c;
        @DrawableRes public static final int abc_scrubber_track_mtrl_alpha = 0x7f09003d;
        @DrawableRes public static final int abc_seekbar_thumb_material = 0x7f09003e;
        @DrawableRes public static final int abc_seekbar_tick_mark_material = 0x7f09003f;
        @DrawableRes public static final int abc_seekbar_track_material = 0x7f090040;
        @DrawableRes public static final int abc_spinner_mtrl_am_alpha = 0x7f090041;
        @DrawableRes public static final int abc_spinner_textfield_background_material = 0x7f090042;
        @DrawableRes public static final int abc_switch_thumb_material = 0x7f090043;
        @DrawableRes public static final int abc_switch_track_mtrl_alpha = 0x7f090044;
        @DrawableRes public static final int abc_tab_indicator_material = 0x7f090045;
        @DrawableRes public static final int abc_tab_indicator_mtrl_alpha = 0x7f090046;
        @DrawableRes public static final int abc_text_cursor_material = 0x7f090047;
        @DrawableRes public static final int abc_text_select_handle_left_mtrl_dark = 0x7f090048;
        @DrawableRes public static final int abc_text_select_handle_left_mtrl_light = 0x7f090049;
        @DrawableRes public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f09004a;
        @DrawableRes public static final int abc_text_select_handle_middle_mtrl_light = 0x7f09004b;
        @DrawableRes public static final int abc_text_select_handle_right_mtrl_dark = 0x7f09004c;
        @DrawableRes public static final int abc_text_select_handle_right_mtrl_light = 0x7f09004d;
        @DrawableRes public static final int abc_textfield_activated_mtrl_alpha = 0x7f09004e;
        @DrawableRes public static final int abc_textfield_default_mtrl_alpha = 0x7f09004f;
        @DrawableRes public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f090050;
        @DrawableRes public static final int abc_textfield_search_default_mtrl_alpha = 0x7f090051;
        @DrawableRes public static final int abc_textfield_search_material = 0x7f090052;
        @DrawableRes public static final int abc_vector_test = 0x7f090053;
        /**
         * Follows abc_vector_test (0x53) because "an" sorts after "ab". Its value 0x54 is the
         * first drawable outside the abc_ prefix.
         */
        @DrawableRes public static final int anim_pull_to_refresh_loading = 0x7f090054;
        /**
         * A name that is a prefix of another sorts first. avd_hide_password takes 0x55, and its
         * _1, _2 and _3 variants take 0x56 to 0x58 before the avd_show_ group begins at 0x59.
         */
        @DrawableRes public static final int avd_hide_password = 0x7f090055;
        @DrawableRes public static final int avd_hide_password_1 = 0x7f090056;
        @DrawableRes public static final int avd_hide_password_2 = 0x7f090057;
        @DrawableRes public static final int avd_hide_password_3 = 0x7f090058;
        @DrawableRes public static final int avd_show_password = 0x7f090059;
        @DrawableRes public static final int avd_show_password_1 = 0x7f09005a;
        @DrawableRes public static final int avd_show_password_2 = 0x7f09005b;
        @DrawableRes public static final int avd_show_password_3 = 0x7f09005c;
        /**
         * The colour-like suffixes also sort as text. '9' (code 57) precedes 'c' (code 99), so
         * ff999999 gets 0x5d and ffcccccc gets 0x5e.
         */
        @DrawableRes public static final int bg_gray_border_ff999999 = 0x7f09005d;
        @DrawableRes public static final int bg_gray_border_ffcccccc = 0x7f09005e;
        @DrawableRes public static final int bg_pressed_bottom_corner_1dp = 0x7f09005f;
        @DrawableRes public static final int bg_selector_item_orange_border_normal = 0x7f090060;
        @DrawableRes public static final int bg_selector_item_orange_border_pressed = 0x7f090061;
        @DrawableRes public static final int bg_selector_no_border_white = 0x7f090062;
        @DrawableRes public static final int bg_selector_orange_border = 0x7f090063;
        @DrawableRes public static final int bg_white_bottom_corner_1dp = 0x7f090064;
        @DrawableRes public static final int bg_white_corner_1dp = 0x7f090065;
        /**
         * btn_bg_bottom_selecting_state precedes btn_bg_selecting_state because 'b' sorts before
         * 's' after the shared "btn_bg_" prefix.
         */
        @DrawableRes public static final int btn_bg_bottom_selecting_state = 0x7f090066;
        @DrawableRes public static final int btn_bg_selecting_state = 0x7f090067;
        @DrawableRes public static final int btn_divider_shape = 0x7f090068;
        @DrawableRes public static final int design_bottom_navigation_item_background = 0x7f090069;
        @DrawableRes public static final int design_fab_background = 0x7f09006a;
        @DrawableRes public static final int design_ic_visibility = 0x7f09006b;
        @DrawableRes public static final int design_ic_visibility_off = 0x7f09006c;
        @DrawableRes public static final int design_password_eye = 0x7f09006d;
        @DrawableRes public static final int design_snackbar_background = 0x7f09006e;
        /**
         * Start of a numbered frame series at 0x6f. The numbers follow string order, not counting
         * order: global_loading_10 to _19 take 0x70 to 0x79, and only then does global_loading_2
         * arrive at 0x7a. Adding n to this field's value does not land on frame n+1.
         */
        @DrawableRes public static final int global_loading_1 = 0x7f09006f;
        @DrawableRes public static final int global_loading_10 = 0x7f090070;
        @DrawableRes public static final int global_loading_11 = 0x7f090071;
        @DrawableRes public static final int global_loading_12 = 0x7f090072;
        @DrawableRes public static final int global_loading_13 = 0x7f090073;
        @DrawableRes public static final int global_loading_14 = 0x7f090074;
        @DrawableRes public static final int global_loading_15 = 0x7f090075;
        @DrawableRes public static final int global_loading_16 = 0x7f090076;
        @DrawableRes public static final int global_loading_17 = 0x7f090077;
        @DrawableRes public static final int global_loading_18 = 0x7f090078;
        @DrawableRes public static final int global_loading_19 = 0x7f090079;
        /**
         * global_loading_2 is 0x7f09007a, eleven above global_loading_1, because the ten two-digit
         * names starting with "1" sort between them.
         */
        @DrawableRes public static final int global_loading_2 = 0x7f09007a;
        @DrawableRes public static final int global_loading_20 = 0x7f09007b;
        @DrawableRes public static final int global_loading_21 = 0x7f09007c;
        @DrawableRes public static final int global_loading_22 = 0x7f09007d;
        @DrawableRes public static final int global_loading_23 = 0x7f09007e;
        @DrawableRes public static final int global_loading_24 = 0x7f09007f;
        @DrawableRes public static final int global_loading_25 = 0x7f090080;
        @DrawableRes public static final int global_loading_26 = 0x7f090081;
        @DrawableRes public static final int global_loading_27 = 0x7f090082;
        @DrawableRes public static final int global_loading_28 = 0x7f090083;
        @DrawableRes public static final int global_loading_29 = 0x7f090084;
        /**
         * global_loading_3 is 0x85. It sits after global_loading_29 (0x84) because "29" and "3"
         * compare at their first digit and '2' is lower.
         */
        @DrawableRes public static final int global_loading_3 = 0x7f090085;
        @DrawableRes public static final int global_loading_30 = 0x7f090086;
        @DrawableRes public static final int global_loading_31 = 0x7f090087;
        @DrawableRes public static final int global_loading_32 = 0x7f090088;
        @DrawableRes public static final int global_loading_4 = 0x7f090089;
        @DrawableRes public static final int global_loading_5 = 0x7f09008a;
        @DrawableRes public static final int global_loading_6 = 0x7f09008b;
        @DrawableRes public static final int global_loading_7 = 0x7f09008c;
        @DrawableRes public static final int global_loading_8 = 0x7f09008d;
        /**
         * global_loading_9 at 0x8e closes the series. It spans 0x6f to 0x8e, which is 142 minus
         * 111 plus 1, giving 32 fields.
         */
        @DrawableRes public static final int global_loading_9 = 0x7f09008e;
        /**
         * Comes after every global_loading_ frame because "r" in "refresh" sorts after "l" in
         * "loading".
         */
        @DrawableRes public static final int global_refresh_loading_anim = 0x7f09008f;
        /**
         * Second frame series, 28 fields from 0x90 to 0xab (144 to 171), with the same text
         * ordering as the global_loading_ frames above.
         */
        @DrawableRes public static final int grey_loading_1 = 0x7f090090;
        @DrawableRes public static final int grey_loading_10 = 0x7f090091;
        @DrawableRes public static final int grey_loading_11 = 0x7f090092;
        @DrawableRes public static final int grey_loading_12 = 0x7f090093;
        @DrawableRes public static final int grey_loading_13 = 0x7f090094;
        @DrawableRes public static final int grey_loading_14 = 0x7f090095;
        @DrawableRes public static final int grey_loading_15 = 0x7f090096;
        @DrawableRes public static final int grey_loading_16 = 0x7f090097;
        @DrawableRes public static final int grey_loading_17 = 0x7f090098;
        @DrawableRes public static final int grey_loading_18 = 0x7f090099;
        @DrawableRes public static final int grey_loading_19 = 0x7f09009a;
        /**
         * grey_loading_2 is 0x9b, directly after grey_loading_19 at 0x9a.
         */
        @DrawableRes public static final int grey_loading_2 = 0x7f09009b;
        @DrawableRes public static final int grey_loading_20 = 0x7f09009c;
        @DrawableRes public static final int grey_loading_21 = 0x7f09009d;
        @DrawableRes public static final int grey_loading_22 = 0x7f09009e;
        @DrawableRes public static final int grey_loading_23 = 0x7f09009f;
        @DrawableRes public static final int grey_loading_24 = 0x7f0900a0;
        @DrawableRes public static final int grey_loading_25 = 0x7f0900a1;
        @DrawableRes public static final int grey_loading_26 = 0x7f0900a2;
        @DrawableRes public static final int grey_loading_27 = 0x7f0900a3;
        @DrawableRes public static final int grey_loading_28 = 0x7f0900a4;
        @DrawableRes public static final int grey_loading_3 = 0x7f0900a5;
        @DrawableRes public static final int grey_loading_4 = 0x7f0900a6;
        @DrawableRes public static final int grey_loading_5 = 0x7f0900a7;
        @DrawableRes public static final int grey_loading_6 = 0x7f0900a8;
        @DrawableRes public static final int grey_loading_7 = 0x7f0900a9;
        @DrawableRes public static final int grey_loading_8 = 0x7f0900aa;
        @DrawableRes public static final int grey_loading_9 = 0x7f0900ab;
        /**
         * Placed after grey_loading_9 because the letter 'a' in "anim" has a higher code than the
         * digit '9'.
         */
        @DrawableRes public static final int grey_loading_anim = 0x7f0900ac;
        /**
         * ic_close at 0xad opens the ic_ group. The prefix "ic" sorts after "gr", so this group
         * follows the grey_ frames.
         */
        @DrawableRes public static final int ic_close = 0x7f0900ad;
        @DrawableRes public static final int ic_default_data_load_failed = 0x7f0900ae;
        @DrawableRes public static final int ic_default_empty_assets = 0x7f0900af;
        @DrawableRes public static final int ic_default_empty_list = 0x7f0900b0;
        @DrawableRes public static final int ic_default_empty_page = 0x7f0900b1;
        @DrawableRes public static final int ic_default_empty_search_result = 0x7f0900b2;
        @DrawableRes public static final int ic_default_no_message = 0x7f0900b3;
        @DrawableRes public static final int ic_default_no_permission = 0x7f0900b4;
        @DrawableRes public static final int ic_default_profit = 0x7f0900b5;
        @DrawableRes public static final int ic_default_unknown_gps = 0x7f0900b6;
        /**
         * "gray" sorts before "info" within the ic_ prefix, so this arrow takes 0xb7 ahead of the
         * ic_info_share_ entries.
         */
        @DrawableRes public static final int ic_gray_right_arrow = 0x7f0900b7;
        @DrawableRes public static final int ic_info_share_img = 0x7f0900b8;
        /**
         * ic_info_share_qq precedes ic_info_share_qq_zone, the shorter name first, at 0xb9 and
         * 0xba.
         */
        @DrawableRes public static final int ic_info_share_qq = 0x7f0900b9;
        @DrawableRes public static final int ic_info_share_qq_zone = 0x7f0900ba;
        /**
         * The names are used as they stand. ic_info_share_wechart and its _zone form take 0xbb and
         * 0xbc, and weibo follows at 0xbd because "wec" sorts before "wei".
         */
        @DrawableRes public static final int ic_info_share_wechart = 0x7f0900bb;
        @DrawableRes public static final int ic_info_share_wechart_zone = 0x7f0900bc;
        @DrawableRes public static final int ic_info_share_weibo = 0x7f0900bd;
        @DrawableRes public static final int ic_scrollbar_handle_vertical = 0x7f0900be;
        @DrawableRes public static final int navigation_empty_icon = 0x7f0900bf;
        @DrawableRes public static final int normal_logo_share = 0x7f0900c0;
        /**
         * notification_ entries span 0xc1 to 0xcb. "notification" sorts before
         * notify_panel_notification_icon_bg (0xcc) because 'c' precedes 'y' at the sixth letter.
         */
        @DrawableRes public static final int notification_action_background = 0x7f0900c1;
        @DrawableRes public static final int notification_bg = 0x7f0900c2;
        @DrawableRes public static final int notification_bg_low = 0x7f0900c3;
        @DrawableRes public static final int notification_bg_low_normal = 0x7f0900c4;
        @DrawableRes public static final int notification_bg_low_pressed = 0x7f0900c5;
        @DrawableRes public static final int notification_bg_normal = 0x7f0900c6;
        @DrawableRes public static final int notification_bg_normal_pressed = 0x7f0900c7;
        @DrawableRes public static final int notification_icon_background = 0x7f0900c8;
        @DrawableRes public static final int notification_template_icon_bg = 0x7f0900c9;
        @DrawableRes public static final int notification_template_icon_low_bg = 0x7f0900ca;
        @DrawableRes public static final int notification_tile_bg = 0x7f0900cb;
        @DrawableRes public static final int notify_panel_notification_icon_bg = 0x7f0900cc;
        /**
         * Third frame series, under the name as written, orgin_loading_, with 28 fields from 0xcd
         * to 0xe8 (205 to 232), again in text order.
         */
        @DrawableRes public static final int orgin_loading_1 = 0x7f0900cd;
        @DrawableRes public static final int orgin_loading_10 = 0x7f0900ce;
        @DrawableRes public static final int orgin_loading_11 = 0x7f0900cf;
        @DrawableRes public static final int orgin_loading_12 = 0x7f0900d0;
        @DrawableRes public static final int orgin_loading_13 = 0x7f0900d1;
        @DrawableRes public static final int orgin_loading_14 = 0x7f0900d2;
        @DrawableRes public static final int orgin_loading_15 = 0x7f0900d3;
        @DrawableRes public static final int orgin_loading_16 = 0x7f0900d4;
        @DrawableRes public static final int orgin_loading_17 = 0x7f0900d5;
        @DrawableRes public static final int orgin_loading_18 = 0x7f0900d6;
        @DrawableRes public static final int orgin_loading_19 = 0x7f0900d7;
        @DrawableRes public static final int orgin_loading_2 = 0x7f0900d8;
        @DrawableRes public static final int orgin_loading_20 = 0x7f0900d9;
        @DrawableRes public static final int orgin_loading_21 = 0x7f0900da;
        @DrawableRes public static final int orgin_loading_22 = 0x7f0900db;
        @DrawableRes public static final int orgin_loading_23 = 0x7f0900dc;
        @DrawableRes public static final int orgin_loading_24 = 0x7f0900dd;
        @DrawableRes public static final int orgin_loading_25 = 0x7f0900de;
        @DrawableRes public static final int orgin_loading_26 = 0x7f0900df;
        @DrawableRes public static final int orgin_loading_27 = 0x7f0900e0;
        @DrawableRes public static final int orgin_loading_28 = 0x7f0900e1;
        @DrawableRes public static final int orgin_loading_3 = 0x7f0900e2;
        @DrawableRes public static final int orgin_loading_4 = 0x7f0900e3;
        @DrawableRes public static final int orgin_loading_5 = 0x7f0900e4;
        @DrawableRes public static final int orgin_loading_6 = 0x7f0900e5;
        @DrawableRes public static final int orgin_loading_7 = 0x7f0900e6;
        @DrawableRes public static final int orgin_loading_8 = 0x7f0900e7;
        @DrawableRes public static final int orgin_loading_9 = 0x7f0900e8;
        /**
         * The two plate_ animations differ only in colour word. "orange" sorts before "white",
         * giving 0xe9 and 0xea.
         */
        @DrawableRes public static final int plate_orange_loading_anim = 0x7f0900e9;
        @DrawableRes public static final int plate_white_loading_anim = 0x7f0900ea;
        /**
         * Names used as they stand. doling (0xeb) precedes down (0xec) because 'l' sorts before
         * 'w' after the shared "do".
         */
        @DrawableRes public static final int pull_to_refrsj_doling = 0x7f0900eb;
        @DrawableRes public static final int pull_to_refrsj_down = 0x7f0900ec;
        @DrawableRes public static final int theme_blue_pull_to_refresh_loading = 0x7f0900ed;
        /**
         * The toast_ and tooltip_ entries sit together at 0xee to 0xf0. "toa" sorts before "too".
         */
        @DrawableRes public static final int toast_standard_black_bg = 0x7f0900ee;
        @DrawableRes public static final int tooltip_frame_dark = 0x7f0900ef;
        @DrawableRes public static final int tooltip_frame_light = 0x7f0900f0;
        /**
         * Fourth frame series, 28 fields from 0xf1 to 0x10c (241 to 268), with the same text
         * ordering as the other loading series.
         */
        @DrawableRes public static final int white_loading_1 = 0x7f0900f1;
        @DrawableRes public static final int white_loading_10 = 0x7f0900f2;
        @DrawableRes public static final int white_loading_11 = 0x7f0900f3;
        @DrawableRes public static final int white_loading_12 = 0x7f0900f4;
        @DrawableRes public static final int white_loading_13 = 0x7f0900f5;
        @DrawableRes public static final int white_loading_14 = 0x7f0900f6;
        @DrawableRes public static final int white_loading_15 = 0x7f0900f7;
        @DrawableRes public static final int white_loading_16 = 0x7f0900f8;
        @DrawableRes public static final int white_loading_17 = 0x7f0900f9;
        @DrawableRes public static final int white_loading_18 = 0x7f0900fa;
        @DrawableRes public static final int white_loading_19 = 0x7f0900fb;
        @DrawableRes public static final int white_loading_2 = 0x7f0900fc;
        @DrawableRes public static final int white_loading_20 = 0x7f0900fd;
        @DrawableRes public static final int white_loading_21 = 0x7f0900fe;
        @DrawableRes public static final int white_loading_22 = 0x7f0900ff;
        @DrawableRes public static final int white_loading_23 = 0x7f090100;
        @DrawableRes public static final int white_loading_24 = 0x7f090101;
        @DrawableRes public static final int white_loading_25 = 0x7f090102;
        @DrawableRes public static final int white_loading_26 = 0x7f090103;
        @DrawableRes public static final int white_loading_27 = 0x7f090104;
        @DrawableRes public static final int white_loading_28 = 0x7f090105;
        @DrawableRes public static final int white_loading_3 = 0x7f090106;
        @DrawableRes public static final int white_loading_4 = 0x7f090107;
        @DrawableRes public static final int white_loading_5 = 0x7f090108;
        @DrawableRes public static final int white_loading_6 = 0x7f090109;
        @DrawableRes public static final int white_loading_7 = 0x7f09010a;
        @DrawableRes public static final int white_loading_8 = 0x7f09010b;
        @DrawableRes public static final int white_loading_9 = 0x7f09010c;
        /**
         * Last and highest drawable: 0x7f09010d is 2131296525. white_radius follows
         * white_loading_9 because 'r' sorts after 'l'.
         */
        @DrawableRes public static final int white_radius = 0x7f09010d;
    
    }
    
    /**
     * Dimension identifiers, sharing the upper half 0x7f08. The names embed numbers, but those
     * numbers sort as text, so DP_1000PX (0x7f080002) precedes DP_100PX (0x7f08000c). A name's
     * number gives no arithmetic route to its value, and each constant has to be looked up by
     * name.
     */
    public static final class dimen {
        /**
         * First dimen value: 0x7f080001 is 2131230721, that is 0x7f080000 (2131230720) plus one.
         */
        @DimenRes public static final int DP_0PX = 0x7f080001;
        /**
         * Comes straight after DP_0PX because '0' sorts before '1' at the fourth character.
         */
        @DimenRes public static final int DP_1000PX = 0x7f080002;
        @DimenRes public static final int DP_1001PX = 0x7f080003;
        @DimenRes public static final int DP_1002PX = 0x7f080004;
        @DimenRes public static final int DP_1003PX = 0x7f080005;
        @DimenRes public static final int DP_1004PX = 0x7f080006;
    
    /**
     * These fields are indented less than the ones above, but dimen's opening brace is still
     * unmatched, so they remain members of dimen and are read as R2.dimen.DP_1005PX. Indentation
     * has no effect on membership.
     */
    @DimenRes public static final int DP_1005PX = 0x7f080007;
    @DimenRes public static final int DP_1006PX = 0x7f080008;
    @DimenRes public static final int DP_1007PX = 0x7f080009;
    @DimenRes public static final int DP_1008PX = 0x7f08000a;
    @DimenRes public static final int DP_1009PX = 0x7f08000b;
    /**
     * DP_100PX is 0x0c, after DP_1009PX at 0x0b. At the seventh character '9' (code 57) sorts
     * before 'P' (code 80).
     */
    @DimenRes public static final int DP_100PX = 0x7f08000c;
    @DimenRes public static final int DP_1010PX = 0x7f08000d;
    @DimenRes public static final int DP_1011PX = 0x7f08000e;
    @DimenRes public static final int DP_1012PX = 0x7f08000f;
    @DimenRes public static final int DP_1013PX = 0x7f080010;
    @DimenRes public static final int DP_1014PX = 0x7f080011;
    @DimenRes public static final int DP_1015PX = 0x7f080012;
    @DimenRes public static final int DP_1016PX = 0x7f080013;
    @DimenRes public static final int DP_1017PX = 0x7f080014;
    @DimenRes public static final int DP_1018PX = 0x7f080015;
    @DimenRes public static final int DP_1019PX = 0x7f080016;
    /**
     * Same rule again: DP_101PX at 0x17 follows DP_1019PX at 0x16, since every four-digit name
     * beginning "101" sorts before the three-digit one.
     */
    @DimenRes public static final int DP_101PX = 0x7f080017;
    @DimenRes public static final int DP_1020PX = 0x7f080018;
    @DimenRes public static final int DP_1021PX = 0x7f080019;
    @DimenRes public static final int DP_1022PX = 0x7f08001a;
    @DimenRes public static final int DP_1023PX = 0x7f08001b;
    @DimenRes public static final int DP_1024PX = 0x7f08001c;
    @DimenRes public static final int DP_1025PX = 0x7f08001d;
    @DimenRes public static final int DP_1026PX = 0x7f08001e;
    @DimenRes public static final int DP_1027PX = 0x7f08001f;
    @DimenRes public static final int DP_1028PX = 0x7f080020;
    @DimenRes public static final int DP_1029PX = 0x7f080021;
    /**
     * DP_102PX at 0x22 comes after the ten DP_102nPX names, which occupy 0x18 to 0x21.
     */
    @DimenRes public static final int DP_102PX = 0x7f080022;
    @DimenRes public static final int DP_1030PX = 0x7f080023;
    @DimenRes public static final int DP_1031PX = 0x7f080024;
    @DimenRes public static final int DP_1032PX = 0x7f080025;
    @DimenRes public static final int DP_1033PX = 0x7f080026;
    @DimenRes public static final int DP_1034PX = 0x7f080027;
    @DimenRes public static final int DP_1035PX = 0x7f080028;
    @DimenRes public static final int DP_1036PX = 0x7f080029;
    @DimenRes public static final int DP_1037PX = 0x7f08002a;
    @DimenRes public static final int DP_1038PX = 0x7f08002b;
    @DimenRes public static final int DP_1039PX = 0x7f08002c;
    @DimenRes public static final int DP_103PX = 0x7f08002d;
    @DimenRes public static final int DP_1040PX = 0x7f08002e;
    @DimenRes public static final int DP_1041PX = 0x7f08002f;
    @DimenRes public static final int DP_1042PX = 0x7f080030;
    @DimenRes public static final int DP_1043PX = 0x7f080031;
    @DimenRes public static final int DP_1044PX = 0x7f080032;
    @DimenRes public static final int DP_1045PX = 0x7f080033;
    @DimenRes public static final int DP_1046PX = 0x7f080034;
    @DimenRes public static final int DP_1047PX = 0x7f080035;
    @DimenRes public static final int DP_1048PX = 0x7f080036;
    @DimenRes public static final int DP_1049PX = 0x7f080037;
    @DimenRes public static final int DP_104PX = 0x7f080038;
    @DimenRes public static final int DP_1050PX = 0x7f080039;
    @DimenRes public static final int DP_1051PX = 0x7f08003a;
    @DimenRes public static final int DP_1052PX = 0x7f08003b;
    @DimenRes public static final int DP_1053PX = 0x7f08003c;
    @DimenRes public static final int DP_1054PX = 0x7f08003d;
    @DimenRes public static final int DP_1055PX = 0x7f08003e;
    @DimenRes public static final int DP_1056PX = 0x7f08003f;
    @DimenRes public static final int DP_1057PX = 0x7f080040;
    @DimenRes public static final int DP_1058PX = 0x7f080041;
    @DimenRes public static final int DP_1059PX = 0x7f080042;
    @DimenRes public static final int DP_105PX = 0x7f080043;
    @DimenRes public static final int DP_1060PX = 0x7f080044;
    @DimenRes public static final int DP_1061PX = 0x7f080045;
    @DimenRes public static final int DP_1062PX = 0x7f080046;
    @DimenRes public static final int DP_1063PX = 0x7f080047;
    @DimenRes public static final int DP_1064PX = 0x7f080048;
    @DimenRes public static final int DP_1065PX = 0x7f080049;
    @DimenRes public static final int DP_1066PX = 0x7f08004a;
    @DimenRes public static final int DP_1067PX = 0x7f08004b;
    @DimenRes public static final int DP_1068PX = 0x7f08004c;
    @DimenRes public static final int DP_1069PX = 0x7f08004d;
    @DimenRes public static final int DP_106PX = 0x7f08004e;
    @DimenRes public static final int DP_1070PX = 0x7f08004f;
    @DimenRes public static final int DP_1071PX = 0x7f080050;
    @DimenRes public static final int DP_1072PX = 0x7f080051;
    @DimenRes public static final int DP_1073PX = 0x7f080052;
    @DimenRes public static final int DP_1074PX = 0x7f080053;
    @DimenRes public static final int DP_1075PX = 0x7f080054;
    @DimenRes public static final int DP_1076PX = 0x7f080055;
    @DimenRes public static final int DP_1077PX = 0x7f080056;
    @DimenRes public static final int DP_1078PX = 0x7f080057;
    @DimenRes public static final int DP_1079PX = 0x7f080058;
    @DimenRes public static final int DP_107PX = 0x7f080059;
    @DimenRes public static final int DP_1080PX = 0x7f08005a;
    @DimenRes public static final int DP_1081PX = 0x7f08005b;
    @DimenRes public static final int DP_1082PX = 0x7f08005c;
    @DimenRes public static final int DP_1083PX = 0x7f08005d;
    @DimenRes public static final int DP_1084PX = 0x7f08005e;
    @DimenRes public static final int DP_1085PX = 0x7f08005f;
    @DimenRes public static final int DP_1086PX = 0x7f080060;
    @DimenRes public static final int DP_1087PX = 0x7f080061;
    @DimenRes public static final int DP_1088PX = 0x7f080062;
    @DimenRes public static final int DP_1089PX = 0x7f080063;
    @DimenRes public static final int DP_108PX = 0x7f080064;
    @DimenRes public static final int DP_1090PX = 0x7f080065;
    @DimenRes public static final int DP_1091PX = 0x7f080066;
    @DimenRes public static final int DP_1092PX = 0x7f080067;
    @DimenRes public static final int DP_1093PX = 0x7f080068;
    @DimenRes public static final int DP_1094PX = 0x7f080069;
    @DimenRes public static final int DP_1095PX = 0x7f08006a;
    @DimenRes public static final int DP_1096PX = 0x7f08006b;
    @DimenRes public static final int DP_1097PX = 0x7f08006c;
    @DimenRes public static final int DP_1098PX = 0x7f08006d;
    @DimenRes public static final int DP_1099PX = 0x7f08006e;
    @DimenRes public static final int DP_109PX = 0x7f08006f;
    /**
     * DP_10PX at 0x70 lands after DP_109PX at 0x6f and before DP_1100PX at 0x71, a long way from
     * DP_0PX even though ten is a small number.
     */
    @DimenRes public static final int DP_10PX = 0x7f080070;
    @DimenRes public static final int DP_1100PX = 0x7f080071;
    @DimenRes public static final int DP_1101PX = 0x7f080072;
    @DimenRes public static final int DP_1102PX = 0x7f080073;
    @DimenRes public static final int DP_1103PX = 0x7f080074;
    @DimenRes public static final int DP_1104PX = 0x7f080075;
    @DimenRes public static final int DP_1105PX = 0x7f080076;
    @DimenRes public static final int DP_1106PX = 0x7f080077;
    @DimenRes public static final int DP_1107PX = 0x7f080078;
    @DimenRes public static final int DP_1108PX = 0x7f080079;
    @DimenRes public static final int DP_1109PX = 0x7f08007a;
    /**
     * DP_110PX at 0x7b follows DP_1109PX for the same digit-before-letter reason.
     */
    @DimenRes public static final int DP_110PX = 0x7f08007b;
    @DimenRes public static final int DP_1110PX = 0x7f08007c;
    @DimenRes public static final int DP_1111PX = 0x7f08007d;
    @DimenRes public static final int DP_1112PX = 0x7f08007e;
    @DimenRes public static final int DP_1113PX = 0x7f08007f;
    @DimenRes public static final int DP_1114PX = 0x7f080080;
    @DimenRes public static final int DP_1115PX = 0x7f080081;
    @DimenRes public static final int DP_1116PX = 0x7f080082;
    @DimenRes public static final int DP_1117PX = 0x7f080083;
    @DimenRes public static final int DP_1118PX = 0x7f080084;
    @DimenRes public static final int DP_1119PX = 0x7f080085;
    @DimenRes public static final int DP_111PX = 0x7f080086;
    @DimenRes public static final int DP_1120PX = 0x7f080087;
    @DimenRes public static final int DP_1121PX = 0x7f080088;
    @DimenRes public static final int DP_1122PX = 0x7f080089;
    @DimenRes public static final int DP_1123PX = 0x7f08008a;
    @DimenRes public static final int DP_1124PX = 0x7f08008b;
    @DimenRes public static final int DP_1125PX = 0x7f08008c;
    @DimenRes public static final int DP_1126PX = 0x7f08008d;
    @DimenRes public static final int DP_1127PX = 0x7f08008e;
    @DimenRes public static final int DP_1128PX = 0x7f08008f;
    @DimenRes public static final int DP_1129PX = 0x7f080090;
    @DimenRes public static final int DP_112PX = 0x7f080091;
    @DimenRes public static final int DP_1130PX = 0x7f080092;
    @DimenRes public static final int DP_1131PX = 0x7f080093;
    @DimenRes public static final int DP_1132PX = 0x7f080094;
    @DimenRes public static final int DP_1133PX = 0x7f080095;
    @DimenRes public static final int DP_1134PX = 0x7f080096;
    @DimenRes public static final int DP_1135PX = 0x7f080097;
    @DimenRes public static final int DP_1136PX = 0x7f080098;
    @DimenRes public static final int DP_1137PX = 0x7f080099;
    @DimenRes public static final int DP_1138PX = 0x7f08009a;
    @DimenRes public static final int DP_1139PX = 0x7f08009b;
    @DimenRes public static final int DP_113PX = 0x7f08009c;
    @DimenRes public static final int DP_1140PX = 0x7f08009d;
    @DimenRes public static final int DP_1141PX = 0x7f08009e;
    @DimenRes public static final int DP_1142PX = 0x7f08009f;
    @DimenRes public static final int DP_1143PX = 0x7f0800a0;
    @DimenRes public static final int DP_1144PX = 0x7f0800a1;
    @DimenRes public static final int DP_1145PX = 0x7f0800a2;
    @DimenRes public static final int DP_1146PX = 0x7f0800a3;
    @DimenRes public static final int DP_1147PX = 0x7f0800a4;
    @DimenRes public static final int DP_1148PX = 0x7f0800a5;
    @DimenRes public static final int DP_1149PX = 0x7f0800a6;
    @DimenRes public static final int DP_114PX = 0x7f0800a7;
    @DimenRes public static final int DP_1150PX = 0x7f0800a8;
    @DimenRes public static final int DP_1151PX = 0x7f0800a9;
    @DimenRes public static final int DP_1152PX = 0x7f0800aa;
    @DimenRes public static final int DP_1153PX = 0x7f0800ab;
    @DimenRes public static final int DP_1154PX = 0x7f0800ac;
    @DimenRes public static final int DP_1155PX = 0x7f0800ad;
    @DimenRes public static final int DP_1156PX = 0x7f0800ae;
    @DimenRes public static final int DP_1157PX = 0x7f0800af;
    @DimenRes public static final int DP_1158PX = 0x7f0800b0;
    @DimenRes public static final int DP_1159PX = 0x7f0800b1;
    @DimenRes public static final int DP_115PX = 0x7f0800b2;
    @DimenRes public static final int DP_1160PX = 0x7f0800b3;
    @DimenRes public static final int DP_1161PX = 0x7f0800b4;
    @DimenRes public static final int DP_1162PX = 0x7f0800b5;
    @DimenRes public static final int DP_1163PX = 0x7f0800b6;
    @DimenRes public static final int DP_1164PX = 0x7f0800b7;
    @DimenRes public static final int DP_1165PX = 0x7f0800b8;
    @DimenRes public static final int DP_1166PX = 0x7f0800b9;
    @DimenRes public static final int DP_1167PX = 0x7f0800ba;
    @DimenRes public static final int DP_1168PX = 0x7f0800bb;
    @DimenRes public static final int DP_1169PX = 0x7f0800bc;
    @DimenRes public static final int DP_116PX = 0x7f0800bd;
    @DimenRes public static final int DP_1170PX = 0x7f0800be;
    @DimenRes public static final int DP_1171PX = 0x7f0800bf;
    @DimenRes public static final int DP_1172PX = 0x7f0800c0;
    @DimenRes public static final int DP_1173PX = 0x7f0800c1;
    @DimenRes public static final int DP_1174PX = 0x7f0800c2;
    @DimenRes public static final int DP_1175PX = 0x7f0800c3;
    @DimenRes public static final int DP_1176PX = 0x7f0800c4;
    @DimenRes public static final int DP_1177PX = 0x7f0800c5;
    @DimenRes public static final int DP_1178PX = 0x7f0800c6;
    @DimenRes public static final int DP_1179PX = 0x7f0800c7;
    @DimenRes public static final int DP_117PX = 0x7f0800c8;
    @DimenRes public static final int DP_1180PX = 0x7f0800c9;
    @DimenRes public static final int DP_1181PX = 0x7f0800ca;
    @DimenRes public static final int DP_1182PX = 0x7f0800cb;
    @DimenRes public static final int DP_1183PX = 0x7f0800cc;
    @DimenRes public static final int DP_1184PX = 0x7f0800cd;
    @DimenRes public static final int DP_1185PX = 0x7f0800ce;
    @DimenRes public static final int DP_1186PX = 0x7f0800cf;
    @DimenRes public static final int DP_1187PX = 0x7f0800d0;
    @DimenRes public static final int DP_1188PX = 0x7f0800d1;
    @DimenRes public static final int DP_1189PX = 0x7f0800d2;
    @DimenRes public static final int DP_118PX = 0x7f0800d3;
    @DimenRes public static final int DP_1190PX = 0x7f0800d4;
    @DimenRes public static final int DP_1191PX = 0x7f0800d5;
    @DimenRes public static final int DP_1192PX = 0x7f0800d6;
    @DimenRes public static final int DP_1193PX = 0x7f0800d7;
    @DimenRes public static final int DP_1194PX = 0x7f0800d8;
    @DimenRes public static final int DP_1195PX = 0x7f0800d9;
    @DimenRes public static final int DP_1196PX = 0x7f0800da;
    @DimenRes public static final int DP_1197PX = 0x7f0800db;
    @DimenRes public static final int DP_1198PX = 0x7f0800dc;
    @DimenRes public static final int DP_1199PX = 0x7f0800dd;
    @DimenRes public static final int DP_119PX = 0x7f0800de;
    /**
     * DP_11PX is 0x7f0800df, placed after DP_119PX (0xde) and before DP_1200PX (0xe0).
     */
    @DimenRes public static final int DP_11PX = 0x7f0800df;
    @DimenRes public static final int DP_1200PX = 0x7f0800e0;
    @DimenRes public static final int DP_1201PX = 0x7f0800e1;
    @DimenRes public static final int DP_1202PX = 0x7f0800e2;
    @DimenRes public static final int DP_1203PX = 0x7f0800e3;
    @DimenRes public static final int DP_1204PX = 0x7f0800e4;
    @DimenRes public static final int DP_1205PX = 0x7f0800e5;
    @DimenRes public static final int DP_1206PX = 0x7f0800e6;
    @DimenRes public static final int DP_1207PX = 0x7f0800e7;
    @DimenRes public static final int DP_1208PX = 0x7f0800e8;
    @DimenRes public static final int DP_1209PX = 0x7f0800e9;
    /**
     * DP_120PX at 0xea is preceded by the ten DP_120nPX names at 0xe0 to 0xe9.
     */
    @DimenRes public static final int DP_120PX = 0x7f0800ea;
    @DimenRes public static final int DP_1210PX = 0x7f0800eb;
    @DimenRes public static final int DP_1211PX = 0x7f0800ec;
    @DimenRes public static final int DP_1212PX = 0x7f0800ed;
    @DimenRes public static final int DP_1213PX = 0x7f0800ee;
    @DimenRes public static final int DP_1214PX = 0x7f0800ef;
    @DimenRes public static final int DP_1215PX = 0x7f0800f0;
    @DimenRes public static final int DP_1216PX = 0x7f0800f1;
    @DimenRes public static final int DP_1217PX = 0x7f0800f2;
    @DimenRes public static final int DP_1218PX = 0x7f0800f3;
    @DimenRes public static final int DP_1219PX = 0x7f0800f4;
    @DimenRes public static final int DP_121PX = 0x7f0800f5;
    @DimenRes public static final int DP_1220PX = 0x7f0800f6;
    @DimenRes public static final int DP_1221PX = 0x7f0800f7;
    @DimenRes public static final int DP_1222PX = 0x7f0800f8;
    @DimenRes public static final int DP_1223PX = 0x7f0800f9;
    @DimenRes public static final int DP_1224PX = 0x7f0800fa;
    @DimenRes public static final int DP_1225PX = 0x7f0800fb;
    @DimenRes public static final int DP_1226PX = 0x7f0800fc;
    @DimenRes public static final int DP_1227PX = 0x7f0800fd;
    @DimenRes public static final int DP_1228PX = 0x7f0800fe;
    @DimenRes public static final int DP_1229PX = 0x7f0800ff;
    @DimenRes public static final int DP_122PX = 0x7f080100;
    @DimenRes public static final int DP_1230PX = 0x7f080101;
    @DimenRes public static final int DP_1231PX = 0x7f080102;
    @DimenRes public static final int DP_1232PX = 0x7f080103;
    @DimenRes public static final int DP_1233PX = 0x7f080104;
    @DimenRes public static final int DP_1234PX = 0x7f080105;
    @DimenRes public static final int DP_1235PX = 0x7f080106;
    @DimenRes public static final int DP_1236PX = 0x7f080107;
    @DimenRes public static final int DP_1237PX = 0x7f080108;
    @DimenRes public static final int DP_1238PX = 0x7f080109;
    @DimenRes public static final int DP_1239PX = 0x7f08010a;
    @DimenRes public static final int DP_123PX = 0x7f08010b;
    @DimenRes public static final int DP_1240PX = 0x7f08010c;
    @DimenRes public static final int DP_1241PX = 0x7f08010d;
    @DimenRes public static final int DP_1242PX = 0x7f08010e;
    @DimenRes public static final int DP_1243PX = 0x7f08010f;
    @DimenRes public static final int DP_1244PX = 0x7f080110;
    @DimenRes public static final int DP_1245PX = 0x7f080111;
    @DimenRes public static final int DP_1246PX = 0x7f080112;
    @DimenRes public static final int DP_1247PX = 0x7f080113;
    @DimenRes public static final int DP_1248PX = 0x7f080114;
    @DimenRes public static final int DP_1249PX = 0x7f080115;
    @DimenRes public static final int DP_124PX = 0x7f080116;
    @DimenRes public static final int DP_1250PX = 0x7f080117;
    @DimenRes public static final int DP_1251PX = 0x7f080118;
    @DimenRes public static final int DP_1252PX = 0x7f080119;
    @DimenRes public static final int DP_1253PX = 0x7f08011a;
    @DimenRes public static final int DP_1254PX = 0x7f08011b;
    @DimenRes public static final int DP_1255PX = 0x7f08011c;
    @DimenRes public static final int DP_1256PX = 0x7f08011d;
    @DimenRes public static final int DP_1257PX = 0x7f08011e;
    @DimenRes public static final int DP_1258PX = 0x7f08011f;
    @DimenRes public static final int DP_1259PX = 0x7f080120;
    @DimenRes public static final int DP_125PX = 0x7f080121;
    @DimenRes public static final int DP_1260PX = 0x7f080122;
    @DimenRes public static final int DP_1261PX = 0x7f080123;
    @DimenRes public static final int DP_1262PX = 0x7f080124;
    @DimenRes public static final int DP_1263PX = 0x7f080125;
    @DimenRes public static final int DP_1264PX = 0x7f080126;
    @DimenRes public static final int DP_1265PX = 0x7f080127;
    @DimenRes public static final int DP_1266PX = 0x7f080128;
    @DimenRes public static final int DP_1267PX = 0x7f080129;
    @DimenRes public static final int DP_1268PX = 0x7f08012a;
    @DimenRes public static final int DP_1269PX = 0x7f08012b;
    @DimenRes public static final int DP_126PX = 0x7f08012c;
    @DimenRes public static final int DP_1270PX = 0x7f08012d;
    @DimenRes public static final int DP_1271PX = 0x7f08012e;
    @DimenRes public static final int DP_1272PX = 0x7f08012f;
    @DimenRes public static final int DP_1273PX = 0x7f080130;
    @DimenRes public static final int DP_1274PX = 0x7f080131;
    @DimenRes public static final int DP_1275PX = 0x7f080132;
    @DimenRes public static final int DP_1276PX = 0x7f080133;
    @DimenRes public static final int DP_1277PX = 0x7f080134;
    @DimenRes public static final int DP_1278PX = 0x7f080135;
    @DimenRes public static final int DP_1279PX = 0x7f080136;
    @DimenRes public static final int DP_127PX = 0x7f080137;
    @DimenRes public static final int DP_1280PX = 0x7f080138;
    @DimenRes public static final int DP_1281PX = 0x7f080139;
    @DimenRes public static final int DP_1282PX = 0x7f08013a;
    @DimenRes public static final int DP_1283PX = 0x7f08013b;
    @DimenRes public static final int DP_1284PX = 0x7f08013c;
    @DimenRes public static final int DP_1285PX = 0x7f08013d;
    @DimenRes public static final int DP_1286PX = 0x7f08013e;
    @DimenRes public static final int DP_1287PX = 0x7f08013f;
    @DimenRes public static final int DP_1288PX = 0x7f080140;
    @DimenRes public static final int DP_1289PX = 0x7f080141;
    @DimenRes public static final int DP_128PX = 0x7f080142;
    @DimenRes public static final int DP_1290PX = 0x7f080143;
    @DimenRes public static final int DP_1291PX = 0x7f080144;
    @DimenRes public static final int DP_1292PX = 0x7f080145;
    @DimenRes public static final int DP_1293PX = 0x7f080146;
    @DimenRes public static final int DP_1294PX = 0x7f080147;
    /**
     * DP_1295PX is 0x7f080148. The low part 0x148 is 328, so the decimal value is 2131231048.
     */
    @DimenRes public static final int DP_1295PX = 0x7f080148;
  
    
        /**
         * From here each annotation sits on its own line above the field, with the same meaning as
         * the single-line form above. DP_330PX is 0x7f080292 (2131231378), higher than DP_1295PX
         * because a name starting "3" sorts after one starting "1".
         */
        @DimenRes
        public static final int DP_330PX = 0x7f080292;
        @DimenRes
        public static final int DP_331PX = 0x7f080293;
        @DimenRes
        public static final int DP_332PX = 0x7f080294;
        @DimenRes
        public static final int DP_333PX = 0x7f080295;
        @DimenRes
        public static final int DP_334PX = 0x7f080296;
        @DimenRes
        public static final int DP_335PX = 0x7f080297;
        @DimenRes
        public static final int DP_336PX = 0x7f080298;
        @DimenRes
        public static final int DP_337PX = 0x7f080299;
        @DimenRes
        public static final int DP_338PX = 0x7f08029a;
        @DimenRes
        public static final int DP_339PX = 0x7f08029b;
        /**
         * DP_33PX at 0x29c follows DP_339PX at 0x29b, the same text-order rule seen in the
         * hundreds.
         */
        @DimenRes
        public static final int DP_33PX = 0x7f08029c;
        @DimenRes
        public static final int DP_340PX = 0x7f08029d;
        @DimenRes
        public static final int DP_341PX = 0x7f08029e;
        @DimenRes
        public static final int DP_342PX = 0x7f08029f;
        @DimenRes
        public static final int DP_343PX = 0x7f0802a0;
        @DimenRes
        public static final int DP_344PX = 0x7f0802a1;
        @DimenRes
        public static final int DP_345PX = 0x7f0802a2;
        @DimenRes
        public static final int DP_346PX = 0x7f0802a3;
        @DimenRes
        public static final int DP_347PX = 0x7f0802a4;
        @DimenRes
        public static final int DP_348PX = 0x7f0802a5;
        @DimenRes
        public static final int DP_349PX = 0x7f0802a6;
        @DimenRes
        public static final int DP_34PX = 0x7f0802a7;
        /**
         * DP_350PX at 0x2a8 opens the 35x block. Each ten-name block is followed by its two-digit
         * name, here DP_35PX at 0x2b2.
         */
        @DimenRes
        public static final int DP_350PX = 0x7f0802a8;
        @DimenRes
        public static final int DP_351PX = 0x7f0802a9;
        @DimenRes
        public static final int DP_352PX = 0x7f0802aa;
        @DimenRes
        public static final int DP_353PX = 0x7f0802ab;
        @DimenRes
        public static final int DP_354PX = 0x7f0802ac;
        @DimenRes
        public static final int DP_355PX = 0x7f0802ad;
        @DimenRes
        public static final int DP_356PX = 0x7f0802ae;
        @DimenRes
        public static final int DP_357PX = 0x7f0802af;
        @DimenRes
        public static final int DP_358PX = 0x7f0802b0;
        @DimenRes
        public static final int DP_359PX = 0x7f0802b1;
        @DimenRes
        public static final int DP_35PX = 0x7f0802b2;
        @DimenRes
        public static final int DP_360PX = 0x7f0802b3;
        @DimenRes
        public static final int DP_361PX = 0x7f0802b4;
        @DimenRes
        public static final int DP_362PX = 0x7f0802b5;
        @DimenRes
        public static final int DP_363PX = 0x7f0802b6;
        @DimenRes
        public static final int DP_364PX = 0x7f0802b7;
        @DimenRes
        public static final int DP_365PX = 0x7f0802b8;
        @DimenRes
        public static final int DP_366PX = 0x7f0802b9;
        @DimenRes
        public static final int DP_367PX = 0x7f0802ba;
        @DimenRes
        public static final int DP_368PX = 0x7f0802bb;
        @DimenRes
        public static final int DP_369PX = 0x7f0802bc;
        @DimenRes
        public static final int DP_36PX = 0x7f0802bd;
        @DimenRes
        public static final int DP_370PX = 0x7f0802be;
        @DimenRes
        public static final int DP_371PX = 0x7f0802bf;
        @DimenRes
        public static final int DP_372PX = 0x7f0802c0;
        @DimenRes
        public static final int DP_373PX = 0x7f0802c1;
        @DimenRes
        public static final int DP_374PX = 0x7f0802c2;
        @DimenRes
        public static final int DP_375PX = 0x7f0802c3;
        @DimenRes
        public static final int DP_376PX = 0x7f0802c4;
        @DimenRes
        public static final int DP_377PX = 0x7f0802c5;
        @DimenRes
        public static final int DP_378PX = 0x7f0802c6;
        @DimenRes
        public static final int DP_379PX = 0x7f0802c7;
        @DimenRes
        public static final int DP_37PX = 0x7f0802c8;
        @DimenRes
        public static final int DP_380PX = 0x7f0802c9;
        @DimenRes
        public static final int DP_381PX = 0x7f0802ca;
        @DimenRes
        public static final int DP_382PX = 0x7f0802cb;
        @DimenRes
        public static final int DP_383PX = 0x7f0802cc;
        @DimenRes
        public static final int DP_384PX = 0x7f0802cd;
        @DimenRes
        public static final int DP_385PX = 0x7f0802ce;
        @DimenRes
        public static final int DP_386PX = 0x7f0802cf;
        @DimenRes
        public static final int DP_387PX = 0x7f0802d0;
        @DimenRes
        public static final int DP_388PX = 0x7f0802d1;
        @DimenRes
        public static final int DP_389PX = 0x7f0802d2;
        @DimenRes
        public static final int DP_38PX = 0x7f0802d3;
        @DimenRes
        public static final int DP_390PX = 0x7f0802d4;
        @DimenRes
        public static final int DP_391PX = 0x7f0802d5;
        @DimenRes
        public static final int DP_392PX = 0x7f0802d6;
        @DimenRes
        public static final int DP_393PX = 0x7f0802d7;
        @DimenRes
        public static final int DP_394PX = 0x7f0802d8;
        @DimenRes
        public static final int DP_395PX = 0x7f0802d9;
        @DimenRes
        public static final int DP_396PX = 0x7f0802da;
        @DimenRes
        public static final int DP_397PX = 0x7f0802db;
        @DimenRes
        public static final int DP_398PX = 0x7f0802dc;
        @DimenRes
        public static final int DP_399PX = 0x7f0802dd;
        @DimenRes
        public static final int DP_39PX = 0x7f0802de;
        /**
         * DP_3PX at 0x2df comes after DP_39PX (0x2de) and before DP_400PX (0x2e0). Single-digit
         * names fall at the end of their leading digit's block.
         */
        @DimenRes
        public static final int DP_3PX = 0x7f0802df;
        @DimenRes
        public static final int DP_400PX = 0x7f0802e0;
        @DimenRes
        public static final int DP_401PX = 0x7f0802e1;
        @DimenRes
        public static final int DP_402PX = 0x7f0802e2;
        @DimenRes
        public static final int DP_403PX = 0x7f0802e3;
        @DimenRes
        public static final int DP_404PX = 0x7f0802e4;
        @DimenRes
        public static final int DP_405PX = 0x7f0802e5;
        @DimenRes
        public static final int DP_406PX = 0x7f0802e6;
        @DimenRes
        public static final int DP_407PX = 0x7f0802e7;
        @DimenRes
        public static final int DP_408PX = 0x7f0802e8;
        @DimenRes
        public static final int DP_409PX = 0x7f0802e9;
        /**
         * DP_40PX is 0x2ea, sitting between DP_409PX and DP_410PX.
         */
        @DimenRes
        public static final int DP_40PX = 0x7f0802ea;
        @DimenRes
        public static final int DP_410PX = 0x7f0802eb;
        @DimenRes
        public static final int DP_411PX = 0x7f0802ec;
        @DimenRes
        public static final int DP_412PX = 0x7f0802ed;
        @DimenRes
        public static final int DP_413PX = 0x7f0802ee;
        @DimenRes
        public static final int DP_414PX = 0x7f0802ef;
        @DimenRes
        public static final int DP_415PX = 0x7f0802f0;
        @DimenRes
        public static final int DP_416PX = 0x7f0802f1;
        @DimenRes
        public static final int DP_417PX = 0x7f0802f2;
        @DimenRes
        public static final int DP_418PX = 0x7f0802f3;
        @DimenRes
        public static final int DP_419PX = 0x7f0802f4;
        @DimenRes
        public static final int DP_41PX = 0x7f0802f5;
        @DimenRes
        public static final int DP_420PX = 0x7f0802f6;
        @DimenRes
        public static final int DP_421PX = 0x7f0802f7;
        @DimenRes
        public static final int DP_422PX = 0x7f0802f8;
        @DimenRes
        public static final int DP_423PX = 0x7f0802f9;
        @DimenRes
        public static final int DP_424PX = 0x7f0802fa;
        @DimenRes
        public static final int DP_425PX = 0x7f0802fb;
        @DimenRes
        public static final int DP_426PX = 0x7f0802fc;
        @DimenRes
        public static final int DP_427PX = 0x7f0802fd;
        @DimenRes
        public static final int DP_428PX = 0x7f0802fe;
        @DimenRes
        public static final int DP_429PX = 0x7f0802ff;
        @DimenRes
        public static final int DP_42PX = 0x7f080300;
        @DimenRes
        public static final int DP_430PX = 0x7f080301;
        @DimenRes
        public static final int DP_431PX = 0x7f080302;
        @DimenRes
        public static final int DP_432PX = 0x7f080303;
        @DimenRes
        public static final int DP_433PX = 0x7f080304;
        @DimenRes
        public static final int DP_434PX = 0x7f080305;
        @DimenRes
        public static final int DP_435PX = 0x7f080306;
        @DimenRes
        public static final int DP_436PX = 0x7f080307;
        @DimenRes
        public static final int DP_437PX = 0x7f080308;
        @DimenRes
        public static final int DP_438PX = 0x7f080309;
        @DimenRes
        public static final int DP_439PX = 0x7f08030a;
        @DimenRes
        public static final int DP_43PX = 0x7f08030b;
        @DimenRes
        public static final int DP_440PX = 0x7f08030c;
        @DimenRes
        public static final int DP_441PX = 0x7f08030d;
        @DimenRes
        public static final int DP_442PX = 0x7f08030e;
        @DimenRes
        public static final int DP_443PX = 0x7f08030f;
        @DimenRes
        public static final int DP_444PX = 0x7f080310;
        @DimenRes
        public static final int DP_445PX = 0x7f080311;
        @DimenRes
        public static final int DP_446PX = 0x7f080312;
        @DimenRes
        public static final int DP_447PX = 0x7f080313;
        @DimenRes
        public static final int DP_448PX = 0x7f080314;
        @DimenRes
        public static final int DP_449PX = 0x7f080315;
        @DimenRes
        public static final int DP_44PX = 0x7f080316;
        /**
         * DP_450PX at 0x317 follows DP_44PX (0x316), which closed the 44x block.
         */
        @DimenRes
        public static final int DP_450PX = 0x7f080317;
        @DimenRes
        public static final int DP_451PX = 0x7f080318;
        @DimenRes
        public static final int DP_452PX = 0x7f080319;
        @DimenRes
        public static final int DP_453PX = 0x7f08031a;
        @DimenRes
        public static final int DP_454PX = 0x7f08031b;
        @DimenRes
        public static final int DP_455PX = 0x7f08031c;
        @DimenRes
        public static final int DP_456PX = 0x7f08031d;
        @DimenRes
        public static final int DP_457PX = 0x7f08031e;
        @DimenRes
        public static final int DP_458PX = 0x7f08031f;
        @DimenRes
        public static final int DP_459PX = 0x7f080320;
        @DimenRes
        public static final int DP_45PX = 0x7f080321;
        @DimenRes
        public static final int DP_460PX = 0x7f080322;
        @DimenRes
        public static final int DP_461PX = 0x7f080323;
        @DimenRes
        public static final int DP_462PX = 0x7f080324;
        @DimenRes
        public static final int DP_463PX = 0x7f080325;
        @DimenRes
        public static final int DP_464PX = 0x7f080326;
        @DimenRes
        public static final int DP_465PX = 0x7f080327;
        @DimenRes
        public static final int DP_466PX = 0x7f080328;
        @DimenRes
        public static final int DP_467PX = 0x7f080329;
        @DimenRes
        public static final int DP_468PX = 0x7f08032a;
        @DimenRes
        public static final int DP_469PX = 0x7f08032b;
        @DimenRes
        public static final int DP_46PX = 0x7f08032c;
        @DimenRes
        public static final int DP_470PX = 0x7f08032d;
        @DimenRes
        public static final int DP_471PX = 0x7f08032e;
        @DimenRes
        public static final int DP_472PX = 0x7f08032f;
        @DimenRes
        public static final int DP_473PX = 0x7f080330;
        @DimenRes
        public static final int DP_474PX = 0x7f080331;
        @DimenRes
        public static final int DP_475PX = 0x7f080332;
        @DimenRes
        public static final int DP_476PX = 0x7f080333;
        @DimenRes
        public static final int DP_477PX = 0x7f080334;
        @DimenRes
        public static final int DP_478PX = 0x7f080335;
        @DimenRes
        public static final int DP_479PX = 0x7f080336;
        @DimenRes
        public static final int DP_47PX = 0x7f080337;
        @DimenRes
        public static final int DP_480PX = 0x7f080338;
        @DimenRes
        public static final int DP_481PX = 0x7f080339;
        @DimenRes
        public static final int DP_482PX = 0x7f08033a;
        @DimenRes
        public static final int DP_483PX = 0x7f08033b;
        @DimenRes
        public static final int DP_484PX = 0x7f08033c;
        @DimenRes
        public static final int DP_485PX = 0x7f08033d;
        @DimenRes
        public static final int DP_486PX = 0x7f08033e;
        @DimenRes
        public static final int DP_487PX = 0x7f08033f;
        @DimenRes
        public static final int DP_488PX = 0x7f080340;
        @DimenRes
        public static final int DP_489PX = 0x7f080341;
        @DimenRes
        public static final int DP_48PX = 0x7f080342;
        @DimenRes
        public static final int DP_490PX = 0x7f080343;
        @DimenRes
        public static final int DP_491PX = 0x7f080344;
        @DimenRes
        public static final int DP_492PX = 0x7f080345;
        @DimenRes
        public static final int DP_493PX = 0x7f080346;
        @DimenRes
        public static final int DP_494PX = 0x7f080347;
        @DimenRes
        public static final int DP_495PX = 0x7f080348;
        @DimenRes
        public static final int DP_496PX = 0x7f080349;
        @DimenRes
        public static final int DP_497PX = 0x7f08034a;
        @DimenRes
        public static final int DP_498PX = 0x7f08034b;
        @DimenRes
        public static final int DP_499PX = 0x7f08034c;
        @DimenRes
        public static final int DP_49PX = 0x7f08034d;
        /**
         * DP_4PX at 0x34e is the last name beginning with "4", before DP_500PX at 0x34f.
         */
        @DimenRes
        public static final int DP_4PX = 0x7f08034e;
        @DimenRes
        public static final int DP_500PX = 0x7f08034f;
        @DimenRes
        public static final int DP_501PX = 0x7f080350;
        @DimenRes
        public static final int DP_502PX = 0x7f080351;
        @DimenRes
        public static final int DP_503PX = 0x7f080352;
        @DimenRes
        public static final int DP_504PX = 0x7f080353;
        @DimenRes
        public static final int DP_505PX = 0x7f080354;
        @DimenRes
        public static final int DP_506PX = 0x7f080355;
        @DimenRes
        public static final int DP_507PX = 0x7f080356;
        @DimenRes
        public static final int DP_508PX = 0x7f080357;
        @DimenRes
        public static final int DP_509PX = 0x7f080358;
        /**
         * DP_50PX is 0x359, placed after DP_509PX (0x358).
         */
        @DimenRes
        public static final int DP_50PX = 0x7f080359;
        @DimenRes
        public static final int DP_510PX = 0x7f08035a;
        @DimenRes
        public static final int DP_511PX = 0x7f08035b;
        @DimenRes
        public static final int DP_512PX = 0x7f08035c;
        @DimenRes
        public static final int DP_513PX = 0x7f08035d;
        @DimenRes
        public static final int DP_514PX = 0x7f08035e;
        @DimenRes
        public static final int DP_515PX = 0x7f08035f;
        @DimenRes
        public static final int DP_516PX = 0x7f080360;
        @DimenRes
        public static final int DP_517PX = 0x7f080361;
        @DimenRes
        public static final int DP_518PX = 0x7f080362;
        @DimenRes
        public static final int DP_519PX = 0x7f080363;
        @DimenRes
        public static final int DP_51PX = 0x7f080364;
        @DimenRes
        public static final int DP_520PX = 0x7f080365;
        @DimenRes
        public static final int DP_521PX = 0x7f080366;
        @DimenRes
        public static final int DP_522PX = 0x7f080367;
        @DimenRes
        public static final int DP_523PX = 0x7f080368;
        @DimenRes
        public static final int DP_524PX = 0x7f080369;
        @DimenRes
        public static final int DP_525PX = 0x7f08036a;
        @DimenRes
        public static final int DP_526PX = 0x7f08036b;
        @DimenRes
        public static final int DP_527PX = 0x7f08036c;
        @DimenRes
        public static final int DP_528PX = 0x7f08036d;
        @DimenRes
        public static final int DP_529PX = 0x7f08036e;
        @DimenRes
        public static final int DP_52PX = 0x7f08036f;
        @DimenRes
        public static final int DP_530PX = 0x7f080370;
        @DimenRes
        public static final int DP_531PX = 0x7f080371;
        @DimenRes
        public static final int DP_532PX = 0x7f080372;
        @DimenRes
        public static final int DP_533PX = 0x7f080373;
        @DimenRes
        public static final int DP_534PX = 0x7f080374;
        @DimenRes
        public static final int DP_535PX = 0x7f080375;
        @DimenRes
        public static final int DP_536PX = 0x7f080376;
        @DimenRes
        public static final int DP_537PX = 0x7f080377;
        @DimenRes
        public static final int DP_538PX = 0x7f080378;
        @DimenRes
        public static final int DP_539PX = 0x7f080379;
        @DimenRes
        public static final int DP_53PX = 0x7f08037a;
        @DimenRes
        public static final int DP_540PX = 0x7f08037b;
        @DimenRes
        public static final int DP_541PX = 0x7f08037c;
        @DimenRes
        public static final int DP_542PX = 0x7f08037d;
        @DimenRes
        public static final int DP_543PX = 0x7f08037e;
        @DimenRes
        public static final int DP_544PX = 0x7f08037f;
        @DimenRes
        public static final int DP_545PX = 0x7f080380;
        @DimenRes
        public static final int DP_546PX = 0x7f080381;
        @DimenRes
        public static final int DP_547PX = 0x7f080382;
        @DimenRes
        public static final int DP_548PX = 0x7f080383;
        @DimenRes
        public static final int DP_549PX = 0x7f080384;
        @DimenRes
        public static final int DP_54PX = 0x7f080385;
        @DimenRes
        public static final int DP_550PX = 0x7f080386;
        @DimenRes
        public static final int DP_551PX = 0x7f080387;
        @DimenRes
        public static final int DP_552PX = 0x7f080388;
        @DimenRes
        public static final int DP_553PX = 0x7f080389;
        @DimenRes
        public static final int DP_554PX = 0x7f08038a;
        @DimenRes
        public static final int DP_555PX = 0x7f08038b;
        @DimenRes
        public static final int DP_556PX = 0x7f08038c;
        @DimenRes
        public static final int DP_557PX = 0x7f08038d;
        @DimenRes
        public static final int DP_558PX = 0x7f08038e;
        @DimenRes
        public static final int DP_559PX = 0x7f08038f;
        /**
         * DP_55PX at 0x390 follows DP_559PX at 0x38f.
         */
        @DimenRes
        public static final int DP_55PX = 0x7f080390;
        @DimenRes
        public static final int DP_560PX = 0x7f080391;
        @DimenRes
        public static final int DP_561PX = 0x7f080392;
        @DimenRes
        public static final int DP_562PX = 0x7f080393;
        @DimenRes
        public static final int DP_563PX = 0x7f080394;
        @DimenRes
        public static final int DP_564PX = 0x7f080395;
        @DimenRes
        public static final int DP_565PX = 0x7f080396;
        @DimenRes
        public static final int DP_566PX = 0x7f080397;
        @DimenRes
        public static final int DP_567PX = 0x7f080398;
        @DimenRes
        public static final int DP_568PX = 0x7f080399;
        @DimenRes
        public static final int DP_569PX = 0x7f08039a;
        @DimenRes
        public static final int DP_56PX = 0x7f08039b;
        @DimenRes
        public static final int DP_570PX = 0x7f08039c;
        @DimenRes
        public static final int DP_571PX = 0x7f08039d;
        @DimenRes
        public static final int DP_572PX = 0x7f08039e;
        @DimenRes
        public static final int DP_573PX = 0x7f08039f;
        @DimenRes
        public static final int DP_574PX = 0x7f0803a0;
        @DimenRes
        public static final int DP_575PX = 0x7f0803a1;
        @DimenRes
        public static final int DP_576PX = 0x7f0803a2;
        @DimenRes
        public static final int DP_577PX = 0x7f0803a3;
        @DimenRes
        public static final int DP_578PX = 0x7f0803a4;
        @DimenRes
        public static final int DP_579PX = 0x7f0803a5;
        @DimenRes
        public static final int DP_57PX = 0x7f0803a6;
        @DimenRes
        public static final int DP_580PX = 0x7f0803a7;
        @DimenRes
        public static final int DP_581PX = 0x7f0803a8;
        @DimenRes
        public static final int DP_582PX = 0x7f0803a9;
        @DimenRes
        public static final int DP_583PX = 0x7f0803aa;
        @DimenRes
        public static final int DP_584PX = 0x7f0803ab;
        @DimenRes
        public static final int DP_585PX = 0x7f0803ac;
        @DimenRes
        public static final int DP_586PX = 0x7f0803ad;
        @DimenRes
        public static final int DP_587PX = 0x7f0803ae;
        @DimenRes
        public static final int DP_588PX = 0x7f0803af;
        @DimenRes
        public static final int DP_589PX = 0x7f0803b0;
        @DimenRes
        public static final int DP_58PX = 0x7f0803b1;
        @DimenRes
        public static final int DP_590PX = 0x7f0803b2;
        @DimenRes
        public static final int DP_591PX = 0x7f0803b3;
        @DimenRes
        public static final int DP_592PX = 0x7f0803b4;
        @DimenRes
        public static final int DP_593PX = 0x7f0803b5;
        @DimenRes
        public static final int DP_594PX = 0x7f0803b6;
        @DimenRes
        public static final int DP_595PX = 0x7f0803b7;
        @DimenRes
        public static final int DP_596PX = 0x7f0803b8;
        @DimenRes
        public static final int DP_597PX = 0x7f0803b9;
        @DimenRes
        public static final int DP_598PX = 0x7f0803ba;
        @DimenRes
        public static final int DP_599PX = 0x7f0803bb;
        @DimenRes
        public static final int DP_59PX = 0x7f0803bc;
        /**
         * DP_5PX at 0x3bd closes the names beginning with "5"; DP_600PX follows at 0x3be.
         */
        @DimenRes
        public static final int DP_5PX = 0x7f0803bd;
        @DimenRes
        public static final int DP_600PX = 0x7f0803be;
        @DimenRes
        public static final int DP_601PX = 0x7f0803bf;
        @DimenRes
        public static final int DP_602PX = 0x7f0803c0;
        @DimenRes
        public static final int DP_603PX = 0x7f0803c1;
        @DimenRes
        public static final int DP_604PX = 0x7f0803c2;
        @DimenRes
        public static final int DP_605PX = 0x7f0803c3;
        @DimenRes
        public static final int DP_606PX = 0x7f0803c4;
        @DimenRes
        public static final int DP_607PX = 0x7f0803c5;
        @DimenRes
        public static final int DP_608PX = 0x7f0803c6;
        @DimenRes
        public static final int DP_609PX = 0x7f0803c7;
        /**
         * DP_60PX at 0x3c8 follows DP_609PX at 0x3c7.
         */
        @DimenRes
        public static final int DP_60PX = 0x7f0803c8;
        @DimenRes
        public static final int DP_610PX = 0x7f0803c9;
        @DimenRes
        public static final int DP_611PX = 0x7f0803ca;
        @DimenRes
        public static final int DP_612PX = 0x7f0803cb;
        @DimenRes
        public static final int DP_613PX = 0x7f0803cc;
        @DimenRes
        public static final int DP_614PX = 0x7f0803cd;
        @DimenRes
        public static final int DP_615PX = 0x7f0803ce;
        @DimenRes
        public static final int DP_616PX = 0x7f0803cf;
        @DimenRes
        public static final int DP_617PX = 0x7f0803d0;
        @DimenRes
        public static final int DP_618PX = 0x7f0803d1;
        @DimenRes
        public static final int DP_619PX = 0x7f0803d2;
        @DimenRes
        public static final int DP_61PX = 0x7f0803d3;
        @DimenRes
        public static final int DP_620PX = 0x7f0803d4;
        @DimenRes
        public static final int DP_621PX = 0x7f0803d5;
        @DimenRes
        public static final int DP_622PX = 0x7f0803d6;
        @DimenRes
        public static final int DP_623PX = 0x7f0803d7;
        @DimenRes
        public static final int DP_624PX = 0x7f0803d8;
        @DimenRes
        public static final int DP_625PX = 0x7f0803d9;
        @DimenRes
        public static final int DP_626PX = 0x7f0803da;
        @DimenRes
        public static final int DP_627PX = 0x7f0803db;
        @DimenRes
        public static final int DP_628PX = 0x7f0803dc;
        @DimenRes
        public static final int DP_629PX = 0x7f0803dd;
        /**
         * DP_62PX is 0x7f0803de, after DP_629PX at 0x3dd.
         */
        @DimenRes
        public static final int DP_62PX = 0x7f0803de;
    
    
        /**
         * The extra spaces before '=' only align the text and do not change the value. DP_930PX is
         * 0x7f08052c.
         */
        @DimenRes
        public static final int DP_930PX                  = 0x7f08052c;
        @DimenRes
        public static final int DP_931PX                  = 0x7f08052d;
        @DimenRes
        public static final int DP_932PX                  = 0x7f08052e;
        @DimenRes
        public static final int DP_933PX                  = 0x7f08052f;
        @DimenRes
        public static final int DP_934PX                  = 0x7f080530;
        @DimenRes
        public static final int DP_935PX                  = 0x7f080531;
        @DimenRes
        public static final int DP_936PX                  = 0x7f080532;
        @DimenRes
        public static final int DP_937PX                  = 0x7f080533;
        @DimenRes
        public static final int DP_938PX                  = 0x7f080534;
        @DimenRes
        public static final int DP_939PX                  = 0x7f080535;
        /**
         * DP_93PX at 0x536 follows DP_939PX at 0x535.
         */
        @DimenRes
        public static final int DP_93PX                   = 0x7f080536;
        @DimenRes
        public static final int DP_940PX                  = 0x7f080537;
        @DimenRes
        public static final int DP_941PX                  = 0x7f080538;
        @DimenRes
        public static final int DP_942PX                  = 0x7f080539;
        @DimenRes
        public static final int DP_943PX                  = 0x7f08053a;
        @DimenRes
        public static final int DP_944PX                  = 0x7f08053b;
        @DimenRes
        public static final int DP_945PX                  = 0x7f08053c;
        @DimenRes
        public static final int DP_946PX                  = 0x7f08053d;
        @DimenRes
        public static final int DP_947PX                  = 0x7f08053e;
        @DimenRes
        public static final int DP_948PX                  = 0x7f08053f;
        @DimenRes
        public static final int DP_949PX                  = 0x7f080540;
        @DimenRes
        public static final int DP_94PX                   = 0x7f080541;
        @DimenRes
        public static final int DP_950PX                  = 0x7f080542;
        @DimenRes
        public static final int DP_951PX                  = 0x7f080543;
        @DimenRes
        public static final int DP_952PX                  = 0x7f080544;
        @DimenRes
        public static final int DP_953PX                  = 0x7f080545;
        @DimenRes
        public static final int DP_954PX                  = 0x7f080546;
        @DimenRes
        public static final int DP_955PX                  = 0x7f080547;
        @DimenRes
        public static final int DP_956PX                  = 0x7f080548;
        @DimenRes
        public static final int DP_957PX                  = 0x7f080549;
        @DimenRes
        public static final int DP_958PX                  = 0x7f08054a;
        @DimenRes
        public static final int DP_959PX                  = 0x7f08054b;
        /**
         * DP_95PX at 0x54c follows DP_959PX at 0x54b.
         */
        @DimenRes
        public static final int DP_95PX                   = 0x7f08054c;
        @DimenRes
        public static final int DP_960PX                  = 0x7f08054d;
        @DimenRes
        public static final int DP_961PX                  = 0x7f08054e;
        @DimenRes
        public static final int DP_962PX                  = 0x7f08054f;
        @DimenRes
        public static final int DP_963PX                  = 0x7f080550;
        @DimenRes
        public static final int DP_964PX                  = 0x7f080551;
        @DimenRes
        public static final int DP_965PX                  = 0x7f080552;
        @DimenRes
        public static final int DP_966PX                  = 0x7f080553;
        @DimenRes
        public static final int DP_967PX                  = 0x7f080554;
        @DimenRes
        public static final int DP_968PX                  = 0x7f080555;
        @DimenRes
        public static final int DP_969PX                  = 0x7f080556;
        @DimenRes
        public static final int DP_96PX                   = 0x7f080557;
        @DimenRes
        public static final int DP_970PX                  = 0x7f080558;
        @DimenRes
        public static final int DP_971PX                  = 0x7f080559;
        @DimenRes
        public static final int DP_972PX                  = 0x7f08055a;
        @DimenRes
        public static final int DP_973PX                  = 0x7f08055b;
        @DimenRes
        public static final int DP_974PX                  = 0x7f08055c;
        @DimenRes
        public static final int DP_975PX                  = 0x7f08055d;
        @DimenRes
        public static final int DP_976PX                  = 0x7f08055e;
        @DimenRes
        public static final int DP_977PX                  = 0x7f08055f;
        @DimenRes
        public static final int DP_978PX                  = 0x7f080560;
        @DimenRes
        public static final int DP_979PX                  = 0x7f080561;
        @DimenRes
        public static final int DP_97PX                   = 0x7f080562;
        @DimenRes
        public static final int DP_980PX                  = 0x7f080563;
        @DimenRes
        public static final int DP_981PX                  = 0x7f080564;
        @DimenRes
        public static final int DP_982PX                  = 0x7f080565;
        @DimenRes
        public static final int DP_983PX                  = 0x7f080566;
        @DimenRes
        public static final int DP_984PX                  = 0x7f080567;
        @DimenRes
        public static final int DP_985PX                  = 0x7f080568;
        @DimenRes
        public static final int DP_986PX                  = 0x7f080569;
        @DimenRes
        public static final int DP_987PX                  = 0x7f08056a;
        @DimenRes
        public static final int DP_988PX                  = 0x7f08056b;
        @DimenRes
        public static final int DP_989PX                  = 0x7f08056c;
        /**
         * DP_98PX at 0x56d follows DP_989PX at 0x56c.
         */
        @DimenRes
        public static final int DP_98PX                   = 0x7f08056d;
        @DimenRes
        public static final int DP_990PX                  = 0x7f08056e;
        @DimenRes
        public static final int DP_991PX                  = 0x7f08056f;
        @DimenRes
        public static final int DP_992PX                  = 0x7f080570;
        @DimenRes
        public static final int DP_993PX                  = 0x7f080571;
        @DimenRes
        public static final int DP_994PX                  = 0x7f080572;
        @DimenRes
        public static final int DP_995PX                  = 0x7f080573;
        @DimenRes
        public static final int DP_996PX                  = 0x7f080574;
        @DimenRes
        public static final int DP_997PX                  = 0x7f080575;
        @DimenRes
        public static final int DP_998PX                  = 0x7f080576;
        @DimenRes
        public static final int DP_999PX                  = 0x7f080577;
        /**
         * DP_99PX (0x578) precedes DP_9PX. At the sixth character the digit '9' sorts before 'P'.
         */
        @DimenRes
        public static final int DP_99PX                   = 0x7f080578;
        /**
         * Last DP_ name: 0x7f080579, low part 1401, decimal 2131232121.
         */
        @DimenRes
        public static final int DP_9PX                    = 0x7f080579;
        /**
         * SP_1000PX at 0x57a comes directly after DP_9PX. 'D' sorts before 'S', so every DP_ name
         * precedes every SP_ name, and the count carries on with no restart.
         */
        @DimenRes
        public static final int SP_1000PX                 = 0x7f08057a;
        @DimenRes
        public static final int SP_1001PX                 = 0x7f08057b;
        @DimenRes
        public static final int SP_1002PX                 = 0x7f08057c;
        @DimenRes
        public static final int SP_1003PX                 = 0x7f08057d;
        @DimenRes
        public static final int SP_1004PX                 = 0x7f08057e;
        @DimenRes
        public static final int SP_1005PX                 = 0x7f08057f;
        @DimenRes
        public static final int SP_1006PX                 = 0x7f080580;
        @DimenRes
        public static final int SP_1007PX                 = 0x7f080581;
        @DimenRes
        public static final int SP_1008PX                 = 0x7f080582;
        @DimenRes
        public static final int SP_1009PX                 = 0x7f080583;
        /**
         * SP_100PX at 0x584 follows SP_1009PX at 0x583, mirroring DP_100PX.
         */
        @DimenRes
        public static final int SP_100PX                  = 0x7f080584;
        @DimenRes
        public static final int SP_1010PX                 = 0x7f080585;
        @DimenRes
        public static final int SP_1011PX                 = 0x7f080586;
        @DimenRes
        public static final int SP_1012PX                 = 0x7f080587;
        @DimenRes
        public static final int SP_1013PX                 = 0x7f080588;
        @DimenRes
        public static final int SP_1014PX                 = 0x7f080589;
        @DimenRes
        public static final int SP_1015PX                 = 0x7f08058a;
        @DimenRes
        public static final int SP_1016PX                 = 0x7f08058b;
        @DimenRes
        public static final int SP_1017PX                 = 0x7f08058c;
        @DimenRes
        public static final int SP_1018PX                 = 0x7f08058d;
        @DimenRes
        public static final int SP_1019PX                 = 0x7f08058e;
        @DimenRes
        public static final int SP_101PX                  = 0x7f08058f;
        @DimenRes
        public static final int SP_1020PX                 = 0x7f080590;
        @DimenRes
        public static final int SP_1021PX                 = 0x7f080591;
        @DimenRes
        public static final int SP_1022PX                 = 0x7f080592;
        @DimenRes
        public static final int SP_1023PX                 = 0x7f080593;
        @DimenRes
        public static final int SP_1024PX                 = 0x7f080594;
        @DimenRes
        public static final int SP_1025PX                 = 0x7f080595;
        @DimenRes
        public static final int SP_1026PX                 = 0x7f080596;
        @DimenRes
        public static final int SP_1027PX                 = 0x7f080597;
        @DimenRes
        public static final int SP_1028PX                 = 0x7f080598;
        @DimenRes
        public static final int SP_1029PX                 = 0x7f080599;
        @DimenRes
        public static final int SP_102PX                  = 0x7f08059a;
        @DimenRes
        public static final int SP_1030PX                 = 0x7f08059b;
        @DimenRes
        public static final int SP_1031PX                 = 0x7f08059c;
        @DimenRes
        public static final int SP_1032PX                 = 0x7f08059d;
        @DimenRes
        public static final int SP_1033PX                 = 0x7f08059e;
        @DimenRes
        public static final int SP_1034PX                 = 0x7f08059f;
        @DimenRes
        public static final int SP_1035PX                 = 0x7f0805a0;
        @DimenRes
        public static final int SP_1036PX                 = 0x7f0805a1;
        @DimenRes
        public static final int SP_1037PX                 = 0x7f0805a2;
        @DimenRes
        public static final int SP_1038PX                 = 0x7f0805a3;
        @DimenRes
        public static final int SP_1039PX                 = 0x7f0805a4;
        @DimenRes
        public static final int SP_103PX                  = 0x7f0805a5;
        @DimenRes
        public static final int SP_1040PX                 = 0x7f0805a6;
        @DimenRes
        public static final int SP_1041PX                 = 0x7f0805a7;
        @DimenRes
        public static final int SP_1042PX                 = 0x7f0805a8;
        @DimenRes
        public static final int SP_1043PX                 = 0x7f0805a9;
        @DimenRes
        public static final int SP_1044PX                 = 0x7f0805aa;
        @DimenRes
        public static final int SP_1045PX                 = 0x7f0805ab;
        @DimenRes
        public static final int SP_1046PX                 = 0x7f0805ac;
        @DimenRes
        public static final int SP_1047PX                 = 0x7f0805ad;
        @DimenRes
        public static final int SP_1048PX                 = 0x7f0805ae;
        @DimenRes
        public static final int SP_1049PX                 = 0x7f0805af;
        /**
         * SP_104PX at 0x5b0 follows the ten SP_104nPX names at 0x5a6 to 0x5af.
         */
        @DimenRes
        public static final int SP_104PX                  = 0x7f0805b0;
        @DimenRes
        public static final int SP_1050PX                 = 0x7f0805b1;
        @DimenRes
        public static final int SP_1051PX                 = 0x7f0805b2;
        @DimenRes
        public static final int SP_1052PX                 = 0x7f0805b3;
        @DimenRes
        public static final int SP_1053PX                 = 0x7f0805b4;
        @DimenRes
        public static final int SP_1054PX                 = 0x7f0805b5;
        @DimenRes
        public static final int SP_1055PX                 = 0x7f0805b6;
        @DimenRes
        public static final int SP_1056PX                 = 0x7f0805b7;
        @DimenRes
        public static final int SP_1057PX                 = 0x7f0805b8;
        @DimenRes
        public static final int SP_1058PX                 = 0x7f0805b9;
        @DimenRes
        public static final int SP_1059PX                 = 0x7f0805ba;
        @DimenRes
        public static final int SP_105PX                  = 0x7f0805bb;
        @DimenRes
        public static final int SP_1060PX                 = 0x7f0805bc;
        @DimenRes
        public static final int SP_1061PX                 = 0x7f0805bd;
        @DimenRes
        public static final int SP_1062PX                 = 0x7f0805be;
        @DimenRes
        public static final int SP_1063PX                 = 0x7f0805bf;
        @DimenRes
        public static final int SP_1064PX                 = 0x7f0805c0;
        @DimenRes
        public static final int SP_1065PX                 = 0x7f0805c1;
        @DimenRes
        public static final int SP_1066PX                 = 0x7f0805c2;
        @DimenRes
        public static final int SP_1067PX                 = 0x7f0805c3;
        @DimenRes
        public static final int SP_1068PX                 = 0x7f0805c4;
        @DimenRes
        public static final int SP_1069PX                 = 0x7f0805c5;
        @DimenRes
        public static final int SP_106PX                  = 0x7f0805c6;
        @DimenRes
        public static final int SP_1070PX                 = 0x7f0805c7;
        @DimenRes
        public static final int SP_1071PX                 = 0x7f0805c8;
        @DimenRes
        public static final int SP_1072PX                 = 0x7f0805c9;
        @DimenRes
        public static final int SP_1073PX                 = 0x7f0805ca;
        @DimenRes
        public static final int SP_1074PX                 = 0x7f0805cb;
        @DimenRes
        public static final int SP_1075PX                 = 0x7f0805cc;
        @DimenRes
        public static final int SP_1076PX                 = 0x7f0805cd;
        @DimenRes
        public static final int SP_1077PX                 = 0x7f0805ce;
        @DimenRes
        public static final int SP_1078PX                 = 0x7f0805cf;
        @DimenRes
        public static final int SP_1079PX                 = 0x7f0805d0;
        @DimenRes
        public static final int SP_107PX                  = 0x7f0805d1;
        @DimenRes
        public static final int SP_1080PX                 = 0x7f0805d2;
        @DimenRes
        public static final int SP_1081PX                 = 0x7f0805d3;
        @DimenRes
        public static final int SP_1082PX                 = 0x7f0805d4;
        @DimenRes
        public static final int SP_1083PX                 = 0x7f0805d5;
        @DimenRes
        public static final int SP_1084PX                 = 0x7f0805d6;
        @DimenRes
        public static final int SP_1085PX                 = 0x7f0805d7;
        @DimenRes
        public static final int SP_1086PX                 = 0x7f0805d8;
        @DimenRes
        public static final int SP_1087PX                 = 0x7f0805d9;
        @DimenRes
        public static final int SP_1088PX                 = 0x7f0805da;
        @DimenRes
        public static final int SP_1089PX                 = 0x7f0805db;
        @DimenRes
        public static final int SP_108PX                  = 0x7f0805dc;
        @DimenRes
        public static final int SP_1090PX                 = 0x7f0805dd;
        @DimenRes
        public static final int SP_1091PX                 = 0x7f0805de;
        @DimenRes
        public static final int SP_1092PX                 = 0x7f0805df;
        @DimenRes
        public static final int SP_1093PX                 = 0x7f0805e0;
        @DimenRes
        public static final int SP_1094PX                 = 0x7f0805e1;
        @DimenRes
        public static final int SP_1095PX                 = 0x7f0805e2;
        @DimenRes
        public static final int SP_1096PX                 = 0x7f0805e3;
        @DimenRes
        public static final int SP_1097PX                 = 0x7f0805e4;
        @DimenRes
        public static final int SP_1098PX                 = 0x7f0805e5;
        @DimenRes
        public static final int SP_1099PX                 = 0x7f0805e6;
        @DimenRes
        public static final int SP_109PX                  = 0x7f0805e7;
        /**
         * SP_10PX is 0x5e8, between SP_109PX and SP_1100PX, as with DP_10PX.
         */
        @DimenRes
        public static final int SP_10PX                   = 0x7f0805e8;
        @DimenRes
        public static final int SP_1100PX                 = 0x7f0805e9;
        @DimenRes
        public static final int SP_1101PX                 = 0x7f0805ea;
        @DimenRes
        public static final int SP_1102PX                 = 0x7f0805eb;
        @DimenRes
        public static final int SP_1103PX                 = 0x7f0805ec;
        @DimenRes
        public static final int SP_1104PX                 = 0x7f0805ed;
        @DimenRes
        public static final int SP_1105PX                 = 0x7f0805ee;
        @DimenRes
        public static final int SP_1106PX                 = 0x7f0805ef;
        @DimenRes
        public static final int SP_1107PX                 = 0x7f0805f0;
        @DimenRes
        public static final int SP_1108PX                 = 0x7f0805f1;
        @DimenRes
        public static final int SP_1109PX                 = 0x7f0805f2;
        @DimenRes
        public static final int SP_110PX                  = 0x7f0805f3;
        @DimenRes
        public static final int SP_1110PX                 = 0x7f0805f4;
        @DimenRes
        public static final int SP_1111PX                 = 0x7f0805f5;
        @DimenRes
        public static final int SP_1112PX                 = 0x7f0805f6;
        @DimenRes
        public static final int SP_1113PX                 = 0x7f0805f7;
        @DimenRes
        public static final int SP_1114PX                 = 0x7f0805f8;
        @DimenRes
        public static final int SP_1115PX                 = 0x7f0805f9;
        @DimenRes
        public static final int SP_1116PX                 = 0x7f0805fa;
        @DimenRes
        public static final int SP_1117PX                 = 0x7f0805fb;
        @DimenRes
        public static final int SP_1118PX                 = 0x7f0805fc;
        @DimenRes
        public static final int SP_1119PX                 = 0x7f0805fd;
        @DimenRes
        public static final int SP_111PX                  = 0x7f0805fe;
        @DimenRes
        public static final int SP_1120PX                 = 0x7f0805ff;
        @DimenRes
        public static final int SP_1121PX                 = 0x7f080600;
        @DimenRes
        public static final int SP_1122PX                 = 0x7f080601;
        @DimenRes
        public static final int SP_1123PX                 = 0x7f080602;
        @DimenRes
        public static final int SP_1124PX                 = 0x7f080603;
        @DimenRes
        public static final int SP_1125PX                 = 0x7f080604;
        @DimenRes
        public static final int SP_1126PX                 = 0x7f080605;
        @DimenRes
        public static final int SP_1127PX                 = 0x7f080606;
        @DimenRes
        public static final int SP_1128PX                 = 0x7f080607;
        @DimenRes
        public static final int SP_1129PX                 = 0x7f080608;
        @DimenRes
        public static final int SP_112PX                  = 0x7f080609;
        @DimenRes
        public static final int SP_1130PX                 = 0x7f08060a;
        @DimenRes
        public static final int SP_1131PX                 = 0x7f08060b;
        @DimenRes
        public static final int SP_1132PX                 = 0x7f08060c;
        @DimenRes
        public static final int SP_1133PX                 = 0x7f08060d;
        @DimenRes
        public static final int SP_1134PX                 = 0x7f08060e;
        @DimenRes
        public static final int SP_1135PX                 = 0x7f08060f;
        @DimenRes
        public static final int SP_1136PX                 = 0x7f080610;
        @DimenRes
        public static final int SP_1137PX                 = 0x7f080611;
        @DimenRes
        public static final int SP_1138PX                 = 0x7f080612;
        @DimenRes
        public static final int SP_1139PX                 = 0x7f080613;
        @DimenRes
        public static final int SP_113PX                  = 0x7f080614;
        @DimenRes
        public static final int SP_1140PX                 = 0x7f080615;
        @DimenRes
        public static final int SP_1141PX                 = 0x7f080616;
        @DimenRes
        public static final int SP_1142PX                 = 0x7f080617;
        @DimenRes
        public static final int SP_1143PX                 = 0x7f080618;
        @DimenRes
        public static final int SP_1144PX                 = 0x7f080619;
        @DimenRes
        public static final int SP_1145PX                 = 0x7f08061a;
        @DimenRes
        public static final int SP_1146PX                 = 0x7f08061b;
        @DimenRes
        public static final int SP_1147PX                 = 0x7f08061c;
        @DimenRes
        public static final int SP_1148PX                 = 0x7f08061d;
        @DimenRes
        public static final int SP_1149PX                 = 0x7f08061e;
        @DimenRes
        public static final int SP_114PX                  = 0x7f08061f;
        @DimenRes
        public static final int SP_1150PX                 = 0x7f080620;
        @DimenRes
        public static final int SP_1151PX                 = 0x7f080621;
        @DimenRes
        public static final int SP_1152PX                 = 0x7f080622;
        @DimenRes
        public static final int SP_1153PX                 = 0x7f080623;
        @DimenRes
        public static final int SP_1154PX                 = 0x7f080624;
        @DimenRes
        public static final int SP_1155PX                 = 0x7f080625;
        @DimenRes
        public static final int SP_1156PX                 = 0x7f080626;
        @DimenRes
        public static final int SP_1157PX                 = 0x7f080627;
        @DimenRes
        public static final int SP_1158PX                 = 0x7f080628;
        @DimenRes
        public static final int SP_1159PX                 = 0x7f080629;
        @DimenRes
        public static final int SP_115PX                  = 0x7f08062a;
        @DimenRes
        public static final int SP_1160PX                 = 0x7f08062b;
        @DimenRes
        public static final int SP_1161PX                 = 0x7f08062c;
        @DimenRes
        public static final int SP_1162PX                 = 0x7f08062d;
        @DimenRes
        public static final int SP_1163PX                 = 0x7f08062e;
        @DimenRes
        public static final int SP_1164PX                 = 0x7f08062f;
        @DimenRes
        public static final int SP_1165PX                 = 0x7f080630;
        @DimenRes
        public static final int SP_1166PX                 = 0x7f080631;
        @DimenRes
        public static final int SP_1167PX                 = 0x7f080632;
        @DimenRes
        public static final int SP_1168PX                 = 0x7f080633;
        @DimenRes
        public static final int SP_1169PX                 = 0x7f080634;
        @DimenRes
        public static final int SP_116PX                  = 0x7f080635;
        @DimenRes
        public static final int SP_1170PX                 = 0x7f080636;
        @DimenRes
        public static final int SP_1171PX                 = 0x7f080637;
        @DimenRes
        public static final int SP_1172PX                 = 0x7f080638;
        @DimenRes
        public static final int SP_1173PX                 = 0x7f080639;
        @DimenRes
        public static final int SP_1174PX                 = 0x7f08063a;
        @DimenRes
        public static final int SP_1175PX                 = 0x7f08063b;
        @DimenRes
        public static final int SP_1176PX                 = 0x7f08063c;
        @DimenRes
        public static final int SP_1177PX                 = 0x7f08063d;
        @DimenRes
        public static final int SP_1178PX                 = 0x7f08063e;
        @DimenRes
        public static final int SP_1179PX                 = 0x7f08063f;
        @DimenRes
        public static final int SP_117PX                  = 0x7f080640;
        @DimenRes
        public static final int SP_1180PX                 = 0x7f080641;
        @DimenRes
        public static final int SP_1181PX                 = 0x7f080642;
        @DimenRes
        public static final int SP_1182PX                 = 0x7f080643;
        @DimenRes
        public static final int SP_1183PX                 = 0x7f080644;
        @DimenRes
        public static final int SP_1184PX                 = 0x7f080645;
        @DimenRes
        public static final int SP_1185PX                 = 0x7f080646;
        @DimenRes
        public static final int SP_1186PX                 = 0x7f080647;
        @DimenRes
        public static final int SP_1187PX                 = 0x7f080648;
        @DimenRes
        public static final int SP_1188PX                 = 0x7f080649;
        @DimenRes
        public static final int SP_1189PX                 = 0x7f08064a;
        @DimenRes
        public static final int SP_118PX                  = 0x7f08064b;
        @DimenRes
        public static final int SP_1190PX                 = 0x7f08064c;
        @DimenRes
        public static final int SP_1191PX                 = 0x7f08064d;
        @DimenRes
        public static final int SP_1192PX                 = 0x7f08064e;
        @DimenRes
        public static final int SP_1193PX                 = 0x7f08064f;
        @DimenRes
        public static final int SP_1194PX                 = 0x7f080650;
        @DimenRes
        public static final int SP_1195PX                 = 0x7f080651;
        @DimenRes
        public static final int SP_1196PX                 = 0x7f080652;
        @DimenRes
        public static final int SP_1197PX                 = 0x7f080653;
        @DimenRes
        public static final int SP_1198PX                 = 0x7f080654;
        @DimenRes
        public static final int SP_1199PX                 = 0x7f080655;
        @DimenRes
        public static final int SP_119PX                  = 0x7f080656;
        /**
         * SP_11PX at 0x657 follows SP_119PX at 0x656.
         */
        @DimenRes
        public static final int SP_11PX                   = 0x7f080657;
        @DimenRes
        public static final int SP_1200PX                 = 0x7f080658;
        @DimenRes
        public static final int SP_1201PX                 = 0x7f080659;
        @DimenRes
        public static final int SP_1202PX                 = 0x7f08065a;
        @DimenRes
        public static final int SP_1203PX                 = 0x7f08065b;
        @DimenRes
        public static final int SP_1204PX                 = 0x7f08065c;
        @DimenRes
        public static final int SP_1205PX                 = 0x7f08065d;
        @DimenRes
        public static final int SP_1206PX                 = 0x7f08065e;
        @DimenRes
        public static final int SP_1207PX                 = 0x7f08065f;
        @DimenRes
        public static final int SP_1208PX                 = 0x7f080660;
        @DimenRes
        public static final int SP_1209PX                 = 0x7f080661;
        @DimenRes
        public static final int SP_120PX                  = 0x7f080662;
        @DimenRes
        public static final int SP_1210PX                 = 0x7f080663;
        @DimenRes
        public static final int SP_1211PX                 = 0x7f080664;
        @DimenRes
        public static final int SP_1212PX                 = 0x7f080665;
        @DimenRes
        public static final int SP_1213PX                 = 0x7f080666;
        @DimenRes
        public static final int SP_1214PX                 = 0x7f080667;
        @DimenRes
        public static final int SP_1215PX                 = 0x7f080668;
        @DimenRes
        public static final int SP_1216PX                 = 0x7f080669;
        @DimenRes
        public static final int SP_1217PX                 = 0x7f08066a;
        @DimenRes
        public static final int SP_1218PX                 = 0x7f08066b;
        @DimenRes
        public static final int SP_1219PX                 = 0x7f08066c;
        @DimenRes
        public static final int SP_121PX                  = 0x7f08066d;
        @DimenRes
        public static final int SP_1220PX                 = 0x7f08066e;
        /**
         * SP_1221PX is 0x7f08066f. The low part 0x66f is 1647, decimal 2131232367.
         */
        @DimenRes
        public static final int SP_1221PX                 = 0x7f08066f;
    
    
        /**
         * SP_555PX is 0x7f080903. The low part 0x903 is 2307, so the decimal value is 2131233027.
         */
        @DimenRes
        public static final int SP_555PX = 0x7f080903;
        @DimenRes
        public static final int SP_556PX = 0x7f080904;
        @DimenRes
        public static final int SP_557PX = 0x7f080905;
        @DimenRes
        public static final int SP_558PX = 0x7f080906;
        @DimenRes
        public static final int SP_559PX = 0x7f080907;
        /**
         * SP_55PX at 0x908 follows SP_559PX at 0x907.
         */
        @DimenRes
        public static final int SP_55PX = 0x7f080908;
        @DimenRes
        public static final int SP_560PX = 0x7f080909;
        @DimenRes
        public static final int SP_561PX = 0x7f08090a;
        @DimenRes
        public static final int SP_562PX = 0x7f08090b;
        @DimenRes
        public static final int SP_563PX = 0x7f08090c;
        @DimenRes
        public static final int SP_564PX = 0x7f08090d;
        @DimenRes
        public static final int SP_565PX = 0x7f08090e;
        @DimenRes
        public static final int SP_566PX = 0x7f08090f;
        @DimenRes
        public static final int SP_567PX = 0x7f080910;
        @DimenRes
        public static final int SP_568PX = 0x7f080911;
        @DimenRes
        public static final int SP_569PX = 0x7f080912;
        @DimenRes
        public static final int SP_56PX = 0x7f080913;
        @DimenRes
        public static final int SP_570PX = 0x7f080914;
        @DimenRes
        public static final int SP_571PX = 0x7f080915;
        @DimenRes
        public static final int SP_572PX = 0x7f080916;
        @DimenRes
        public static final int SP_573PX = 0x7f080917;
        @DimenRes
        public static final int SP_574PX = 0x7f080918;
        @DimenRes
        public static final int SP_575PX = 0x7f080919;
        @DimenRes
        public static final int SP_576PX = 0x7f08091a;
        @DimenRes
        public static final int SP_577PX = 0x7f08091b;
        @DimenRes
        public static final int SP_578PX = 0x7f08091c;
        @DimenRes
        public static final int SP_579PX = 0x7f08091d;
        @DimenRes
        public static final int SP_57PX = 0x7f08091e;
        @DimenRes
        public static final int SP_580PX = 0x7f08091f;
        @DimenRes
        public static final int SP_581PX = 0x7f080920;
        @DimenRes
        public static final int SP_582PX = 0x7f080921;
        @DimenRes
        public static final int SP_583PX = 0x7f080922;
        @DimenRes
        public static final int SP_584PX = 0x7f080923;
        @DimenRes
        public static final int SP_585PX = 0x7f080924;
        @DimenRes
        public static final int SP_586PX = 0x7f080925;
        @DimenRes
        public static final int SP_587PX = 0x7f080926;
        @DimenRes
        public static final int SP_588PX = 0x7f080927;
        @DimenRes
        public static final int SP_589PX = 0x7f080928;
        @DimenRes
        public static final int SP_58PX = 0x7f080929;
        @DimenRes
        public static final int SP_590PX = 0x7f08092a;
        @DimenRes
        public static final int SP_591PX = 0x7f08092b;
        @DimenRes
        public static final int SP_592PX = 0x7f08092c;
        @DimenRes
        public static final int SP_593PX = 0x7f08092d;
        @DimenRes
        public static final int SP_594PX = 0x7f08092e;
        @DimenRes
        public static final int SP_595PX = 0x7f08092f;
        @DimenRes
        public static final int SP_596PX = 0x7f080930;
        @DimenRes
        public static final int SP_597PX = 0x7f080931;
        @DimenRes
        public static final int SP_598PX = 0x7f080932;
        @DimenRes
        public static final int SP_599PX = 0x7f080933;
        @DimenRes
        public static final int SP_59PX = 0x7f080934;
        /**
         * SP_5PX at 0x935 closes the names beginning "5"; SP_600PX follows at 0x936.
         */
        @DimenRes
        public static final int SP_5PX = 0x7f080935;
        @DimenRes
        public static final int SP_600PX = 0x7f080936;
        @DimenRes
        public static final int SP_601PX = 0x7f080937;
        @DimenRes
        public static final int SP_602PX = 0x7f080938;
        @DimenRes
        public static final int SP_603PX = 0x7f080939;
        @DimenRes
        public static final int SP_604PX = 0x7f08093a;
        @DimenRes
        public static final int SP_605PX = 0x7f08093b;
        @DimenRes
        public static final int SP_606PX = 0x7f08093c;
        @DimenRes
        public static final int SP_607PX = 0x7f08093d;
        @DimenRes
        public static final int SP_608PX = 0x7f08093e;
        @DimenRes
        public static final int SP_609PX = 0x7f08093f;
        /**
         * SP_60PX at 0x940 follows SP_609PX at 0x93f.
         */
        @DimenRes
        public static final int SP_60PX = 0x7f080940;
        @DimenRes
        public static final int SP_610PX = 0x7f080941;
        @DimenRes
        public static final int SP_611PX = 0x7f080942;
        @DimenRes
        public static final int SP_612PX = 0x7f080943;
        @DimenRes
        public static final int SP_613PX = 0x7f080944;
        @DimenRes
        public static final int SP_614PX = 0x7f080945;
        @DimenRes
        public static final int SP_615PX = 0x7f080946;
        @DimenRes
        public static final int SP_616PX = 0x7f080947;
        @DimenRes
        public static final int SP_617PX = 0x7f080948;
        @DimenRes
        public static final int SP_618PX = 0x7f080949;
        @DimenRes
        public static final int SP_619PX = 0x7f08094a;
        @DimenRes
        public static final int SP_61PX = 0x7f08094b;
        @DimenRes
        public static final int SP_620PX = 0x7f08094c;
        @DimenRes
        public static final int SP_621PX = 0x7f08094d;
        @DimenRes
        public static final int SP_622PX = 0x7f08094e;
        @DimenRes
        public static final int SP_623PX = 0x7f08094f;
        @DimenRes
        public static final int SP_624PX = 0x7f080950;
        @DimenRes
        public static final int SP_625PX = 0x7f080951;
        @DimenRes
        public static final int SP_626PX = 0x7f080952;
        @DimenRes
        public static final int SP_627PX = 0x7f080953;
        @DimenRes
        public static final int SP_628PX = 0x7f080954;
        @DimenRes
        public static final int SP_629PX = 0x7f080955;
        @DimenRes
        public static final int SP_62PX = 0x7f080956;
        @DimenRes
        public static final int SP_630PX = 0x7f080957;
        @DimenRes
        public static final int SP_631PX = 0x7f080958;
        @DimenRes
        public static final int SP_632PX = 0x7f080959;
        @DimenRes
        public static final int SP_633PX = 0x7f08095a;
        @DimenRes
        public static final int SP_634PX = 0x7f08095b;
        @DimenRes
        public static final int SP_635PX = 0x7f08095c;
        @DimenRes
        public static final int SP_636PX = 0x7f08095d;
        @DimenRes
        public static final int SP_637PX = 0x7f08095e;
        @DimenRes
        public static final int SP_638PX = 0x7f08095f;
        @DimenRes
        public static final int SP_639PX = 0x7f080960;
        @DimenRes
        public static final int SP_63PX = 0x7f080961;
        @DimenRes
        public static final int SP_640PX = 0x7f080962;
        @DimenRes
        public static final int SP_641PX = 0x7f080963;
        @DimenRes
        public static final int SP_642PX = 0x7f080964;
        @DimenRes
        public static final int SP_643PX = 0x7f080965;
        @DimenRes
        public static final int SP_644PX = 0x7f080966;
        @DimenRes
        public static final int SP_645PX = 0x7f080967;
        @DimenRes
        public static final int SP_646PX = 0x7f080968;
        @DimenRes
        public static final int SP_647PX = 0x7f080969;
        @DimenRes
        public static final int SP_648PX = 0x7f08096a;
        @DimenRes
        public static final int SP_649PX = 0x7f08096b;
        /**
         * SP_64PX is 0x96c, after SP_649PX at 0x96b.
         */
        @DimenRes
        public static final int SP_64PX = 0x7f08096c;
        @DimenRes
        public static final int SP_650PX = 0x7f08096d;
        @DimenRes
        public static final int SP_651PX = 0x7f08096e;
        @DimenRes
        public static final int SP_652PX = 0x7f08096f;
        @DimenRes
        public static final int SP_653PX = 0x7f080970;
        @DimenRes
        public static final int SP_654PX = 0x7f080971;
        @DimenRes
        public static final int SP_655PX = 0x7f080972;
        @DimenRes
        public static final int SP_656PX = 0x7f080973;
        @DimenRes
        public static final int SP_657PX = 0x7f080974;
        @DimenRes
        public static final int SP_658PX = 0x7f080975;
        @DimenRes
        public static final int SP_659PX = 0x7f080976;
        @DimenRes
        public static final int SP_65PX = 0x7f080977;
        @DimenRes
        public static final int SP_660PX = 0x7f080978;
        @DimenRes
        public static final int SP_661PX = 0x7f080979;
        @DimenRes
        public static final int SP_662PX = 0x7f08097a;
        @DimenRes
        public static final int SP_663PX = 0x7f08097b;
        @DimenRes
        public static final int SP_664PX = 0x7f08097c;
        @DimenRes
        public static final int SP_665PX = 0x7f08097d;
        @DimenRes
        public static final int SP_666PX = 0x7f08097e;
        @DimenRes
        public static final int SP_667PX = 0x7f08097f;
        @DimenRes
        public static final int SP_668PX = 0x7f080980;
        @DimenRes
        public static final int SP_669PX = 0x7f080981;
        @DimenRes
        public static final int SP_66PX = 0x7f080982;
        @DimenRes
        public static final int SP_670PX = 0x7f080983;
        @DimenRes
        public static final int SP_671PX = 0x7f080984;
        @DimenRes
        public static final int SP_672PX = 0x7f080985;
        @DimenRes
        public static final int SP_673PX = 0x7f080986;
        @DimenRes
        public static final int SP_674PX = 0x7f080987;
        @DimenRes
        public static final int SP_675PX = 0x7f080988;
        @DimenRes
        public static final int SP_676PX = 0x7f080989;
        @DimenRes
        public static final int SP_677PX = 0x7f08098a;
        @DimenRes
        public static final int SP_678PX = 0x7f08098b;
        @DimenRes
        public static final int SP_679PX = 0x7f08098c;
        @DimenRes
        public static final int SP_67PX = 0x7f08098d;
        @DimenRes
        public static final int SP_680PX = 0x7f08098e;
        @DimenRes
        public static final int SP_681PX = 0x7f08098f;
        @DimenRes
        public static final int SP_682PX = 0x7f080990;
        @DimenRes
        public static final int SP_683PX = 0x7f080991;
        @DimenRes
        public static final int SP_684PX = 0x7f080992;
        @DimenRes
        public static final int SP_685PX = 0x7f080993;
        @DimenRes
        public static final int SP_686PX = 0x7f080994;
        @DimenRes
        public static final int SP_687PX = 0x7f080995;
        @DimenRes
        public static final int SP_688PX = 0x7f080996;
        @DimenRes
        public static final int SP_689PX = 0x7f080997;
        @DimenRes
        public static final int SP_68PX = 0x7f080998;
        @DimenRes
        public static final int SP_690PX = 0x7f080999;
        @DimenRes
        public static final int SP_691PX = 0x7f08099a;
        @DimenRes
        public static final int SP_692PX = 0x7f08099b;
        @DimenRes
        public static final int SP_693PX = 0x7f08099c;
        @DimenRes
        public static final int SP_694PX = 0x7f08099d;
        @DimenRes
        public static final int SP_695PX = 0x7f08099e;
        @DimenRes
        public static final int SP_696PX = 0x7f08099f;
        @DimenRes
        public static final int SP_697PX = 0x7f0809a0;
        @DimenRes
        public static final int SP_698PX = 0x7f0809a1;
        @DimenRes
        public static final int SP_699PX = 0x7f0809a2;
        @DimenRes
        public static final int SP_69PX = 0x7f0809a3;
        /**
         * SP_6PX at 0x9a4 sits between SP_69PX and SP_700PX.
         */
        @DimenRes
        public static final int SP_6PX = 0x7f0809a4;
        @DimenRes
        public static final int SP_700PX = 0x7f0809a5;
        @DimenRes
        public static final int SP_701PX = 0x7f0809a6;
        @DimenRes
        public static final int SP_702PX = 0x7f0809a7;
        @DimenRes
        public static final int SP_703PX = 0x7f0809a8;
        @DimenRes
        public static final int SP_704PX = 0x7f0809a9;
        @DimenRes
        public static final int SP_705PX = 0x7f0809aa;
        @DimenRes
        public static final int SP_706PX = 0x7f0809ab;
        @DimenRes
        public static final int SP_707PX = 0x7f0809ac;
        @DimenRes
        public static final int SP_708PX = 0x7f0809ad;
        @DimenRes
        public static final int SP_709PX = 0x7f0809ae;
        /**
         * SP_70PX at 0x9af follows SP_709PX at 0x9ae.
         */
        @DimenRes
        public static final int SP_70PX = 0x7f0809af;
        @DimenRes
        public static final int SP_710PX = 0x7f0809b0;
        @DimenRes
        public static final int SP_711PX = 0x7f0809b1;
        @DimenRes
        public static final int SP_712PX = 0x7f0809b2;
        @DimenRes
        public static final int SP_713PX = 0x7f0809b3;
        @DimenRes
        public static final int SP_714PX = 0x7f0809b4;
        @DimenRes
        public static final int SP_715PX = 0x7f0809b5;
        @DimenRes
        public static final int SP_716PX = 0x7f0809b6;
        @DimenRes
        public static final int SP_717PX = 0x7f0809b7;
        @DimenRes
        public static final int SP_718PX = 0x7f0809b8;
        @DimenRes
        public static final int SP_719PX = 0x7f0809b9;
        @DimenRes
        public static final int SP_71PX = 0x7f0809ba;
        @DimenRes
        public static final int SP_720PX = 0x7f0809bb;
        @DimenRes
        public static final int SP_721PX = 0x7f0809bc;
        @DimenRes
        public static final int SP_722PX = 0x7f0809bd;
        @DimenRes
        public static final int SP_723PX = 0x7f0809be;
        @DimenRes
        public static final int SP_724PX = 0x7f0809bf;
        @DimenRes
        public static final int SP_725PX = 0x7f0809c0;
        @DimenRes
        public static final int SP_726PX = 0x7f0809c1;
        @DimenRes
        public static final int SP_727PX = 0x7f0809c2;
        @DimenRes
        public static final int SP_728PX = 0x7f0809c3;
        @DimenRes
        public static final int SP_729PX = 0x7f0809c4;
        @DimenRes
        public static final int SP_72PX = 0x7f0809c5;
        @DimenRes
        public static final int SP_730PX = 0x7f0809c6;
        @DimenRes
        public static final int SP_731PX = 0x7f0809c7;
        @DimenRes
        public static final int SP_732PX = 0x7f0809c8;
        @DimenRes
        public static final int SP_733PX = 0x7f0809c9;
        @DimenRes
        public static final int SP_734PX = 0x7f0809ca;
        @DimenRes
        public static final int SP_735PX = 0x7f0809cb;
        @DimenRes
        public static final int SP_736PX = 0x7f0809cc;
        @DimenRes
        public static final int SP_737PX = 0x7f0809cd;
        @DimenRes
        public static final int SP_738PX = 0x7f0809ce;
        @DimenRes
        public static final int SP_739PX = 0x7f0809cf;
        @DimenRes
        public static final int SP_73PX = 0x7f0809d0;
        @DimenRes
        public static final int SP_740PX = 0x7f0809d1;
        @DimenRes
        public static final int SP_741PX = 0x7f0809d2;
        @DimenRes
        public static final int SP_742PX = 0x7f0809d3;
        @DimenRes
        public static final int SP_743PX = 0x7f0809d4;
        @DimenRes
        public static final int SP_744PX = 0x7f0809d5;
        @DimenRes
        public static final int SP_745PX = 0x7f0809d6;
        @DimenRes
        public static final int SP_746PX = 0x7f0809d7;
        @DimenRes
        public static final int SP_747PX = 0x7f0809d8;
        @DimenRes
        public static final int SP_748PX = 0x7f0809d9;
        @DimenRes
        public static final int SP_749PX = 0x7f0809da;
        @DimenRes
        public static final int SP_74PX = 0x7f0809db;
        @DimenRes
        public static final int SP_750PX = 0x7f0809dc;
        @DimenRes
        public static final int SP_751PX = 0x7f0809dd;
        @DimenRes
        public static final int SP_752PX = 0x7f0809de;
        @DimenRes
        public static final int SP_753PX = 0x7f0809df;
        @DimenRes
        public static final int SP_754PX = 0x7f0809e0;
        @DimenRes
        public static final int SP_755PX = 0x7f0809e1;
        @DimenRes
        public static final int SP_756PX = 0x7f0809e2;
        @DimenRes
        public static final int SP_757PX = 0x7f0809e3;
        @DimenRes
        public static final int SP_758PX = 0x7f0809e4;
        @DimenRes
        public static final int SP_759PX = 0x7f0809e5;
        /**
         * SP_75PX at 0x9e6 follows SP_759PX at 0x9e5.
         */
        @DimenRes
        public static final int SP_75PX = 0x7f0809e6;
        @DimenRes
        public static final int SP_760PX = 0x7f0809e7;
        @DimenRes
        public static final int SP_761PX = 0x7f0809e8;
        @DimenRes
        public static final int SP_762PX = 0x7f0809e9;
        @DimenRes
        public static final int SP_763PX = 0x7f0809ea;
        @DimenRes
        public static final int SP_764PX = 0x7f0809eb;
        @DimenRes
        public static final int SP_765PX = 0x7f0809ec;
        @DimenRes
        public static final int SP_766PX = 0x7f0809ed;
        @DimenRes
        public static final int SP_767PX = 0x7f0809ee;
        @DimenRes
        public static final int SP_768PX = 0x7f0809ef;
        @DimenRes
        public static final int SP_769PX = 0x7f0809f0;
        @DimenRes
        public static final int SP_76PX = 0x7f0809f1;
        @DimenRes
        public static final int SP_770PX = 0x7f0809f2;
        @DimenRes
        public static final int SP_771PX = 0x7f0809f3;
        @DimenRes
        public static final int SP_772PX = 0x7f0809f4;
        @DimenRes
        public static final int SP_773PX = 0x7f0809f5;
        @DimenRes
        public static final int SP_774PX = 0x7f0809f6;
        @DimenRes
        public static final int SP_775PX = 0x7f0809f7;
        @DimenRes
        public static final int SP_776PX = 0x7f0809f8;
        @DimenRes
        public static final int SP_777PX = 0x7f0809f9;
        @DimenRes
        public static final int SP_778PX = 0x7f0809fa;
        @DimenRes
        public static final int SP_779PX = 0x7f0809fb;
        @DimenRes
        public static final int SP_77PX = 0x7f0809fc;
        @DimenRes
        public static final int SP_780PX = 0x7f0809fd;
        @DimenRes
        public static final int SP_781PX = 0x7f0809fe;
        @DimenRes
        public static final int SP_782PX = 0x7f0809ff;
        @DimenRes
        public static final int SP_783PX = 0x7f080a00;
        @DimenRes
        public static final int SP_784PX = 0x7f080a01;
        @DimenRes
        public static final int SP_785PX = 0x7f080a02;
        @DimenRes
        public static final int SP_786PX = 0x7f080a03;
        @DimenRes
        public static final int SP_787PX = 0x7f080a04;
        @DimenRes
        public static final int SP_788PX = 0x7f080a05;
        @DimenRes
        public static final int SP_789PX = 0x7f080a06;
        @DimenRes
        public static final int SP_78PX = 0x7f080a07;
        @DimenRes
        public static final int SP_790PX = 0x7f080a08;
        @DimenRes
        public static final int SP_791PX = 0x7f080a09;
        @DimenRes
        public static final int SP_792PX = 0x7f080a0a;
        @DimenRes
        public static final int SP_793PX = 0x7f080a0b;
        @DimenRes
        public static final int SP_794PX = 0x7f080a0c;
        @DimenRes
        public static final int SP_795PX = 0x7f080a0d;
        @DimenRes
        public static final int SP_796PX = 0x7f080a0e;
        @DimenRes
        public static final int SP_797PX = 0x7f080a0f;
        @DimenRes
        public static final int SP_798PX = 0x7f080a10;
        @DimenRes
        public static final int SP_799PX = 0x7f080a11;
        @DimenRes
        public static final int SP_79PX = 0x7f080a12;
        /**
         * SP_7PX at 0xa13 closes the names beginning "7"; SP_800PX follows at 0xa14.
         */
        @DimenRes
        public static final int SP_7PX = 0x7f080a13;
        @DimenRes
        public static final int SP_800PX = 0x7f080a14;
        @DimenRes
        public static final int SP_801PX = 0x7f080a15;
        @DimenRes
        public static final int SP_802PX = 0x7f080a16;
        @DimenRes
        public static final int SP_803PX = 0x7f080a17;
        @DimenRes
        public static final int SP_804PX = 0x7f080a18;
        @DimenRes
        public static final int SP_805PX = 0x7f080a19;
        @DimenRes
        public static final int SP_806PX = 0x7f080a1a;
        @DimenRes
        public static final int SP_807PX = 0x7f080a1b;
        @DimenRes
        public static final int SP_808PX = 0x7f080a1c;
        @DimenRes
        public static final int SP_809PX = 0x7f080a1d;
        /**
         * SP_80PX at 0xa1e follows SP_809PX at 0xa1d.
         */
        @DimenRes
        public static final int SP_80PX = 0x7f080a1e;
        @DimenRes
        public static final int SP_810PX = 0x7f080a1f;
        @DimenRes
        public static final int SP_811PX = 0x7f080a20;
        @DimenRes
        public static final int SP_812PX = 0x7f080a21;
        @DimenRes
        public static final int SP_813PX = 0x7f080a22;
        @DimenRes
        public static final int SP_814PX = 0x7f080a23;
        @DimenRes
        public static final int SP_815PX = 0x7f080a24;
        @DimenRes
        public static final int SP_816PX = 0x7f080a25;
        @DimenRes
        public static final int SP_817PX = 0x7f080a26;
        @DimenRes
        public static final int SP_818PX = 0x7f080a27;
        @DimenRes
        public static final int SP_819PX = 0x7f080a28;
        @DimenRes
        public static final int SP_81PX = 0x7f080a29;
        @DimenRes
        public static final int SP_820PX = 0x7f080a2a;
        @DimenRes
        public static final int SP_821PX = 0x7f080a2b;
        @DimenRes
        public static final int SP_822PX = 0x7f080a2c;
        @DimenRes
        public static final int SP_823PX = 0x7f080a2d;
        @DimenRes
        public static final int SP_824PX = 0x7f080a2e;
        @DimenRes
        public static final int SP_825PX = 0x7f080a2f;
        @DimenRes
        public static final int SP_826PX = 0x7f080a30;
        @DimenRes
        public static final int SP_827PX = 0x7f080a31;
        @DimenRes
        public static final int SP_828PX = 0x7f080a32;
        @DimenRes
        public static final int SP_829PX = 0x7f080a33;
        @DimenRes
        public static final int SP_82PX = 0x7f080a34;
        @DimenRes
        public static final int SP_830PX = 0x7f080a35;
        @DimenRes
        public static final int SP_831PX = 0x7f080a36;
        @DimenRes
        public static final int SP_832PX = 0x7f080a37;
        @DimenRes
        public static final int SP_833PX = 0x7f080a38;
        @DimenRes
        public static final int SP_834PX = 0x7f080a39;
        @DimenRes
        public static final int SP_835PX = 0x7f080a3a;
        @DimenRes
        public static final int SP_836PX = 0x7f080a3b;
        @DimenRes
        public static final int SP_837PX = 0x7f080a3c;
        @DimenRes
        public static final int SP_838PX = 0x7f080a3d;
        @DimenRes
        public static final int SP_839PX = 0x7f080a3e;
        @DimenRes
        public static final int SP_83PX = 0x7f080a3f;
        @DimenRes
        public static final int SP_840PX = 0x7f080a40;
        @DimenRes
        public static final int SP_841PX = 0x7f080a41;
        @DimenRes
        public static final int SP_842PX = 0x7f080a42;
        @DimenRes
        public static final int SP_843PX = 0x7f080a43;
        @DimenRes
        public static final int SP_844PX = 0x7f080a44;
        @DimenRes
        public static final int SP_845PX = 0x7f080a45;
        @DimenRes
        public static final int SP_846PX = 0x7f080a46;
        @DimenRes
        public static final int SP_847PX = 0x7f080a47;
        @DimenRes
        public static final int SP_848PX = 0x7f080a48;
        @DimenRes
        public static final int SP_849PX = 0x7f080a49;
        /**
         * SP_84PX at 0xa4a follows SP_849PX at 0xa49.
         */
        @DimenRes
        public static final int SP_84PX = 0x7f080a4a;
        @DimenRes
        public static final int SP_850PX = 0x7f080a4b;
        @DimenRes
        public static final int SP_851PX = 0x7f080a4c;
        @DimenRes
        public static final int SP_852PX = 0x7f080a4d;
        @DimenRes
        public static final int SP_853PX = 0x7f080a4e;
        /**
         * SP_854PX is 0x7f080a4f. The low part 2639 gives decimal 2131233359.
         */
        @DimenRes
        public static final int SP_854PX = 0x7f080a4f;
    
    
        /**
         * Lowercase names come after every SP_ name because uppercase letters have lower codes
         * than lowercase ones. The fully qualified annotation names the same type as the imported
         * DimenRes, so the two spellings are interchangeable.
         */
        @android.support.annotation.DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f080b7a;
        /**
         * The item_touch_helper_ entries at 0xb7b to 0xb7d follow
         * hint_pressed_alpha_material_light (0xb7a) because "i" sorts after "h".
         */
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080b7b;
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080b7c;
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080b7d;
        /**
         * notification_ dimensions run from 0xb7e to 0xb8d, ordered by the text after the shared
         * prefix. For example, "action_icon" precedes "action_text".
         */
        @android.support.annotation.DimenRes
        public static final int notification_action_icon_size = 0x7f080b7e;
        @android.support.annotation.DimenRes
        public static final int notification_action_text_size = 0x7f080b7f;
        @android.support.annotation.DimenRes
        public static final int notification_big_circle_margin = 0x7f080b80;
        @android.support.annotation.DimenRes
        public static final int notification_content_margin_start = 0x7f080b81;
        @android.support.annotation.DimenRes
        public static final int notification_dialog_width = 0x7f080b82;
        @android.support.annotation.DimenRes
        public static final int notification_large_icon_height = 0x7f080b83;
        @android.support.annotation.DimenRes
        public static final int notification_large_icon_width = 0x7f080b84;
        @android.support.annotation.DimenRes
        public static final int notification_main_column_padding_top = 0x7f080b85;
        @android.support.annotation.DimenRes
        public static final int notification_media_narrow_margin = 0x7f080b86;
        @android.support.annotation.DimenRes
        public static final int notification_right_icon_size = 0x7f080b87;
        @android.support.annotation.DimenRes
        public static final int notification_right_side_padding_top = 0x7f080b88;
        @android.support.annotation.DimenRes
        public static final int notification_small_icon_background_padding = 0x7f080b89;
        @android.support.annotation.DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f080b8a;
        @android.support.annotation.DimenRes
        public static final int notification_subtext_size = 0x7f080b8b;
        /**
         * notification_top_pad precedes notification_top_pad_large_text, the shorter name first.
         */
        @android.support.annotation.DimenRes
        public static final int notification_top_pad = 0x7f080b8c;
        @android.support.annotation.DimenRes
        public static final int notification_top_pad_large_text = 0x7f080b8d;
        /**
         * The password_ pair takes 0xb8e and 0xb8f. "dialog" sorts before "error".
         */
        @android.support.annotation.DimenRes
        public static final int password_dialog_height = 0x7f080b8e;
        @android.support.annotation.DimenRes
        public static final int password_error_text_size = 0x7f080b8f;
        @android.support.annotation.DimenRes
        public static final int selection_dialog_width = 0x7f080b90;
        @android.support.annotation.DimenRes
        public static final int tips_height = 0x7f080b91;
        @android.support.annotation.DimenRes
        public static final int tips_text_size = 0x7f080b92;
        /**
         * tooltip_ dimensions fill 0xb93 to 0xb9a. tooltip_precise_anchor_extra_offset precedes
         * tooltip_precise_anchor_threshold because 'e' sorts before 't'.
         */
        @android.support.annotation.DimenRes
        public static final int tooltip_corner_radius = 0x7f080b93;
        @android.support.annotation.DimenRes
        public static final int tooltip_horizontal_padding = 0x7f080b94;
        @android.support.annotation.DimenRes
        public static final int tooltip_margin = 0x7f080b95;
        @android.support.annotation.DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f080b96;
        @android.support.annotation.DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f080b97;
        @android.support.annotation.DimenRes
        public static final int tooltip_vertical_padding = 0x7f080b98;
        @android.support.annotation.DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f080b99;
        /**
         * Last dimen: 0x7f080b9a, low part 2970, decimal 2131233690.
         */
        @android.support.annotation.DimenRes
        public static final int tooltip_y_offset_touch = 0x7f080b9a;
    
    }
    
    /**
     * Attribute identifiers: 401 constants from 0x7f040001 to 0x7f040191, one step per field, so
     * the low part of the last value, 0x191 (401), equals the count. The fields name attributes
     * rather than hold their values; a value is read by resolving one of these ids against a style
     * or theme.
     */
    public static final class attr {
        /**
         * First attr value: 0x7f040001 is 2130968577 in decimal.
         */
        @android.support.annotation.AttrRes
        public static final int actionBarDivider = 0x7f040001;
        @android.support.annotation.AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        @android.support.annotation.AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        @android.support.annotation.AttrRes
        public static final int actionBarSize = 0x7f040004;
        @android.support.annotation.AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        @android.support.annotation.AttrRes
        public static final int actionBarStyle = 0x7f040006;
        @android.support.annotation.AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        @android.support.annotation.AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        @android.support.annotation.AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        @android.support.annotation.AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        @android.support.annotation.AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        @android.support.annotation.AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        @android.support.annotation.AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        @android.support.annotation.AttrRes
        public static final int actionLayout = 0x7f04000e;
        @android.support.annotation.AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        @android.support.annotation.AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        @android.support.annotation.AttrRes
        public static final int actionModeBackground = 0x7f040011;
        @android.support.annotation.AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        @android.support.annotation.AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        @android.support.annotation.AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        @android.support.annotation.AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        @android.support.annotation.AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        @android.support.annotation.AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        @android.support.annotation.AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        @android.support.annotation.AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        @android.support.annotation.AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        @android.support.annotation.AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        @android.support.annotation.AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        @android.support.annotation.AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        @android.support.annotation.AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        @android.support.annotation.AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        @android.support.annotation.AttrRes
        public static final int actionProviderClass = 0x7f040020;
        @android.support.annotation.AttrRes
        public static final int actionViewClass = 0x7f040021;
        @android.support.annotation.AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        @android.support.annotation.AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040023;
        @android.support.annotation.AttrRes
        public static final int alertDialogCenterButtons = 0x7f040024;
        @android.support.annotation.AttrRes
        public static final int alertDialogStyle = 0x7f040025;
        @android.support.annotation.AttrRes
        public static final int alertDialogTheme = 0x7f040026;
        @android.support.annotation.AttrRes
        public static final int allowStacking = 0x7f040027;
        /**
         * alpha at 0x28 precedes alphabeticModifiers at 0x29, since a prefix sorts before its
         * extensions.
         */
        @android.support.annotation.AttrRes
        public static final int alpha = 0x7f040028;
        @android.support.annotation.AttrRes
        public static final int alphabeticModifiers = 0x7f040029;
        @android.support.annotation.AttrRes
        public static final int animDrawable = 0x7f04002a;
        @android.support.annotation.AttrRes
        public static final int arrowHeadLength = 0x7f04002b;
        @android.support.annotation.AttrRes
        public static final int arrowShaftLength = 0x7f04002c;
        @android.support.annotation.AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f04002d;
        @android.support.annotation.AttrRes
        public static final int autoSizeMaxTextSize = 0x7f04002e;
        @android.support.annotation.AttrRes
        public static final int autoSizeMinTextSize = 0x7f04002f;
        @android.support.annotation.AttrRes
        public static final int autoSizePresetSizes = 0x7f040030;
        @android.support.annotation.AttrRes
        public static final int autoSizeStepGranularity = 0x7f040031;
        @android.support.annotation.AttrRes
        public static final int autoSizeTextType = 0x7f040032;
        /**
         * background takes 0x33, and backgroundSplit, backgroundStacked, backgroundTint and
         * backgroundTintMode follow in text order to 0x37.
         */
        @android.support.annotation.AttrRes
        public static final int background = 0x7f040033;
        @android.support.annotation.AttrRes
        public static final int backgroundSplit = 0x7f040034;
        @android.support.annotation.AttrRes
        public static final int backgroundStacked = 0x7f040035;
        @android.support.annotation.AttrRes
        public static final int backgroundTint = 0x7f040036;
        @android.support.annotation.AttrRes
        public static final int backgroundTintMode = 0x7f040037;
        @android.support.annotation.AttrRes
        public static final int barLength = 0x7f040038;
        /**
         * The behavior_ names follow barLength because "be" sorts after "ba"; they occupy 0x39 to
         * 0x3d.
         */
        @android.support.annotation.AttrRes
        public static final int behavior_autoHide = 0x7f040039;
        @android.support.annotation.AttrRes
        public static final int behavior_hideable = 0x7f04003a;
        @android.support.annotation.AttrRes
        public static final int behavior_overlapTop = 0x7f04003b;
        @android.support.annotation.AttrRes
        public static final int behavior_peekHeight = 0x7f04003c;
        @android.support.annotation.AttrRes
        public static final int behavior_skipCollapsed = 0x7f04003d;
        /**
         * borderWidth (0x3e) precedes borderlessButtonStyle (0x3f). Uppercase 'W' (code 87) sorts
         * before lowercase 'l' (code 108), so the order is by character code, not
         * case-insensitive.
         */
        @android.support.annotation.AttrRes
        public static final int borderWidth = 0x7f04003e;
        @android.support.annotation.AttrRes
        public static final int borderlessButtonStyle = 0x7f04003f;
        @android.support.annotation.AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040040;
        @android.support.annotation.AttrRes
        public static final int bottomSheetStyle = 0x7f040041;
        @android.support.annotation.AttrRes
        public static final int buttonBarButtonStyle = 0x7f040042;
        @android.support.annotation.AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040043;
        @android.support.annotation.AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040044;
        @android.support.annotation.AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f040045;
        @android.support.annotation.AttrRes
        public static final int buttonBarStyle = 0x7f040046;
        @android.support.annotation.AttrRes
        public static final int buttonGravity = 0x7f040047;
        @android.support.annotation.AttrRes
        public static final int buttonPanelSideLayout = 0x7f040048;
        @android.support.annotation.AttrRes
        public static final int buttonStyle = 0x7f040049;
        @android.support.annotation.AttrRes
        public static final int buttonStyleSmall = 0x7f04004a;
        @android.support.annotation.AttrRes
        public static final int buttonTint = 0x7f04004b;
        @android.support.annotation.AttrRes
        public static final int buttonTintMode = 0x7f04004c;
        @android.support.annotation.AttrRes
        public static final int checkboxStyle = 0x7f04004d;
        @android.support.annotation.AttrRes
        public static final int checkedTextViewStyle = 0x7f04004e;
        /**
         * The ci_ names occupy 0x4f to 0x57. ci_animator precedes ci_animator_reverse, the shorter
         * name first.
         */
        @android.support.annotation.AttrRes
        public static final int ci_animator = 0x7f04004f;
        @android.support.annotation.AttrRes
        public static final int ci_animator_reverse = 0x7f040050;
        @android.support.annotation.AttrRes
        public static final int ci_drawable = 0x7f040051;
        @android.support.annotation.AttrRes
        public static final int ci_drawable_unselected = 0x7f040052;
        @android.support.annotation.AttrRes
        public static final int ci_gravity = 0x7f040053;
        @android.support.annotation.AttrRes
        public static final int ci_height = 0x7f040054;
        @android.support.annotation.AttrRes
        public static final int ci_margin = 0x7f040055;
        @android.support.annotation.AttrRes
        public static final int ci_orientation = 0x7f040056;
        @android.support.annotation.AttrRes
        public static final int ci_width = 0x7f040057;
        /**
         * className at 0x58 follows the ci_ group because 'i' sorts before 'l' after the shared
         * "c".
         */
        @android.support.annotation.AttrRes
        public static final int className = 0x7f040058;
        @android.support.annotation.AttrRes
        public static final int closeIcon = 0x7f040059;
        @android.support.annotation.AttrRes
        public static final int closeItemLayout = 0x7f04005a;
        @android.support.annotation.AttrRes
        public static final int collapseContentDescription = 0x7f04005b;
        @android.support.annotation.AttrRes
        public static final int collapseIcon = 0x7f04005c;
        @android.support.annotation.AttrRes
        public static final int collapsedTitleGravity = 0x7f04005d;
        @android.support.annotation.AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f04005e;
        /**
         * color at 0x5f precedes colorAccent and the other color* names up to
         * colorSwitchThumbNormal at 0x69.
         */
        @android.support.annotation.AttrRes
        public static final int color = 0x7f04005f;
        @android.support.annotation.AttrRes
        public static final int colorAccent = 0x7f040060;
        @android.support.annotation.AttrRes
        public static final int colorBackgroundFloating = 0x7f040061;
        @android.support.annotation.AttrRes
        public static final int colorButtonNormal = 0x7f040062;
        @android.support.annotation.AttrRes
        public static final int colorControlActivated = 0x7f040063;
        @android.support.annotation.AttrRes
        public static final int colorControlHighlight = 0x7f040064;
        @android.support.annotation.AttrRes
        public static final int colorControlNormal = 0x7f040065;
        @android.support.annotation.AttrRes
        public static final int colorError = 0x7f040066;
        @android.support.annotation.AttrRes
        public static final int colorPrimary = 0x7f040067;
        @android.support.annotation.AttrRes
        public static final int colorPrimaryDark = 0x7f040068;
        @android.support.annotation.AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040069;
        @android.support.annotation.AttrRes
        public static final int commitIcon = 0x7f04006a;
        @android.support.annotation.AttrRes
        public static final int contentDescription = 0x7f04006b;
        @android.support.annotation.AttrRes
        public static final int contentInsetEnd = 0x7f04006c;
        @android.support.annotation.AttrRes
        public static final int contentInsetEndWithActions = 0x7f04006d;
        @android.support.annotation.AttrRes
        public static final int contentInsetLeft = 0x7f04006e;
        @android.support.annotation.AttrRes
        public static final int contentInsetRight = 0x7f04006f;
        @android.support.annotation.AttrRes
        public static final int contentInsetStart = 0x7f040070;
        @android.support.annotation.AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040071;
        @android.support.annotation.AttrRes
        public static final int contentScrim = 0x7f040072;
        @android.support.annotation.AttrRes
        public static final int controlBackground = 0x7f040073;
        @android.support.annotation.AttrRes
        public static final int counterEnabled = 0x7f040074;
        @android.support.annotation.AttrRes
        public static final int counterMaxLength = 0x7f040075;
        @android.support.annotation.AttrRes
        public static final int counterOverflowTextAppearance = 0x7f040076;
        @android.support.annotation.AttrRes
        public static final int counterTextAppearance = 0x7f040077;
        @android.support.annotation.AttrRes
        public static final int customNavigationLayout = 0x7f040078;
        @android.support.annotation.AttrRes
        public static final int defaultQueryHint = 0x7f040079;
        /**
         * default_buttonText at 0x7a comes after defaultQueryHint at 0x79, because 'Q' (code 81)
         * sorts before '_' (code 95).
         */
        @android.support.annotation.AttrRes
        public static final int default_buttonText = 0x7f04007a;
        @android.support.annotation.AttrRes
        public static final int default_icon = 0x7f04007b;
        @android.support.annotation.AttrRes
        public static final int default_showButton = 0x7f04007c;
        @android.support.annotation.AttrRes
        public static final int default_showSubButton = 0x7f04007d;
        @android.support.annotation.AttrRes
        public static final int default_subButtonText = 0x7f04007e;
        @android.support.annotation.AttrRes
        public static final int default_text = 0x7f04007f;
        @android.support.annotation.AttrRes
        public static final int dialogPreferredPadding = 0x7f040080;
        @android.support.annotation.AttrRes
        public static final int dialogTheme = 0x7f040081;
        /**
         * displayOptions at 0x82 is the 130th attr.
         */
        @android.support.annotation.AttrRes
        public static final int displayOptions = 0x7f040082;
    
  
    /**
     * These fields sit at class-level indentation with blank lines between them, yet attr's brace
     * is still open. They belong to attr and are read as R2.attr.divider. They use the short
     * AttrRes name brought in by the import.
     */
    @AttrRes
    public static final int divider=0x7f040083;

    @AttrRes
    public static final int dividerHorizontal=0x7f040084;

    @AttrRes
    public static final int dividerPadding=0x7f040085;

    @AttrRes
    public static final int dividerVertical=0x7f040086;

    /**
     * drawableSize at 0x87 follows the divider* names because "dr" sorts after "di".
     */
    @AttrRes
    public static final int drawableSize=0x7f040087;

    @AttrRes
    public static final int drawerArrowStyle=0x7f040088;

    @AttrRes
    public static final int dropDownListViewStyle=0x7f040089;

    @AttrRes
    public static final int dropdownListPreferredItemHeight=0x7f04008a;

    @AttrRes
    public static final int editTextBackground=0x7f04008b;

    @AttrRes
    public static final int editTextColor=0x7f04008c;

    @AttrRes
    public static final int editTextStyle=0x7f04008d;

    @AttrRes
    public static final int elevation=0x7f04008e;

    @AttrRes
    public static final int errorEnabled=0x7f04008f;

    @AttrRes
    public static final int errorTextAppearance=0x7f040090;

    @AttrRes
    public static final int expandActivityOverflowButtonDrawable=0x7f040091;

    @AttrRes
    public static final int expanded=0x7f040092;

    @AttrRes
    public static final int expandedTitleGravity=0x7f040093;

    @AttrRes
    public static final int expandedTitleMargin=0x7f040094;

    @AttrRes
    public static final int expandedTitleMarginBottom=0x7f040095;

    @AttrRes
    public static final int expandedTitleMarginEnd=0x7f040096;

    @AttrRes
    public static final int expandedTitleMarginStart=0x7f040097;

    @AttrRes
    public static final int expandedTitleMarginTop=0x7f040098;

    @AttrRes
    public static final int expandedTitleTextAppearance=0x7f040099;

    @AttrRes
    public static final int fabSize=0x7f04009a;

    @AttrRes
    public static final int fastScrollEnabled=0x7f04009b;

    @AttrRes
    public static final int fastScrollHorizontalThumbDrawable=0x7f04009c;

    @AttrRes
    public static final int fastScrollHorizontalTrackDrawable=0x7f04009d;

    @AttrRes
    public static final int fastScrollVerticalThumbDrawable=0x7f04009e;

    @AttrRes
    public static final int fastScrollVerticalTrackDrawable=0x7f04009f;

    /**
     * font at 0xa0 opens the font* names running to fontWeight at 0xa9. footColor follows at 0xaa
     * because 'n' sorts before 'o'.
     */
    @AttrRes
    public static final int font=0x7f0400a0;

    @AttrRes
    public static final int fontFamily=0x7f0400a1;

    @AttrRes
    public static final int fontProviderAuthority=0x7f0400a2;

    @AttrRes
    public static final int fontProviderCerts=0x7f0400a3;

    @AttrRes
    public static final int fontProviderFetchStrategy=0x7f0400a4;

    @AttrRes
    public static final int fontProviderFetchTimeout=0x7f0400a5;

    @AttrRes
    public static final int fontProviderPackage=0x7f0400a6;

    @AttrRes
    public static final int fontProviderQuery=0x7f0400a7;

    @AttrRes
    public static final int fontStyle=0x7f0400a8;

    @AttrRes
    public static final int fontWeight=0x7f0400a9;

    @AttrRes
    public static final int footColor=0x7f0400aa;

    @AttrRes
    public static final int foregroundInsidePadding=0x7f0400ab;

    @AttrRes
    public static final int gapBetweenBars=0x7f0400ac;

    @AttrRes
    public static final int goIcon=0x7f0400ad;

    @AttrRes
    public static final int headColor=0x7f0400ae;

    @AttrRes
    public static final int headHeight=0x7f0400af;

    @AttrRes
    public static final int headerLayout=0x7f0400b0;

    /**
     * header_type (0xb1) follows headerLayout (0xb0), since 'L' (code 76) sorts before '_' (code
     * 95).
     */
    @AttrRes
    public static final int header_type=0x7f0400b1;

    @AttrRes
    public static final int height=0x7f0400b2;

    @AttrRes
    public static final int hideOnContentScroll=0x7f0400b3;

    @AttrRes
    public static final int hintAnimationEnabled=0x7f0400b4;

    @AttrRes
    public static final int hintEnabled=0x7f0400b5;

    @AttrRes
    public static final int hintTextAppearance=0x7f0400b6;

    @AttrRes
    public static final int homeAsUpIndicator=0x7f0400b7;

    @AttrRes
    public static final int homeLayout=0x7f0400b8;

    @AttrRes
    public static final int icon=0x7f0400b9;

    @AttrRes
    public static final int iconTint=0x7f0400ba;

    @AttrRes
    public static final int iconTintMode=0x7f0400bb;

    @AttrRes
    public static final int iconifiedByDefault=0x7f0400bc;

    @AttrRes
    public static final int imageButtonStyle=0x7f0400bd;

    @AttrRes
    public static final int indeterminateProgressStyle=0x7f0400be;

    @AttrRes
    public static final int initialActivityCount=0x7f0400bf;

    @AttrRes
    public static final int insetForeground=0x7f0400c0;

    @AttrRes
    public static final int isLightTheme=0x7f0400c1;

    @AttrRes
    public static final int itemBackground=0x7f0400c2;

    @AttrRes
    public static final int itemIconTint=0x7f0400c3;

    @AttrRes
    public static final int itemPadding=0x7f0400c4;

    @AttrRes
    public static final int itemTextAppearance=0x7f0400c5;

    @AttrRes
    public static final int itemTextColor=0x7f0400c6;

    @AttrRes
    public static final int keylines=0x7f0400c7;

    /**
     * layout at 0xc8 precedes layoutManager at 0xc9, and the layout_ names come after both because
     * 'M' sorts before '_'.
     */
    @AttrRes
    public static final int layout=0x7f0400c8;

    @AttrRes
    public static final int layoutManager=0x7f0400c9;

    /**
     * layout_anchor is 0xca, the first of the underscore layout names, which run to
     * layout_widthPercent at 0xdd.
     */
    @AttrRes
    public static final int layout_anchor=0x7f0400ca;

    @AttrRes
    public static final int layout_anchorGravity=0x7f0400cb;

    @AttrRes
    public static final int layout_aspectRatio=0x7f0400cc;

    @AttrRes
    public static final int layout_behavior=0x7f0400cd;

    @AttrRes
    public static final int layout_collapseMode=0x7f0400ce;

    @AttrRes
    public static final int layout_collapseParallaxMultiplier=0x7f0400cf;

    @AttrRes
    public static final int layout_dodgeInsetEdges=0x7f0400d0;

    @AttrRes
    public static final int layout_heightPercent=0x7f0400d1;

    @AttrRes
    public static final int layout_insetEdge=0x7f0400d2;

    @AttrRes
    public static final int layout_keyline=0x7f0400d3;

    /**
     * The *Percent margin names are ordered by the word after "margin": Bottom, End, Left, then
     * plain Percent, Right, Start, Top. 'P' sorts between 'L' and 'R'.
     */
    @AttrRes
    public static final int layout_marginBottomPercent=0x7f0400d4;

    @AttrRes
    public static final int layout_marginEndPercent=0x7f0400d5;

    @AttrRes
    public static final int layout_marginLeftPercent=0x7f0400d6;

    @AttrRes
    public static final int layout_marginPercent=0x7f0400d7;

    @AttrRes
    public static final int layout_marginRightPercent=0x7f0400d8;

    @AttrRes
    public static final int layout_marginStartPercent=0x7f0400d9;

    @AttrRes
    public static final int layout_marginTopPercent=0x7f0400da;

    @AttrRes
    public static final int layout_scrollFlags=0x7f0400db;

    @AttrRes
    public static final int layout_scrollInterpolator=0x7f0400dc;

    @AttrRes
    public static final int layout_widthPercent=0x7f0400dd;

    @AttrRes
    public static final int listChoiceBackgroundIndicator=0x7f0400de;

    @AttrRes
    public static final int listDividerAlertDialog=0x7f0400df;

    @AttrRes
    public static final int listItemLayout=0x7f0400e0;

    @AttrRes
    public static final int listLayout=0x7f0400e1;

    @AttrRes
    public static final int listMenuViewStyle=0x7f0400e2;

    @AttrRes
    public static final int listPopupWindowStyle=0x7f0400e3;

    @AttrRes
    public static final int listPreferredItemHeight=0x7f0400e4;

    @AttrRes
    public static final int listPreferredItemHeightLarge=0x7f0400e5;

    @AttrRes
    public static final int listPreferredItemHeightSmall=0x7f0400e6;

    @AttrRes
    public static final int listPreferredItemPaddingLeft=0x7f0400e7;

    @AttrRes
    public static final int listPreferredItemPaddingRight=0x7f0400e8;

    @AttrRes
    public static final int logo=0x7f0400e9;

    @AttrRes
    public static final int logoDescription=0x7f0400ea;

    @AttrRes
    public static final int maxActionInlineWidth=0x7f0400eb;

    @AttrRes
    public static final int maxButtonHeight=0x7f0400ec;

    @AttrRes
    public static final int maxHeight=0x7f0400ed;

    @AttrRes
    public static final int measureWithLargestChild=0x7f0400ee;

    @AttrRes
    public static final int menu=0x7f0400ef;

    @AttrRes
    public static final int multiChoiceItemLayout=0x7f0400f0;

    @AttrRes
    public static final int navigationContentDescription=0x7f0400f1;

    @AttrRes
    public static final int navigationIcon=0x7f0400f2;

    @AttrRes
    public static final int navigationMode=0x7f0400f3;

    /**
     * needTime and needTip take 0xf4 and 0xf5; "Tim" sorts before "Tip".
     */
    @AttrRes
    public static final int needTime=0x7f0400f4;

    @AttrRes
    public static final int needTip=0x7f0400f5;

    @AttrRes
    public static final int numericModifiers=0x7f0400f6;

    @AttrRes
    public static final int overlapAnchor=0x7f0400f7;

    @AttrRes
    public static final int paddingBottomNoButtons=0x7f0400f8;

    @AttrRes
    public static final int paddingEnd=0x7f0400f9;

    @AttrRes
    public static final int paddingStart=0x7f0400fa;

    @AttrRes
    public static final int paddingTopNoTitle=0x7f0400fb;

    @AttrRes
    public static final int panelBackground=0x7f0400fc;

    @AttrRes
    public static final int panelMenuListTheme=0x7f0400fd;

    @AttrRes
    public static final int panelMenuListWidth=0x7f0400fe;

    /**
     * The passwordToggle* names span 0xff to 0x103, with ContentDescription first and TintMode
     * last.
     */
    @AttrRes
    public static final int passwordToggleContentDescription=0x7f0400ff;

    @AttrRes
    public static final int passwordToggleDrawable=0x7f040100;

    @AttrRes
    public static final int passwordToggleEnabled=0x7f040101;

    @AttrRes
    public static final int passwordToggleTint=0x7f040102;

    @AttrRes
    public static final int passwordToggleTintMode=0x7f040103;

    @AttrRes
    public static final int popupMenuStyle=0x7f040104;

    @AttrRes
    public static final int popupTheme=0x7f040105;

    @AttrRes
    public static final int popupWindowStyle=0x7f040106;

    @AttrRes
    public static final int preserveIconSpacing=0x7f040107;

    @AttrRes
    public static final int pressedTranslationZ=0x7f040108;

    @AttrRes
    public static final int progressBarPadding=0x7f040109;

    @AttrRes
    public static final int progressBarStyle=0x7f04010a;

    @AttrRes
    public static final int queryBackground=0x7f04010b;

    @AttrRes
    public static final int queryHint=0x7f04010c;

    @AttrRes
    public static final int radioButtonStyle=0x7f04010d;

    @AttrRes
    public static final int ratingBarStyle=0x7f04010e;

    @AttrRes
    public static final int ratingBarStyleIndicator=0x7f04010f;

    @AttrRes
    public static final int ratingBarStyleSmall=0x7f040110;

    @AttrRes
    public static final int reverseLayout=0x7f040111;

    @AttrRes
    public static final int rippleColor=0x7f040112;

    @AttrRes
    public static final int scrimAnimationDuration=0x7f040113;

    @AttrRes
    public static final int scrimVisibleHeightTrigger=0x7f040114;

    @AttrRes
    public static final int searchHintIcon=0x7f040115;

    @AttrRes
    public static final int searchIcon=0x7f040116;

    @AttrRes
    public static final int searchViewStyle=0x7f040117;

    @AttrRes
    public static final int seekBarStyle=0x7f040118;

    @AttrRes
    public static final int selectableItemBackground=0x7f040119;

    @AttrRes
    public static final int selectableItemBackgroundBorderless=0x7f04011a;

    @AttrRes
    public static final int showAsAction=0x7f04011b;

    @AttrRes
    public static final int showDividers=0x7f04011c;

    @AttrRes
    public static final int showText=0x7f04011d;

    @AttrRes
    public static final int showTitle=0x7f04011e;

    @AttrRes
    public static final int singleChoiceItemLayout=0x7f04011f;

    /**
     * skeleton_ names occupy 0x120 to 0x12f. The sl_ names follow at 0x130 because 'k' sorts
     * before 'l'.
     */
    @AttrRes
    public static final int skeleton_imageScaleType=0x7f040120;

    @AttrRes
    public static final int skeleton_imageSrc=0x7f040121;

    @AttrRes
    public static final int skeleton_skeletonColor=0x7f040122;

    @AttrRes
    public static final int skeleton_skeletonLastLineWidthPercentage=0x7f040123;

    @AttrRes
    public static final int skeleton_skeletonLinesCount=0x7f040124;

    @AttrRes
    public static final int skeleton_text=0x7f040125;

    @AttrRes
    public static final int skeleton_textColor=0x7f040126;

    @AttrRes
    public static final int skeleton_textDrawablePadding=0x7f040127;

    @AttrRes
    public static final int skeleton_textDrawableStart=0x7f040128;

    @AttrRes
    public static final int skeleton_textEllipsize=0x7f040129;

    @AttrRes
    public static final int skeleton_textGravity=0x7f04012a;

    @AttrRes
    public static final int skeleton_textLineSpacingExtra=0x7f04012b;

    @AttrRes
    public static final int skeleton_textLineSpacingMultiplier=0x7f04012c;

    @AttrRes
    public static final int skeleton_textLines=0x7f04012d;

    @AttrRes
    public static final int skeleton_textMaxLength=0x7f04012e;

    @AttrRes
    public static final int skeleton_textSize=0x7f04012f;

    /**
     * sl_cornerRadius through sl_shadowRadius take 0x130 to 0x134, in text order of the part after
     * "sl_".
     */
    @AttrRes
    public static final int sl_cornerRadius=0x7f040130;

    @AttrRes
    public static final int sl_dx=0x7f040131;

    @AttrRes
    public static final int sl_dy=0x7f040132;

    @AttrRes
    public static final int sl_shadowColor=0x7f040133;

    @AttrRes
    public static final int sl_shadowRadius=0x7f040134;

    @AttrRes
    public static final int spanCount=0x7f040135;

    @AttrRes
    public static final int spinBars=0x7f040136;

    @AttrRes
    public static final int spinnerDropDownItemStyle=0x7f040137;

    @AttrRes
    public static final int spinnerStyle=0x7f040138;

    @AttrRes
    public static final int splitTrack=0x7f040139;

    @AttrRes
    public static final int srcCompat=0x7f04013a;

    @AttrRes
    public static final int stackFromEnd=0x7f04013b;

    @AttrRes
    public static final int state_above_anchor=0x7f04013c;

    /**
     * state_collapsed (0x13d) precedes state_collapsible (0x13e): after "collaps", 'e' sorts
     * before 'i'.
     */
    @AttrRes
    public static final int state_collapsed=0x7f04013d;

    @AttrRes
    public static final int state_collapsible=0x7f04013e;

    @AttrRes
    public static final int statusBarBackground=0x7f04013f;

    @AttrRes
    public static final int statusBarScrim=0x7f040140;

    @AttrRes
    public static final int subMenuArrow=0x7f040141;

    @AttrRes
    public static final int submitBackground=0x7f040142;

    @AttrRes
    public static final int subtitle=0x7f040143;

    @AttrRes
    public static final int subtitleTextAppearance=0x7f040144;

    @AttrRes
    public static final int subtitleTextColor=0x7f040145;

    @AttrRes
    public static final int subtitleTextStyle=0x7f040146;

    @AttrRes
    public static final int suggestionRowLayout=0x7f040147;

    @AttrRes
    public static final int switchMinWidth=0x7f040148;

    @AttrRes
    public static final int switchPadding=0x7f040149;

    @AttrRes
    public static final int switchStyle=0x7f04014a;

    @AttrRes
    public static final int switchTextAppearance=0x7f04014b;

    /**
     * The tab* names run from tabBackground at 0x14c to tabTextColor at 0x15b.
     */
    @AttrRes
    public static final int tabBackground=0x7f04014c;

    @AttrRes
    public static final int tabContentStart=0x7f04014d;

    @AttrRes
    public static final int tabGravity=0x7f04014e;

    @AttrRes
    public static final int tabIndicatorColor=0x7f04014f;

    @AttrRes
    public static final int tabIndicatorHeight=0x7f040150;

    @AttrRes
    public static final int tabMaxWidth=0x7f040151;

    @AttrRes
    public static final int tabMinWidth=0x7f040152;

    @AttrRes
    public static final int tabMode=0x7f040153;

    @AttrRes
    public static final int tabPadding=0x7f040154;

    @AttrRes
    public static final int tabPaddingBottom=0x7f040155;

    @AttrRes
    public static final int tabPaddingEnd=0x7f040156;

    @AttrRes
    public static final int tabPaddingStart=0x7f040157;

    @AttrRes
    public static final int tabPaddingTop=0x7f040158;

    @AttrRes
    public static final int tabSelectedTextColor=0x7f040159;

    @AttrRes
    public static final int tabTextAppearance=0x7f04015a;

    @AttrRes
    public static final int tabTextColor=0x7f04015b;

    @AttrRes
    public static final int textAllCaps=0x7f04015c;

    @AttrRes
    public static final int textAppearanceLargePopupMenu=0x7f04015d;

    @AttrRes
    public static final int textAppearanceListItem=0x7f04015e;

    @AttrRes
    public static final int textAppearanceListItemSecondary=0x7f04015f;

    @AttrRes
    public static final int textAppearanceListItemSmall=0x7f040160;

    @AttrRes
    public static final int textAppearancePopupMenuHeader=0x7f040161;

    @AttrRes
    public static final int textAppearanceSearchResultSubtitle=0x7f040162;

    @AttrRes
    public static final int textAppearanceSearchResultTitle=0x7f040163;

    @AttrRes
    public static final int textAppearanceSmallPopupMenu=0x7f040164;

    @AttrRes
    public static final int textColorAlertDialogListItem=0x7f040165;

    @AttrRes
    public static final int textColorError=0x7f040166;

    @AttrRes
    public static final int textColorSearchUrl=0x7f040167;

    /**
     * theme is 0x168. thickness follows at 0x169 because 'e' sorts before 'i' after "th".
     */
    @AttrRes
    public static final int theme=0x7f040168;

    @AttrRes
    public static final int thickness=0x7f040169;

    @AttrRes
    public static final int thumbTextPadding=0x7f04016a;

    @AttrRes
    public static final int thumbTint=0x7f04016b;

    @AttrRes
    public static final int thumbTintMode=0x7f04016c;

    @AttrRes
    public static final int tickMark=0x7f04016d;

    @AttrRes
    public static final int tickMarkTint=0x7f04016e;

    @AttrRes
    public static final int tickMarkTintMode=0x7f04016f;

    /**
     * tint and tintMode take 0x170 and 0x171 ahead of title, since "tin" sorts before "tit".
     */
    @AttrRes
    public static final int tint=0x7f040170;

    @AttrRes
    public static final int tintMode=0x7f040171;

    @AttrRes
    public static final int title=0x7f040172;

    @AttrRes
    public static final int titleEnabled=0x7f040173;

    @AttrRes
    public static final int titleMargin=0x7f040174;

    @AttrRes
    public static final int titleMarginBottom=0x7f040175;

    @AttrRes
    public static final int titleMarginEnd=0x7f040176;

    @AttrRes
    public static final int titleMarginStart=0x7f040177;

    @AttrRes
    public static final int titleMarginTop=0x7f040178;

    @AttrRes
    public static final int titleMargins=0x7f040179;

    @AttrRes
    public static final int titleTextAppearance=0x7f04017a;

    @AttrRes
    public static final int titleTextColor=0x7f04017b;

    @AttrRes
    public static final int titleTextStyle=0x7f04017c;

    /**
     * toolbarId at 0x17d precedes toolbarNavigationButtonStyle. Uppercase 'I' sorts before 'N'.
     */
    @AttrRes
    public static final int toolbarId=0x7f04017d;

    @AttrRes
    public static final int toolbarNavigationButtonStyle=0x7f04017e;

    @AttrRes
    public static final int toolbarStyle=0x7f04017f;

    @AttrRes
    public static final int tooltipForegroundColor=0x7f040180;

    @AttrRes
    public static final int tooltipFrameBackground=0x7f040181;

    @AttrRes
    public static final int tooltipText=0x7f040182;

    @AttrRes
    public static final int track=0x7f040183;

    @AttrRes
    public static final int trackTint=0x7f040184;

    @AttrRes
    public static final int trackTintMode=0x7f040185;

    @AttrRes
    public static final int useCompatPadding=0x7f040186;

    @AttrRes
    public static final int voiceIcon=0x7f040187;

    @AttrRes
    public static final int windowActionBar=0x7f040188;

    @AttrRes
    public static final int windowActionBarOverlay=0x7f040189;

    @AttrRes
    public static final int windowActionModeOverlay=0x7f04018a;

    @AttrRes
    public static final int windowFixedHeightMajor=0x7f04018b;

    @AttrRes
    public static final int windowFixedHeightMinor=0x7f04018c;

    @AttrRes
    public static final int windowFixedWidthMajor=0x7f04018d;

    @AttrRes
    public static final int windowFixedWidthMinor=0x7f04018e;

    @AttrRes
    public static final int windowMinWidthMajor=0x7f04018f;

    @AttrRes
    public static final int windowMinWidthMinor=0x7f040190;

    /**
     * Last attr: 0x7f040191 is 2130968977 in decimal, the 401st value.
     */
    @AttrRes
    public static final int windowNoTitle=0x7f040191;

  
    }
    
    /**
     * Boolean-resource identifiers: five constants from 0x7f050001 to 0x7f050005. BoolRes is not
     * among the imports, so the annotation is written with its full package name; the short form
     * would not compile without adding an import.
     */
    public static final class bool {
        /**
         * 0x7f050001 is 2131034113 in decimal.
         */
        @android.support.annotation.BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @android.support.annotation.BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050002;
        @android.support.annotation.BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050003;
        /**
         * abc_config_closeDialogWhenTouchOutside (0x04) precedes
         * abc_config_showMenuShortcutsWhenKeyboardPresent (0x05) because 'c' sorts before 's'.
         */
        @android.support.annotation.BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050004;
        @android.support.annotation.BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050005;
    
    }
    
    /**
     * Colour-resource identifiers: 124 constants from 0x7f060001 to 0x7f06007c. An id here is not
     * itself a colour. It must be resolved through the resources before use as an ARGB value, and
     * ColorRes lets lint flag code that passes the id where a colour value is expected.
     */
    public static final class color {
        /**
         * 0x7f060001 is 2131099649 in decimal.
         */
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
        @android.support.annotation.ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
        @android.support.annotation.ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
        @android.support.annotation.ColorRes
        public static final int abc_btn_colored_text_material = 0x7f060004;
        @android.support.annotation.ColorRes
        public static final int abc_color_highlight_material = 0x7f060005;
        @android.support.annotation.ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f060006;
        @android.support.annotation.ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f060007;
        @android.support.annotation.ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f060008;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f060009;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f06000a;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_material_dark = 0x7f06000b;
        @android.support.annotation.ColorRes
        public static final int abc_primary_text_material_light = 0x7f06000c;
        /**
         * abc_search_url_text at 0x0d precedes its _normal, _pressed and _selected variants at
         * 0x0e to 0x10.
         */
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text = 0x7f06000d;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_normal = 0x7f06000e;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_pressed = 0x7f06000f;
        @android.support.annotation.ColorRes
        public static final int abc_search_url_text_selected = 0x7f060010;
        @android.support.annotation.ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f060011;
        @android.support.annotation.ColorRes
        public static final int abc_secondary_text_material_light = 0x7f060012;
        @android.support.annotation.ColorRes
        public static final int abc_tint_btn_checkable = 0x7f060013;
        @android.support.annotation.ColorRes
        public static final int abc_tint_default = 0x7f060014;
        @android.support.annotation.ColorRes
        public static final int abc_tint_edittext = 0x7f060015;
        @android.support.annotation.ColorRes
        public static final int abc_tint_seek_thumb = 0x7f060016;
        @android.support.annotation.ColorRes
        public static final int abc_tint_spinner = 0x7f060017;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_thumb = 0x7f060018;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_track = 0x7f060019;
        @android.support.annotation.ColorRes
        public static final int accent_material_dark = 0x7f06001a;
        @android.support.annotation.ColorRes
        public static final int accent_material_light = 0x7f06001b;
        @android.support.annotation.ColorRes
        public static final int app_main_text_color = 0x7f06001c;
        @android.support.annotation.ColorRes
        public static final int app_tv_text_color = 0x7f06001d;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_dark = 0x7f06001e;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_light = 0x7f06001f;
        @android.support.annotation.ColorRes
        public static final int background_material_dark = 0x7f060020;
        @android.support.annotation.ColorRes
        public static final int background_material_light = 0x7f060021;
        @android.support.annotation.ColorRes
        public static final int bg_pressed_color = 0x7f060022;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f060023;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f060024;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f060025;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f060026;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_dark = 0x7f060027;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_light = 0x7f060028;
        @android.support.annotation.ColorRes
        public static final int button_material_dark = 0x7f060029;
        @android.support.annotation.ColorRes
        public static final int button_material_light = 0x7f06002a;
        /**
         * The color_ names are ordered by their hexadecimal-looking suffixes as text.
         * color_33ffffff leads at 0x2b because digits sort before letters.
         */
        @android.support.annotation.ColorRes
        public static final int color_33ffffff = 0x7f06002b;
        /**
         * color_fee5cc (0x2c) precedes color_ff24a168 (0x2d): at the second suffix character, 'e'
         * sorts before 'f'.
         */
        @android.support.annotation.ColorRes
        public static final int color_fee5cc = 0x7f06002c;
        @android.support.annotation.ColorRes
        public static final int color_ff24a168 = 0x7f06002d;
        @android.support.annotation.ColorRes
        public static final int color_ff999999 = 0x7f06002e;
        @android.support.annotation.ColorRes
        public static final int color_ffa0a0a0 = 0x7f06002f;
        @android.support.annotation.ColorRes
        public static final int color_ffcccccc = 0x7f060030;
        @android.support.annotation.ColorRes
        public static final int color_fff45834 = 0x7f060031;
        @android.support.annotation.ColorRes
        public static final int color_fff6f6f6 = 0x7f060032;
        @android.support.annotation.ColorRes
        public static final int color_fffa8919 = 0x7f060033;
        /**
         * color_selector_orange at 0x34 follows every color_ff name because 's' sorts after 'f'.
         */
        @android.support.annotation.ColorRes
        public static final int color_selector_orange = 0x7f060034;
        @android.support.annotation.ColorRes
        public static final int common_bg_pressed_gray = 0x7f060035;
        @android.support.annotation.ColorRes
        public static final int confirm_button_text_color = 0x7f060036;
        @android.support.annotation.ColorRes
        public static final int default_fill_color = 0x7f060037;
        @android.support.annotation.ColorRes
        public static final int default_shadow_color = 0x7f060038;
        @android.support.annotation.ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f060039;
        @android.support.annotation.ColorRes
        public static final int design_error = 0x7f06003a;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_end_color = 0x7f06003b;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f06003c;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_start_color = 0x7f06003d;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f06003e;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f06003f;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f060040;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f060041;
        @android.support.annotation.ColorRes
        public static final int design_snackbar_background_color = 0x7f060042;
        @android.support.annotation.ColorRes
        public static final int design_textinput_error_color_dark = 0x7f060043;
        @android.support.annotation.ColorRes
        public static final int design_textinput_error_color_light = 0x7f060044;
        @android.support.annotation.ColorRes
        public static final int design_tint_password_toggle = 0x7f060045;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f060046;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f060047;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_dark = 0x7f060048;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_light = 0x7f060049;
        @android.support.annotation.ColorRes
        public static final int divider_color = 0x7f06004a;
        @android.support.annotation.ColorRes
        public static final int error_color_material = 0x7f06004b;
        @android.support.annotation.ColorRes
        public static final int foreground_material_dark = 0x7f06004c;
        @android.support.annotation.ColorRes
        public static final int foreground_material_light = 0x7f06004d;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_dark = 0x7f06004e;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_light = 0x7f06004f;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_800 = 0x7f060050;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_900 = 0x7f060051;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_950 = 0x7f060052;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_200 = 0x7f060053;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_500 = 0x7f060054;
        @android.support.annotation.ColorRes
        public static final int material_grey_100 = 0x7f060055;
        @android.support.annotation.ColorRes
        public static final int material_grey_300 = 0x7f060056;
        @android.support.annotation.ColorRes
        public static final int material_grey_50 = 0x7f060057;
        @android.support.annotation.ColorRes
        public static final int material_grey_600 = 0x7f060058;
        @android.support.annotation.ColorRes
        public static final int material_grey_800 = 0x7f060059;
        @android.support.annotation.ColorRes
        public static final int material_grey_850 = 0x7f06005a;
        @android.support.annotation.ColorRes
        public static final int material_grey_900 = 0x7f06005b;
        @android.support.annotation.ColorRes
        public static final int notification_action_color_filter = 0x7f06005c;
        @android.support.annotation.ColorRes
        public static final int notification_icon_bg_color = 0x7f06005d;
        @android.support.annotation.ColorRes
        public static final int notification_material_background_media_default_color = 0x7f06005e;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_dark = 0x7f06005f;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_light = 0x7f060060;
        @android.support.annotation.ColorRes
        public static final int primary_material_dark = 0x7f060061;
        @android.support.annotation.ColorRes
        public static final int primary_material_light = 0x7f060062;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_dark = 0x7f060063;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_light = 0x7f060064;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f060065;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_light = 0x7f060066;
        /**
         * psw_error_color at 0x67 comes after the primary_ names because 's' sorts after 'r' after
         * the shared "p".
         */
        @android.support.annotation.ColorRes
        public static final int psw_error_color = 0x7f060067;
        @android.support.annotation.ColorRes
        public static final int ripple_material_dark = 0x7f060068;
        @android.support.annotation.ColorRes
        public static final int ripple_material_light = 0x7f060069;
        @android.support.annotation.ColorRes
        public static final int scrollbar_thumb_vertical = 0x7f06006a;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_dark = 0x7f06006b;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_light = 0x7f06006c;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f06006d;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f06006e;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f06006f;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f060070;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_dark = 0x7f060071;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_light = 0x7f060072;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f060073;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f060074;
        /**
         * The text_color_ names take 0x75 to 0x79. text_color_7ffa8919 sorts between 666666 and
         * 999999 by its first digit.
         */
        @android.support.annotation.ColorRes
        public static final int text_color_666666 = 0x7f060075;
        @android.support.annotation.ColorRes
        public static final int text_color_7ffa8919 = 0x7f060076;
        @android.support.annotation.ColorRes
        public static final int text_color_999999 = 0x7f060077;
        @android.support.annotation.ColorRes
        public static final int text_color_cccccc = 0x7f060078;
        @android.support.annotation.ColorRes
        public static final int text_color_fa8919 = 0x7f060079;
        @android.support.annotation.ColorRes
        public static final int toast_background_standard = 0x7f06007a;
        @android.support.annotation.ColorRes
        public static final int tooltip_background_dark = 0x7f06007b;
        /**
         * Last colour: 0x7f06007c is 2131099772 in decimal.
         */
        @android.support.annotation.ColorRes
        public static final int tooltip_background_light = 0x7f06007c;
    
    }
  
    /**
     * Array-resource identifiers, with a single constant. This holder uses the ArrayRes import in
     * short form.
     */
    public static final class array {
    /**
     * 0x7f030001 is 2130903041 in decimal. Its upper half 0x7f03 is shared with no other holder.
     */
    @ArrayRes
    public static final int hq_ref_tip_strings=0x7f030001;

  
    }
}
