package com.caldalor.gcs.gcsfoudation;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds resource ids as int constants, with one nested class per resource type. Every field is a
 * static final int set from a literal, so each is a compile-time constant. It can appear in
 * annotation arguments and switch case labels, and javac copies its value into every class that
 * reads it. Changing a value here has no effect on callers that are already compiled until they
 * are recompiled too.
 */
public final class R2 {
    /**
     * Drawable ids. Each value follows the Android id layout 0xPPTTEEEE: 0x7f is the package byte,
     * 0x09 is the type byte shared by every field here, and the low 16 bits run from 0x0001 to
     * 0x010d with no gaps or repeats. That gives 269 fields in all. A new entry needs a value not
     * already used in this class, or two names would resolve to the same drawable.
     */
    public static final class drawable {
        @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
        @DrawableRes public static final int abc_action_bar_item_background_material = 0x7f090002;
        @DrawableRes public static final int abc_btn_borderless_material = 0x7f090003;
        @DrawableRes public static final int abc_btn_check_material = 0x7f090004;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
        @DrawableRes public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
        @DrawableRes public static final int abc_btn_colored_material = 0x7f090007;
        @DrawableRes public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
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
        @DrawableRes public static final int anim_pull_to_refresh_loading = 0x7f090054;
        @DrawableRes public static final int avd_hide_password = 0x7f090055;
        @DrawableRes public static final int avd_hide_password_1 = 0x7f090056;
        @DrawableRes public static final int avd_hide_password_2 = 0x7f090057;
        @DrawableRes public static final int avd_hide_password_3 = 0x7f090058;
        @DrawableRes public static final int avd_show_password = 0x7f090059;
        @DrawableRes public static final int avd_show_password_1 = 0x7f09005a;
        @DrawableRes public static final int avd_show_password_2 = 0x7f09005b;
        @DrawableRes public static final int avd_show_password_3 = 0x7f09005c;
        @DrawableRes public static final int bg_gray_border_ff999999 = 0x7f09005d;
        @DrawableRes public static final int bg_gray_border_ffcccccc = 0x7f09005e;
        @DrawableRes public static final int bg_pressed_bottom_corner_1dp = 0x7f09005f;
        @DrawableRes public static final int bg_selector_item_orange_border_normal = 0x7f090060;
        @DrawableRes public static final int bg_selector_item_orange_border_pressed = 0x7f090061;
        @DrawableRes public static final int bg_selector_no_border_white = 0x7f090062;
        @DrawableRes public static final int bg_selector_orange_border = 0x7f090063;
        @DrawableRes public static final int bg_white_bottom_corner_1dp = 0x7f090064;
        @DrawableRes public static final int bg_white_corner_1dp = 0x7f090065;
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
         * Numbered series sort as text, so their ids do not follow numeric order. For example,
         * global_loading_1 is 0x7f09006f, global_loading_10 is 0x7f090070 and global_loading_2 is
         * 0x7f09007a. Code that walks this series by ascending id visits 1, 10, 11 ... 19, 2, 20
         * and so on. To get 1, 2, 3 ..., look entries up by name or list them explicitly.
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
         * global_loading_2 comes right after global_loading_19 (0x7f090079), eleven ids past
         * global_loading_1.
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
         * global_loading_9 (0x7f09008e) is the last of 32 entries, 31 ids after global_loading_1.
         */
        @DrawableRes public static final int global_loading_9 = 0x7f09008e;
        @DrawableRes public static final int global_refresh_loading_anim = 0x7f09008f;
        /**
         * This series has 28 entries, from 0x7f090090 to 0x7f0900ab, against 32 for
         * global_loading. The same text order applies, so grey_loading_10 directly follows
         * grey_loading_1 and grey_loading_9 is last.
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
        @DrawableRes public static final int grey_loading_anim = 0x7f0900ac;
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
        @DrawableRes public static final int ic_gray_right_arrow = 0x7f0900b7;
        @DrawableRes public static final int ic_info_share_img = 0x7f0900b8;
        @DrawableRes public static final int ic_info_share_qq = 0x7f0900b9;
        @DrawableRes public static final int ic_info_share_qq_zone = 0x7f0900ba;
        @DrawableRes public static final int ic_info_share_wechart = 0x7f0900bb;
        @DrawableRes public static final int ic_info_share_wechart_zone = 0x7f0900bc;
        @DrawableRes public static final int ic_info_share_weibo = 0x7f0900bd;
        @DrawableRes public static final int ic_scrollbar_handle_vertical = 0x7f0900be;
        @DrawableRes public static final int navigation_empty_icon = 0x7f0900bf;
        @DrawableRes public static final int normal_logo_share = 0x7f0900c0;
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
         * Another 28-entry series in text order, from 0x7f0900cd to 0x7f0900e8. The names are
         * matched by exact spelling, so any reference must use orgin_loading as written here.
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
        @DrawableRes public static final int plate_orange_loading_anim = 0x7f0900e9;
        @DrawableRes public static final int plate_white_loading_anim = 0x7f0900ea;
        /**
         * These two names are matched by exact spelling as well. Renaming either one changes where
         * it falls in text order, but not its id, because every value here is written out rather
         * than counted.
         */
        @DrawableRes public static final int pull_to_refrsj_doling = 0x7f0900eb;
        @DrawableRes public static final int pull_to_refrsj_down = 0x7f0900ec;
        @DrawableRes public static final int theme_blue_pull_to_refresh_loading = 0x7f0900ed;
        @DrawableRes public static final int toast_standard_black_bg = 0x7f0900ee;
        @DrawableRes public static final int tooltip_frame_dark = 0x7f0900ef;
        @DrawableRes public static final int tooltip_frame_light = 0x7f0900f0;
        /**
         * Another 28-entry series, from 0x7f0900f1 to 0x7f09010c. Between white_loading_22
         * (0x7f0900ff) and white_loading_23 (0x7f090100) the carry stays inside the 16-bit entry
         * part, so the 0x7f09 prefix does not change.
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
         * Highest drawable id, 0x7f09010d. If numbering stays contiguous, the next free value is
         * 0x7f09010e. Any number of entries still fits below 0x7f09ffff without touching the type
         * byte.
         */
        @DrawableRes public static final int white_radius = 0x7f09010d;
    }

    public static final class dimen {
        /**
         * Text order applies here too: DP_0PX comes first, then DP_1000PX through DP_1004PX, with
         * ids 0x7f080001 to 0x7f080006. A field named DP_2PX would sort after DP_1004PX, not after
         * DP_0PX.
         */
        @DimenRes public static final int DP_0PX = 0x7f080001;
        @DimenRes public static final int DP_1000PX = 0x7f080002;
        @DimenRes public static final int DP_1001PX = 0x7f080003;
        @DimenRes public static final int DP_1002PX = 0x7f080004;
        @DimenRes public static final int DP_1003PX = 0x7f080005;
        @DimenRes public static final int DP_1004PX = 0x7f080006;
    }
}
