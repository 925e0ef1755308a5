/*
 * Supplies a fixed set of fragments and tab titles to a view pager. Both lists are copied at
 * construction, so later adds or removes on the caller's lists do not change the pages.
 */
package com.valsavia.musicclipds.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valsavia.musicclipds.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least as many entries, or
        // getItem throws for the extra positions.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo leaves any valid position unchanged, so position 2 with 3 titles stays 2.
        return titles.get(position % titles.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
