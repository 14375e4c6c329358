package com.caldalor.gcs.gcsfoudation;

/**
 * Resource identifier constants for dimensions, colors, booleans and attributes.
 */
public final class R2 {
    /**
     * Each field here is a compile-time constant, so it may appear in annotation arguments and
     * switch case labels. For the same reason javac copies the number into every class that reads
     * it, so after a value changes, every caller must be recompiled or it keeps the old number.
     */
    public static final class attr {
        /**
         * Ids follow the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry
         * index. For example, 0x7f040001 is package 0x7f, type 0x04, entry 0x0001. Every id in
         * attr carries type 0x04.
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
        /**
         * Within attr, each entry index is one more than the previous field's index. Inserting a
         * name in the middle would shift the number of every field after it, so callers compiled
         * against the old numbers would point at different attributes.
         */
        @android.support.annotation.AttrRes
        public static final int allowStacking = 0x7f040027;
        @android.support.annotation.AttrRes
        public static final int alpha = 0x7f040028;
        /**
         * A name that is a prefix of another sorts first, so alpha takes entry 0x0028 and
         * alphabeticModifiers takes 0x0029.
         */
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
         * The behavior_ fields keep their underscore and mixed case as written, because callers
         * refer to them by exact name. Within the group they sort by character code: autoHide,
         * hideable, overlapTop, peekHeight, skipCollapsed.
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
         * borderWidth comes before borderlessButtonStyle because uppercase 'W' has a lower
         * character code than lowercase 'l'. The order is byte-wise, not case-insensitive.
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
        @android.support.annotation.AttrRes
        public static final int ci_animator = 0x7f04004f;
        /**
         * ci_animator sorts before ci_animator_reverse for the same prefix reason, so the ci_
         * group stays contiguous from 0x004f to 0x0057.
         */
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
         * className is an attribute id like the others in this class. The field's value is the
         * number below, not a Java class name.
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
        /**
         * collapsedTitleTextAppearance sorts before color because the fourth characters differ:
         * 'l' comes before 'o'.
         */
        @android.support.annotation.AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f04005e;
        /**
         * The field color in attr and the nested class color in R2 share a name but do not clash,
         * because each lives in its own scope. Write R2.attr.color for this attribute id and
         * R2.color.<name> for a color id.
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
         * This entry follows defaultQueryHint because names sort by character code, not
         * alphabetically, and 'Q' (0x51) comes before '_' (0x5f). Keep that rule when placing a
         * name, or the entry indices after it no longer follow the names.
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
         * This is the last attribute entry, 0x0082, so attr holds 130 fields, matching indices
         * 0x0001 through 0x0082.
         */
        @android.support.annotation.AttrRes
        public static final int displayOptions = 0x7f040082;
    }
    /**
     * Boolean ids use type byte 0x05. The five entries run from 0x0001 to 0x0005 in name order.
     */
    public static final class bool {
        /**
         * The int is a resource id, never the boolean itself. It is always non-zero here, so
         * testing it as a flag would always read as set; resolve it through the resources with
         * getBoolean.
         */
        @android.support.annotation.BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @android.support.annotation.BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050002;
        @android.support.annotation.BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050003;
        @android.support.annotation.BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050004;
        /**
         * This is the last boolean entry, 0x0005. Entry indices restart at 0x0001 in each nested
         * class because the type byte already tells the classes apart.
         */
        @android.support.annotation.BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050005;
    }
    /**
     * Color ids use type byte 0x06. The entries run from 0x0001 to 0x007c, so there are 124
     * fields, one per index, in ascending name order.
     */
    public static final class color {
        /**
         * The abc_ fields come first in this class because they sort lowest by name. Entry 0x0001
         * is abc_background_cache_hint_selector_material_dark, and each later name takes the next
         * index.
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
        @android.support.annotation.ColorRes
        public static final int color_33ffffff = 0x7f06002b;
        /**
         * The name carries six hex digits where its neighbours carry eight. It is still only a
         * name, and the constant is an ordinary color id like the rest of this class.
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
         * Some color resources here are selectors whose value depends on view state. Resolving the
         * id gives a state list, not a single color, so use the state-list lookup where state
         * matters.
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
         * As with the color_ fields, the trailing hex-like part of this name is only a name. The
         * constant is an id in the 0x7f06 range, not a color.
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
         * This is the last color entry, 0x007c. The same insert-and-shift rule applies here as in
         * the other nested classes.
         */
        @android.support.annotation.ColorRes
        public static final int tooltip_background_light = 0x7f06007c;
    }
    /**
     * Dimension ids use type byte 0x08. Their entry indices start at 0x0b7a and rise by one per
     * field, with no gaps, up to 0x0b9a: 0x0b9a - 0x0b7a + 1 = 33 fields.
     */
    public static final class dimen {
        @android.support.annotation.DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f080b7a;
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080b7b;
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080b7c;
        @android.support.annotation.DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080b7d;
        @android.support.annotation.DimenRes
        public static final int notification_action_icon_size = 0x7f080b7e;
        @android.support.annotation.DimenRes
        public static final int notification_action_text_size = 0x7f080b7f;
        @android.support.annotation.DimenRes
        public static final int notification_big_circle_margin = 0x7f080b80;
        /**
         * This name and notification_content_margin_start are used as they stand. The trailing
         * _start is part of the name, and this constant is a dimension id like its neighbours.
         */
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
        @android.support.annotation.DimenRes
        public static final int notification_top_pad = 0x7f080b8c;
        @android.support.annotation.DimenRes
        public static final int notification_top_pad_large_text = 0x7f080b8d;
        @android.support.annotation.DimenRes
        public static final int password_dialog_height = 0x7f080b8e;
        @android.support.annotation.DimenRes
        public static final int password_error_text_size = 0x7f080b8f;
        /**
         * selection_dialog_width and password_dialog_height sort among the notification_ and
         * tooltip_ names by plain character order. Group names by prefix only when the prefix also
         * sorts that way.
         */
        @android.support.annotation.DimenRes
        public static final int selection_dialog_width = 0x7f080b90;
        @android.support.annotation.DimenRes
        public static final int tips_height = 0x7f080b91;
        @android.support.annotation.DimenRes
        public static final int tips_text_size = 0x7f080b92;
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
         * This is the highest dimension entry, 0x0b9a. A new dimension that sorts after
         * tooltip_y_offset_touch would take 0x0b9b, while one that sorts earlier would shift every
         * id after it.
         */
        @android.support.annotation.DimenRes
        public static final int tooltip_y_offset_touch = 0x7f080b9a;
    }

}
