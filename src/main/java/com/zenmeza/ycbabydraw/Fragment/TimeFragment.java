/*
 * Shows a tab strip and pager whose first tab is "全部" and whose other tabs each stand for one
 * stored RangeBean. Each page is a TimeFragment_Tab built with that range name, or with an empty
 * string for the first tab. The fragment listens on EventBus between onCreateView and
 * onDestroyView, and every ChangPagerBean posted by RangeBeanSqlUtil makes initData rebuild the
 * titles and fragments before the adapter and tabs are refreshed. mGeneration, raised on each
 * rebuild, makes the pager treat every rebuilt page as new.
 */
package com.zenmeza.ycbabydraw.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenmeza.ycbabydraw.Activity.RangeListActivity;
import com.zenmeza.ycbabydraw.Bean.ChangPagerBean;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.ActivityUtil;
import com.zenmeza.ycbabydraw.Util.StateBarUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mIdTopRemain;
    private Intent mIntent;


    private MyPagerAdapter mMyPagerAdapter;
    private List<RangeBean> mRangeBeanList;
    private Context mContext;
    private List<Fragment> mFragments;
    private String[] mTitleArray;
    private YYTabLayout mIdTbThree;
    private ViewPager mIdViewPager;
    private TitleBarView mIdTitleBar;
    private ImageView mSortList;
    private int mGeneration;

    public TimeFragment() {
    }
    public TimeFragment(Context context) {

        this.mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_time, null);


        mIdTopRemain = view.findViewById(R.id.id_top_remain);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTbThree = view.findViewById(R.id.id_tb_three);
        mSortList = view.findViewById(R.id.sort_list);
        mIdViewPager = view.findViewById(R.id.id_view_pager);

        mSortList.setOnClickListener(this);

        // EventBus rejects a second registration of the same subscriber, so this check covers a
        // view created again before it was unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        StateBarUtil.setPadding(mContext,mIdTopRemain);

        // Builds the tabs from the database only after the view fields above are bound.
        setViewPager();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_list:
                //跳转排序列表界面
                ActivityUtil.skipActivity(mContext, RangeListActivity.class);
                break;
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering along with the view keeps events from reaching a fragment whose pager and
        // tabs are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean bean) {
        noticChangeData();
    }



    private void setViewPager() {
        initData();

        //添加页面适配器
        mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        mIdViewPager.setAdapter(mMyPagerAdapter);
        setTabLayout(mIdViewPager, mIdTbThree);

        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mIdViewPager.setCurrentItem(0);
    }


    private void initData() {
        mFragments = new ArrayList<>();
        // Raising the generation before the new fragments exist gives them item ids different from
        // the previous set.
        mGeneration++;
        List<String> list = new ArrayList<>();

        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();

        // searchAll already orders by SortNum; this sort keeps that order, and because
        // Collections.sort is stable, equal numbers keep their query order.
        sortList(mRangeBeanList);


        // Index 0 is always the all-items tab with an empty range name, so range tabs start at
        // index 1 in both lists.
        mFragments.add(new TimeFragment_Tab(mContext,""));
        list.add("全部");

        for (RangeBean rangeBean : mRangeBeanList) {

            mFragments.add(new TimeFragment_Tab(mContext,rangeBean.getRangeName()));
            list.add(rangeBean.getRangeName());
        }

        mTitleArray = list.toArray(new String[list.size()]);
    }

    private void sortList(List<RangeBean> rangeBeans) {

        Collections.sort(rangeBeans, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean lhs, RangeBean rhs) {
                if (lhs.getSortNum() > rhs.getSortNum()) {
                    return 1;
                } else if (lhs.getSortNum() == rhs.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

    }

    /**
     * 改变数据后，重新加载fragment
     */
    private void noticChangeData() {

        initData();
        // Before setViewPager has run there is no adapter yet, so only the lists are rebuilt.
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.notifyDataSetChanged();
            if (mFragments.size() > 0) {
                setTabLayout(mIdViewPager, mIdTbThree);
                // The pager goes back to the first tab, because the old selection may no longer
                // exist after the rebuild.
                mIdViewPager.setCurrentItem(0);
            }
        }



    }


    private void setTabLayout(ViewPager viewPager, YYTabLayout tabLayout) {

        tabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        //返回页面标题
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles share indexes with mFragments because initData fills both lists in one pass.
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        // Each rebuild makes new tab fragments: the old pages are dropped, the new ones get new ids.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // The generation fills the upper 32 bits and the position fills the lower bits:
            // generation 2 and position 1 give 2·2^32 + 1 = 8589934593, which no id from
            // generation 1 can equal.
            return ((long) mGeneration << 32) + position;
        }
    }
}
