// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), not served here: ties the bottom tabs to a ViewPager in
// both directions.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.internal.CustomItemLayout;

/**
 * Makes the tabs follow the ViewPager's page, selecting its current page at once.
 */
public class NavigationController {
    private final CustomItemLayout itemLayout;

    public NavigationController(CustomItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        itemLayout.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                itemLayout.setSelect(position);
            }
        });
        itemLayout.setSelect(viewPager.getCurrentItem());
    }

    public int getSelected() {
        return itemLayout.getSelected();
    }
}
