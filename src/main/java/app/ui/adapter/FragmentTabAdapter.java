/*
 * Serves a fixed list of fragments to a ViewPager through the activity's support fragment manager:
 * position indexes the list and the count is its size. The list is held by reference, so a change
 * to it needs notifyDataSetChanged on this adapter.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public FragmentTabAdapter(FragmentActivity activity, int behavior, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager(), behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    // Pages are kept instead of being destroyed.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
