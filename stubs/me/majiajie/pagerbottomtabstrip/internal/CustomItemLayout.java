// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), not served here: lays the tabs out side by side with equal
// widths; a click checks that tab alone and turns the bound ViewPager to its page.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class CustomItemLayout extends LinearLayout {
    public ViewPager viewPager;
    private List<BaseTabItem> items;
    private int selected = -1;

    public CustomItemLayout(Context context) {
        super(context);
    }

    public void initialize(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            BaseTabItem item = items.get(i);
            item.setChecked(false);
            item.setOnClickListener(v -> {
                setSelect(index);
                if (viewPager != null) viewPager.setCurrentItem(index);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelect(0);
    }

    public void setSelect(int index) {
        if (index == selected || index < 0 || index >= items.size()) return;
        if (selected >= 0) items.get(selected).setChecked(false);
        items.get(index).setChecked(true);
        selected = index;
    }

    public int getSelected() {
        return selected;
    }
}
