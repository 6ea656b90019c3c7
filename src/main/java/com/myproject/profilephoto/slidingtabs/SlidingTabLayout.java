/*
 * Builds a scrollable row of plain text tabs from a ViewPager's adapter. A tapped tab sets the
 * pager's page. A page-change listener set beforehand is attached to the pager when setViewPager
 * runs.
 */
package com.myproject.profilephoto.slidingtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip above the sticker pages; page changes of the pager go to the given listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * One tab per page of the pager, titled by its adapter; a tab shows its page.
     */
    public void setViewPager(ViewPager viewPager) {
        // Each call builds a fresh strip, and removeAllViews drops the old one, so calling again
        // after the adapter changes rebuilds the tabs.
        LinearLayout strip = new LinearLayout(getContext());
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            // Padding values are raw pixels, not dp, so tabs look smaller on dense screens.
            tab.setPadding(24, 16, 24, 16);
            tab.setTextColor(Color.WHITE);
            // A final copy per iteration gives each tab's click lambda its own page index.
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            strip.addView(tab);
        }
        removeAllViews();
        addView(strip);
        if (viewPagerPageChangeListener != null) {
            // Removing first keeps a repeated call from registering the same listener twice. A
            // listener set after this call is attached only when setViewPager runs again.
            viewPager.removeOnPageChangeListener(viewPagerPageChangeListener);
            viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        }
    }
}
