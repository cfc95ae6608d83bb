/*
 * Binds names to distinct hexadecimal int ids, so other code can refer to each entry by name
 * instead of by number. The class holds no state beyond these values and has no methods, so
 * nothing depends on the order of calls. The names are sorted in character order, and the values
 * rise strictly in that same order without being consecutive, so the position of a name in the
 * list matches the rank of its value.
 */
package app.ui.drawable;

/**
 * Each field is a compile-time constant, so the compiler copies its value into every class that
 * reads it; changing a number here reaches those callers only once they are recompiled. Because no
 * two values are equal, any of these fields can share one switch statement as case labels without
 * a duplicate-label error.
 */
public final class DrawableIds {

    /**
     * This is the smallest value in the table, 0x7f070008. Every value below shares the upper bits
     * 0x7f07 and differs only in the low 16 bits, so comparing two ids from this table comes down
     * to comparing those low bits.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;
    public static final int abc_action_bar_item_background_material = 0x7f070009;
    public static final int abc_btn_borderless_material = 0x7f07000a;
    public static final int abc_btn_check_material = 0x7f07000b;
    public static final int abc_btn_check_material_anim = 0x7f07000c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;
    public static final int abc_btn_colored_material = 0x7f07000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070010;
    public static final int abc_btn_radio_material = 0x7f070011;
    public static final int abc_btn_radio_material_anim = 0x7f070012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;
    /**
     * The numeric tails in these two names don't follow their values: the names jump from 00001 to
     * 00012, while the ids are adjacent, 0x7f070015 and 0x7f070016. Nothing about an id can be
     * worked out from the digits in its name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;
    public static final int abc_cab_background_internal_bg = 0x7f070017;
    public static final int abc_cab_background_top_material = 0x7f070018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;
    public static final int abc_control_background_material = 0x7f07001a;
    public static final int abc_dialog_material_background = 0x7f07001b;
    public static final int abc_edit_text_material = 0x7f07001c;
    public static final int abc_ic_ab_back_material = 0x7f07001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;
    public static final int abc_ic_clear_material = 0x7f07001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;
    public static final int abc_ic_go_search_api_material = 0x7f070021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_menu_overflow_material = 0x7f070024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;
    public static final int abc_ic_search_api_material = 0x7f070028;
    public static final int abc_ic_voice_search_api_material = 0x7f070029;
    public static final int abc_item_background_holo_dark = 0x7f07002a;
    public static final int abc_item_background_holo_light = 0x7f07002b;
    public static final int abc_list_divider_material = 0x7f07002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002d;
    public static final int abc_list_focused_holo = 0x7f07002e;
    public static final int abc_list_longpressed_holo = 0x7f07002f;
    public static final int abc_list_pressed_holo_dark = 0x7f070030;
    public static final int abc_list_pressed_holo_light = 0x7f070031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070035;
    public static final int abc_list_selector_holo_dark = 0x7f070036;
    public static final int abc_list_selector_holo_light = 0x7f070037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070038;
    public static final int abc_popup_background_mtrl_mult = 0x7f070039;
    public static final int abc_ratingbar_indicator_material = 0x7f07003a;
    public static final int abc_ratingbar_material = 0x7f07003b;
    public static final int abc_ratingbar_small_material = 0x7f07003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070041;
    public static final int abc_seekbar_thumb_material = 0x7f070042;
    public static final int abc_seekbar_tick_mark_material = 0x7f070043;
    public static final int abc_seekbar_track_material = 0x7f070044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070045;
    public static final int abc_spinner_textfield_background_material = 0x7f070046;
    /**
     * Here the sequence skips 0x7f070047 and 0x7f070048, so stepping one id forward from the entry
     * above gives a number with no name in this table. Code that walks ids by adding 1 must look
     * each one up rather than assume a match.
     */
    public static final int abc_switch_thumb_material = 0x7f070049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
    public static final int abc_tab_indicator_material = 0x7f07004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
    public static final int abc_text_cursor_material = 0x7f07004d;
    /**
     * The gap here is three values wide: after 0x7f07004d the next named id is 0x7f070051,
     * skipping 0x4e, 0x4f and 0x50.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070054;
    public static final int abc_textfield_search_material = 0x7f070055;
    public static final int abc_vector_test = 0x7f070056;
    /**
     * The largest jump in the first half is here. It goes from 0x7f070056 to 0x7f07006e, which is
     * 0x6e minus 0x56, or 24, so 23 ids in between have no field.
     */
    public static final int avd_hide_password = 0x7f07006e;
    public static final int avd_show_password = 0x7f07006f;
    /**
     * Another jump, from 0x7f07006f to 0x7f070083. It falls where the name prefix changes, yet the
     * ordering rule still holds, since each value is larger than the one above it.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070083;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070084;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070085;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070086;
    /**
     * One id, 0x7f070087, is skipped between this pair, while the rest of the group stays
     * consecutive.
     */
    public static final int btn_radio_off_mtrl = 0x7f070088;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070089;
    public static final int btn_radio_on_mtrl = 0x7f07008a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008b;
    /**
     * The ids jump from 0x7f07008b to 0x7f0700a1, again at a change of name prefix.
     */
    public static final int design_fab_background = 0x7f0700a1;
    public static final int design_ic_visibility = 0x7f0700a2;
    public static final int design_ic_visibility_off = 0x7f0700a3;
    public static final int design_password_eye = 0x7f0700a4;
    public static final int design_snackbar_background = 0x7f0700a5;
    public static final int ic_clock_black_24dp = 0x7f0700b0;
    /**
     * After 0x7f0700b0 the next value is 0x7f0700b3, so two ids are missing between adjacent
     * names.
     */
    public static final int ic_keyboard_black_24dp = 0x7f0700b3;
    public static final int ic_mtrl_checked_circle = 0x7f0700b5;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700b6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700b7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700b8;
    /**
     * The ids jump from 0x7f0700b8 to 0x7f0700c2. The run that follows, up to 0x7f0700cb, has no
     * gaps.
     */
    public static final int material_cursor_drawable = 0x7f0700c2;
    public static final int material_ic_calendar_black_24dp = 0x7f0700c3;
    public static final int material_ic_clear_black_24dp = 0x7f0700c4;
    public static final int material_ic_edit_black_24dp = 0x7f0700c5;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700c6;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700c7;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700c8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700c9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700ca;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700cb;
    /**
     * The single id 0x7f0700cc is skipped before this group.
     */
    public static final int mtrl_dialog_background = 0x7f0700cd;
    public static final int mtrl_dropdown_arrow = 0x7f0700ce;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0700cf;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0700d0;
    public static final int mtrl_ic_cancel = 0x7f0700d1;
    public static final int mtrl_ic_error = 0x7f0700d2;
    public static final int mtrl_navigation_bar_item_background = 0x7f0700d3;
    public static final int mtrl_popupmenu_background = 0x7f0700d4;
    public static final int mtrl_popupmenu_background_dark = 0x7f0700d5;
    public static final int mtrl_tabs_default_indicator = 0x7f0700d6;
    /**
     * The single id 0x7f0700d7 is skipped before this entry. After it the ids run without gaps up
     * to 0x7f0700e4.
     */
    public static final int navigation_empty_icon = 0x7f0700d8;
    public static final int notification_action_background = 0x7f0700d9;
    public static final int notification_bg = 0x7f0700da;
    public static final int notification_bg_low = 0x7f0700db;
    public static final int notification_bg_low_normal = 0x7f0700dc;
    public static final int notification_bg_low_pressed = 0x7f0700dd;
    public static final int notification_bg_normal = 0x7f0700de;
    public static final int notification_bg_normal_pressed = 0x7f0700df;
    public static final int notification_icon_background = 0x7f0700e0;
    public static final int notification_template_icon_bg = 0x7f0700e1;
    public static final int notification_template_icon_low_bg = 0x7f0700e2;
    public static final int notification_tile_bg = 0x7f0700e3;
    public static final int notify_panel_notification_icon_bg = 0x7f0700e4;
    /**
     * The widest gap in the table comes here, from 0x7f0700e4 to 0x7f07015b, which is 119 values
     * apart. Code that sizes an array by the range of ids would span that whole empty stretch.
     */
    public static final int test_custom_background = 0x7f07015b;
    /**
     * The ids skip four values here, from 0x7f07015b to 0x7f070160.
     */
    public static final int tooltip_frame_dark = 0x7f070160;
    /**
     * This is the largest value, 0x7f070161, and it ends the sorted order. A new field added after
     * it in name order should take a larger id for the ordering above to keep holding.
     */
    public static final int tooltip_frame_light = 0x7f070161;
}
