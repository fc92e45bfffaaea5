/*
 * Pager adapter backed by two parallel public lists. Callers add a fragment and its title at the
 * same index, because getCount uses only the fragments list while getPageTitle indexes titles by
 * the same position.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * A collection of fragments as a {@link FragmentPagerAdapter}.
 * Convenient for use with a {@link ViewPager}.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles has fewer entries than fragments at this
        // position.
        return titles.get(position);
    }
}
