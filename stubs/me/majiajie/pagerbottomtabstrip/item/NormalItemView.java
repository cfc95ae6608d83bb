// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), not served here: a tab with an icon over a title; icon and
// title colour change when checked.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the icon-over-title layout in code and lacks the library view's message badge methods
 * such as setMessageNumber and setHasMessage; each setter reapplies the current checked state, so
 * changes show at once.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private int defaultDrawable, checkedDrawable, defaultColor = Color.GRAY, checkedColor = 0xFF009688;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        box.addView(icon, (int) (24 * dp), (int) (24 * dp));
        title = new TextView(context);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        this.title.setText(title);
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        int res = checked ? checkedDrawable : defaultDrawable;
        if (res != 0) icon.setImageResource(res);
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
