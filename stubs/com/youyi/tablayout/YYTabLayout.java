// Stand-in for the YY tab layout SDK: a material TabLayout bound to a ViewPager.
package com.youyi.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class YYTabLayout extends TabLayout {
    private OnTabSelectedListener mTabListener;

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Tab titles come from the pager adapter's getPageTitle; called again after every data change.
    public void setData(String[] titles, ViewPager viewPager, final OnSelectListener l) {
        setupWithViewPager(viewPager);
        if (mTabListener != null) removeOnTabSelectedListener(mTabListener);
        mTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                l.select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                l.selectAgain(tab.getPosition());
            }
        };
        addOnTabSelectedListener(mTabListener);
    }

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }
}
