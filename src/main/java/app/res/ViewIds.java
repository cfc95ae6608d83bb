/*
 * Fixed int constants named after views, kept in a final class with no instance members so they
 * are only read statically. Each field is a constant variable with a literal initializer, so javac
 * copies the number into every referencing class; editing a value here needs those callers
 * recompiled to see it. Declaration order does not follow numeric order and the numbers have gaps,
 * so no code should step through them by arithmetic or rely on their sequence.
 */
package app.res;

/**
 * There is no private constructor, so instances can be made, yet they carry no state.
 */
public final class ViewIds {
    /**
     * These first two use static final and the rest final static; Java treats both modifier orders
     * identically.
     */
    public static final int action_bar_activity_content = 2131230782;
    public static final int ad_root_content = 2131230801;
    public final static int anim_back_view = 2131230809;
    public final static int anim_container = 2131230810;
    /**
     * Within the emptyState group the order is not numeric: this layout is 2131231072 while the
     * content text view below is 2131231070.
     */
    public final static int emptyStateRelativeLayout = 2131231072;
    public final static int emptyStateContentTextView = 2131231070;
    public final static int emptyStateImageView = 2131231071;
    public final static int emptyStateTitleTextView = 2131231073;
    /**
     * The loading pair is consecutive, 2131231294 then 2131231295 for the layout.
     */
    public final static int loadingStateProgressBar = 2131231294;
    public final static int loadingStateRelativeLayout = 2131231295;
    /**
     * The errorState values run 2131231088 to 2131231091 but are declared in a different order,
     * the button being lowest.
     */
    public final static int errorStateImageView = 2131231090;
    public final static int errorStateContentTextView = 2131231089;
    public final static int errorStateButton = 2131231088;
    public final static int errorStateRelativeLayout = 2131231091;
    public final static int iv_close = 2131231212;
    public final static int fl_content_container = 2131231122;
    public final static int simpleDraweeView = 2131231599;
    public final static int viewPager = 2131231956;
    public final static int indicator = 2131231198;
    public final static int loading_text = 2131231297;
    public final static int loading_view = 2131231298;
    public final static int empty_textview = 2131231076;
    public final static int error_view = 2131231093;
    /**
     * The following action entries ascend from 2131230775 to 2131230800, except for up, which is
     * declared among them.
     */
    public final static int action0 = 2131230775;
    public final static int action_bar = 2131230781;
    public final static int action_bar_container = 2131230783;
    public final static int action_bar_root = 2131230784;
    public final static int action_bar_spinner = 2131230785;
    public final static int action_bar_subtitle = 2131230786;
    public final static int action_bar_title = 2131230787;
    public final static int action_context_bar = 2131230789;
    /**
     * Sits between action_context_bar and action_divider in the listing although its value,
     * 2131231938, lies far outside their range.
     */
    public final static int up = 2131231938;
    public final static int action_divider = 2131230790;
    public final static int action_menu_divider = 2131230792;
    public final static int action_menu_presenter = 2131230793;
    public final static int action_mode_bar = 2131230794;
    public final static int action_mode_bar_stub = 2131230795;
    public final static int action_mode_close_button = 2131230796;
    public final static int activity_chooser_view_content = 2131230800;
    /**
     * These six display option names are not numerically adjacent, ranging from 2131231041 to
     * 2131231990.
     */
    public final static int showCustom = 2131231596;
    public final static int disableHome = 2131231041;
    public final static int showHome = 2131231597;
    public final static int homeAsUp = 2131231159;
    public final static int showTitle = 2131231598;
    public final static int withText = 2131231990;
    public final static int alertTitle = 2131230803;
    public final static int always = 2131230807;
    public final static int buttonPanel = 2131230922;
    public final static int cancel_action = 2131230928;
    public final static int checkbox = 2131230972;
    public final static int chronometer = 2131230980;
    public final static int collapseActionView = 2131230994;
    /**
     * Declared before contentPanel although its value 2131231084 is higher than the next several
     * entries.
     */
    public final static int end_padder = 2131231084;
    public final static int contentPanel = 2131230999;
    public final static int custom = 2131231012;
    public final static int customPanel = 2131231013;
    public final static int decor_content_parent = 2131231023;
    public final static int default_activity_button = 2131231025;
    public final static int edit_query = 2131231066;
    public final static int expand_activities_button = 2131231108;
    public final static int expanded_menu = 2131231109;
    public final static int frame_layout = 2131231130;
    public final static int home = 2131231158;
    public final static int icon = 2131231170;
    public final static int ifRoom = 2131231172;
    public final static int image = 2131231175;
    public final static int info = 2131231199;
    public final static int line1 = 2131231234;
    public final static int line3 = 2131231235;
    public final static int listMode = 2131231237;
    public final static int list_item = 2131231238;
    public final static int media_actions = 2131231329;
    public final static int never = 2131231387;
    public final static int none = 2131231392;
    public final static int normal = 2131231393;
    public final static int parentPanel = 2131231416;
    public final static int progress_circular = 2131231460;
    public final static int progress_horizontal = 2131231461;
    public final static int radio = 2131231508;
    public final static int scrollIndicatorDown = 2131231565;
    public final static int scrollIndicatorUp = 2131231566;
    public final static int scrollView = 2131231567;
    public final static int search_badge = 2131231569;
    public final static int search_bar = 2131231570;
    public final static int search_button = 2131231571;
    public final static int search_close_btn = 2131231572;
    public final static int search_edit_frame = 2131231573;
    public final static int search_go_btn = 2131231574;
    public final static int search_mag_icon = 2131231575;
    public final static int search_plate = 2131231576;
    public final static int search_src_text = 2131231577;
    public final static int search_voice_btn = 2131231578;
    public final static int select_dialog_listview = 2131231582;
    public final static int shortcut = 2131231595;
    public final static int spacer = 2131231609;
    public final static int split_action_bar = 2131231612;
    public final static int src_atop = 2131231617;
    public final static int src_in = 2131231618;
    public final static int src_over = 2131231619;
    public final static int submit_area = 2131231638;
    public final static int tabMode = 2131231673;
    public final static int textSpacerNoButtons = 2131231701;
    public final static int time = 2131231720;
    public final static int title = 2131231722;
    public final static int title_template = 2131231729;
    public final static int topPanel = 2131231735;
    public final static int useLogo = 2131231939;
    /**
     * Separate from emptyStateRelativeLayout (2131231072) despite the similar name; this one is
     * 2131231075, so pick the constant carefully.
     */
    public final static int emptyViewRelativeLayout = 2131231075;
    /**
     * Likewise separate from errorStateRelativeLayout (2131231091); this one is 2131231092.
     */
    public final static int errorViewRelativeLayout = 2131231092;
    public final static int multiply = 2131231372;
    public final static int screen = 2131231563;
    public final static int text = 2131231698;
    public final static int text2 = 2131231699;
    public final static int viewpager_instruction = 2131231982;
    /**
     * The following names each get their own value; for example end is 2131231081 and end_padder
     * above is 2131231084.
     */
    public final static int beginning = 2131230846;
    public final static int center = 2131230950;
    public final static int end = 2131231081;
    /**
     * These scale names are not declared in numeric order: focusCrop at 2131231125 precedes
     * fitCenter at 2131231116.
     */
    public final static int focusCrop = 2131231125;
    public final static int fitCenter = 2131231116;
    public final static int fitEnd = 2131231117;
    public final static int fitStart = 2131231118;
    public final static int fitXY = 2131231120;
    /**
     * Back in a low range at 2131230951, right after fitXY at 2131231120.
     */
    public final static int centerCrop = 2131230951;
    public final static int centerInside = 2131230952;
    public final static int wrap_content = 2131231993;
    public final static int middle = 2131231334;
    /**
     * Last entry; new constants can go anywhere since nothing depends on position in the class.
     */
    public final static int status_bar_latest_event_content = 2131231634;
}
