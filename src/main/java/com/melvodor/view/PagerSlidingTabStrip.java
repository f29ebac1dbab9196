/*
 * Keeps a horizontal row of title tabs in step with a ViewPager. setViewPager stores the pager and
 * registers a page listener. notifyDataSetChanged then builds one equal-width TextView per adapter
 * page. Tab clicks move the pager, page changes call select, and select recolours every tab.
 */
package com.melvodor.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.control.R;

/**
 * ViewPager 上方的页签标题栏：点击切页，选中的标题变色
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager's adapter must already be set, because the rebuild reads it straight away.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Clearing first lets this be called again after the adapter changes without duplicating
        // tabs.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only moves the pager; the tab colours are updated by the page
                    // listener's select call.
                    pager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip evenly; for example, three pages get a
            // third of the width each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The page already showing gets no onPageSelected callback, so the initial highlight is
        // applied here.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child is a TextView, which holds while notifyDataSetChanged
            // is the only code that adds children.
            TextView tab = (TextView) getChildAt(i);
            // Selected state is set alongside the explicit colour so any state-based drawables
            // follow the same tab.
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.cl_common_text_blue : R.color.cl_text_grey));
        }
    }
}
