/*
 * Serves the fragment at a position from one list, and its tab title from the name of the
 * NewCateBean at the same position in the other list.
 */
package com.dorvivia.caijing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvivia.caijing.info.NewCateBean;

import java.util.List;

/**
 * Pages of the Discover tab: one fragment per news category, titled with the category name.
 */
public class FaxianPagerAdapter extends FragmentPagerAdapter {
    private List<NewCateBean> titles;
    private List<Fragment> fragments;

    public FaxianPagerAdapter(FragmentManager fm, List<NewCateBean> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
