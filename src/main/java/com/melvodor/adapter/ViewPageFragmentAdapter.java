/*
 * Tab pager adapter that attaches itself to a ViewPager and binds a PagerSlidingTabStrip in its
 * constructor. Tabs are kept in three parallel lists of titles, fragment classes and argument
 * bundles, all indexed by position. Each change updates the pager and then the strip.
 */
package com.melvodor.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvodor.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页签适配器：构造时装到 pager 上并绑定标题栏
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final PagerSlidingTabStrip mTabStrip;
    private final ViewPager mViewPager;
    private final List<String> titles = new ArrayList<String>();
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    private final List<Bundle> args = new ArrayList<Bundle>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip strip, ViewPager pager) {
        super(fm);
        mTabStrip = strip;
        mViewPager = pager;
        // The pager gets its adapter before the strip is bound, so the strip attaches to a pager
        // that already has this adapter.
        pager.setAdapter(this);
        strip.setViewPager(pager);
    }

    /**
     * tag 只作说明，页面以位置区分
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle bundle) {
        // The three lists must grow and shrink together, because getItem reads the same index from
        // classes and args.
        titles.add(title);
        classes.add(clss);
        args.add(bundle);
        notifyChanged();
    }

    public void removeAll() {
        titles.clear();
        classes.clear();
        args.clear();
        notifyChanged();
    }

    private void notifyChanged() {
        notifyDataSetChanged();
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is built by class name with the stored bundle. FragmentPagerAdapter calls
        // this only when it holds no fragment for the position.
        return Fragment.instantiate(mViewPager.getContext(), classes.get(position).getName(), args.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
