/*
 * Pager adapter backed by a caller-supplied list of fragments, with optional page titles. The page
 * count and each page come straight from that list. A title comes from the titles list at the same
 * position, or is empty.
 */
package com.tornerex.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    /**
     * Each constructor replaces this initial list with the caller's list reference, not a copy, so
     * later changes to that list show up in getCount and getItem.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays empty when no titles were given or when the lookup throws, e.g. a titles list
        // shorter than the fragment list.
        String title = "";
        try {
            if (mTitles != null) {
                title = mTitles.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }
}
