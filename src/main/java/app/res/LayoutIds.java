/*
 * Fixed int constants named after layout resources, grouped in one final class with no instance
 * members so callers reference them statically. As constant variables with literal initializers,
 * each value is copied into referencing classes at compile time, so changing a number here has no
 * effect on already compiled callers until they are rebuilt.
 */
package app.res;

/**
 * Nothing blocks instantiation, but there is no instance state; use the fields statically.
 */
public final class LayoutIds {

  /**
   * The values are not contiguous, e.g. 2131427354 is followed by 2131427357, so no range or index
   * arithmetic over these fields is valid.
   */
  public final static  int abc_action_bar_title_item = 2131427345;
  public final static  int abc_action_bar_up_container = 2131427346;
  public final static  int abc_action_menu_item_layout = 2131427347;
  public final static  int abc_action_menu_layout = 2131427348;
  public final static  int abc_action_mode_bar = 2131427349;
  public final static  int abc_action_mode_close_item_material = 2131427350;
  public final static  int abc_activity_chooser_view = 2131427351;
  public final static  int abc_activity_chooser_view_list_item = 2131427352;
  public final static  int abc_alert_dialog_button_bar_material = 2131427353;
  public final static  int abc_alert_dialog_material = 2131427354;
  public final static  int abc_dialog_title_material = 2131427357;
  public final static  int abc_expanded_menu_layout = 2131427358;
  public final static  int abc_list_menu_item_checkbox = 2131427359;
  public final static  int abc_list_menu_item_icon = 2131427360;
  public final static  int abc_list_menu_item_layout = 2131427361;
  public final static  int abc_list_menu_item_radio = 2131427362;
  public final static  int abc_popup_menu_item_layout = 2131427364;
  public final static  int abc_screen_content_include = 2131427365;
  public final static  int abc_screen_simple = 2131427366;
  public final static  int abc_screen_simple_overlay_action_mode = 2131427367;
  public final static  int abc_screen_toolbar = 2131427368;
  public final static  int abc_search_dropdown_item_icons_2line = 2131427369;
  public final static  int abc_search_view = 2131427370;
  public final static  int abc_select_dialog_material = 2131427371;
  /**
   * From here the numbers jump to 2131427565, leaving a wide gap after the previous entry.
   */
  public final static  int notification_media_action = 2131427565;
  public final static  int notification_media_cancel_action = 2131427566;
  public final static  int notification_template_big_media = 2131427567;
  public final static  int notification_template_big_media_narrow = 2131427569;
  public final static  int notification_template_media = 2131427574;
  public final static  int notification_template_part_chronometer = 2131427576;
  public final static  int notification_template_part_time = 2131427577;
  /**
   * Distinct from progress_empty_custom_view below, which is one lower at 2131427589.
   */
  public final static  int progress_empty_view = 2131427590;
  public final static  int select_dialog_item_material = 2131427621;
  public final static  int select_dialog_multichoice_material = 2131427622;
  public final static  int select_dialog_singlechoice_material = 2131427623;
  public final static  int support_simple_spinner_dropdown_item = 2131427625;
  /**
   * Declaration order is not numeric order: this 2131427445 comes after 2131427625, so do not
   * assume ascending values.
   */
  public final static  int ad_dialog_content_layout = 2131427445;
  public final static  int anim_dialog_layout = 2131427448;
  public final static  int progress_empty_custom_view = 2131427589;
  public final static  int progress_error_view = 2131427591;
  public final static  int progress_error_view_small = 2131427592;
  public final static  int progress_loading_view = 2131427593;
  /**
   * Last entry and the highest value in the class, 2131427659.
   */
  public final static  int viewpager_item = 2131427659;
}
