/*
 * Supplies a ViewPager with fragments from a fixed list and, optionally, a title per page from a
 * parallel array.
 */
package com.dorvivia.caijing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的fragment分页适配器
 */

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;
    /**
     * This stays null when the two-argument constructor is used, and getPageTitle then returns
     * null.
     */
    private String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList,String[] titles) {
        super(fm);
        mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("title", "getItem: " + position);
        // A position past the end falls back to the first fragment. An empty list throws in either
        // branch.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is non-empty, it must have an entry for every page index up to getCount()-1,
        // or indexing it throws.
        if(titles!=null && titles.length>0)
            return titles[position];
        else
            return null;
    }

}
