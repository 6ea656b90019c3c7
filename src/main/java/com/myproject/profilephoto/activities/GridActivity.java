/*
 * Screen with a banner ad and a swipeable pager whose pages come from GridPagerAdapter, built on
 * the support fragment manager with a count of 10. A circle indicator follows the current page,
 * and the back layout is the only view wired to onClick, where it leads to the normal back
 * behavior.
 */
package com.myproject.profilephoto.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.myproject.profilephoto.utils.HeightWrappingViewPager;
import com.sjh.profilephotomaker.R;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.GridPagerAdapter;

public class GridActivity extends BaseActivity implements View.OnClickListener {

    public GridPagerAdapter pagerAdapter;
    public LinearLayout backLayout;
    public com.myproject.profilephoto.utils.HeightWrappingViewPager viewPager;
    public ScrollView scrollView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sjh.profilephotomaker.R.layout.act_grid);

        //Show banner adds
        adContainer = findViewById(R.id.ad_view_container);
        AdHelper.loadAd(this, adContainer);

        // A failure while wiring the pager or the back button is swallowed, and the screen stays
        // up with whatever had been set up.
        try {
            // Find ViewPager From Layout
            viewPager = findViewById(com.sjh.profilephotomaker.R.id.viewpager);
            // Find Circle Indicator From Layout
            CircleIndicator mIndicator = findViewById(com.sjh.profilephotomaker.R.id.indicator);
            //Intialize Pager
            pagerAdapter = new GridPagerAdapter(getSupportFragmentManager(), 10);
            // Set Adapter PagerAdapter and View Pager
            viewPager.setAdapter(pagerAdapter);
            // The indicator is bound after the adapter is set so it can read the pager's pages.
            mIndicator.setViewPager(viewPager);
            //Back button layout
            backLayout = this.findViewById(com.sjh.profilephotomaker.R.id.loutBack);
            backLayout.setOnClickListener(this);
            scrollView = (ScrollView) this.findViewById(R.id.scroll);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        try {
            // Ids other than loutBack are ignored.
            switch (view.getId()) {
                case com.sjh.profilephotomaker.R.id.loutBack:
                    onBackPressed();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

}
