// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), not served here: the bottom navigation bar; custom()
// collects tab items and build() puts them in the bar.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.internal.CustomItemLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Collects tab items through custom(), then build() replaces the bar's children with one
 * equal-width tab layout; building with no items throws.
 */
public class PageNavigationView extends FrameLayout {
    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            if (items.isEmpty()) throw new RuntimeException("must add a navigation item");
            CustomItemLayout layout = new CustomItemLayout(getContext());
            layout.initialize(items);
            removeAllViews();
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new NavigationController(layout);
        }
    }
}
