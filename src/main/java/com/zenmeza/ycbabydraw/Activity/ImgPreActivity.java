/*
 * Pages through every DrawPhotoBean returned by searchAllRangeDes, starting at the index passed as
 * the "position" extra. Each record gets its own PreImgFragment. The fragment list and the record
 * list share indexes, and mPosition points into both. Page changes update mPosition,
 * mDrawPhotoBean and the header text. The bottom buttons save the current image to the gallery,
 * share it, or delete it. Deleting re-reads the table and rebuilds the pager. showBottom is public
 * and shows or hides the top and bottom bars together.
 */
package com.zenmeza.ycbabydraw.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenmeza.ycbabydraw.AD.ViewPagerFixed;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.ImgUtil;
import com.zenmeza.ycbabydraw.Util.StateBarUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImgPreActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mIdRemain;
    private ImageView mIdBack;
    private TextView mIdPath;
    private TextView mIdPositonNow;
    private LinearLayout mIdTopLayout;
    private ViewPagerFixed mIdViewPager;

    /**
     * Index-aligned with mDrawPhotoBeanList: entry i previews record i.
     */
    private ArrayList<Fragment> mFragmentArrayList;
    private PreImgFragment mPreImgFragment;
    /**
     * Current page index into both lists. It must stay below the list size, because the lists are
     * read at it without a bounds check.
     */
    private int mPosition;
    private List<DrawPhotoBean> mDrawPhotoBeanList;
    private DrawPhotoBean mDrawPhotoBean;
    private ImageView mIdShare;
    private ImageView mIdDel;
    private ImageView mIdSave;
    private LinearLayout mIdBottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pre);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // Defaults to 0 when the extra is absent.
        mPosition = getIntent().getIntExtra("position", 0);

        showViewPager();
    }

    private void showViewPager() {
        // Re-queried on each call, so after a delete the pager reflects what remains in the table.
        mDrawPhotoBeanList = DrawPhotoBeanSqlUtil.getInstance().searchAllRangeDes();
        // An empty table closes the screen before any get(mPosition) could throw.
        if (mDrawPhotoBeanList.size() == 0) {
            finish();
            return;
        }


        mFragmentArrayList = new ArrayList<Fragment>();
        // The header is filled here directly because setCurrentItem to the page the pager is
        // already on does not fire onPageSelected. For example, with mPosition 2 of 5 records this
        // shows "(3/5)".
        mIdPath.setText(mDrawPhotoBeanList.get(mPosition).getImgPath());
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mDrawPhotoBeanList.size() + ")");
        mDrawPhotoBean = mDrawPhotoBeanList.get(mPosition);

        for (DrawPhotoBean drawPhotoBean : mDrawPhotoBeanList) {
            // New fragments and a new adapter are built on each call, replacing the previous set.
            mFragmentArrayList.add(new PreImgFragment(this, drawPhotoBean));
        }
        mIdViewPager.setAdapter(new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList));

        // Each call adds another listener. All of them write the same fields, which point at the
        // newest lists.
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mPreImgFragment = (PreImgFragment) mFragmentArrayList
                        .get(position);
                mDrawPhotoBean = mDrawPhotoBeanList
                        .get(position);
                mIdPath.setText(mDrawPhotoBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mDrawPhotoBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // false jumps straight to the page without a scroll animation.
        mIdViewPager.setCurrentItem(mPosition, false);
        mPreImgFragment = (PreImgFragment) mFragmentArrayList.get(mPosition);
    }

    public void showBottom() {
        // The top bar's visibility decides the new state of both bars.
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdPath = findViewById(R.id.id_path);
        mIdPositonNow = findViewById(R.id.id_positon_now);
        mIdTopLayout = findViewById(R.id.id_top_layout);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mIdShare = findViewById(R.id.id_share);
        mIdDel = findViewById(R.id.id_del);
        mIdBottomLayout = findViewById(R.id.id_bottom_layout);
        mIdSave = findViewById(R.id.id_save);
        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
        mIdSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_save:
                // The current record is looked up by mPosition here, while share uses
                // mDrawPhotoBean. onPageSelected keeps both on the same page.
                DrawPhotoBean drawPhotoBean = mDrawPhotoBeanList.get(mPosition);
                String path = drawPhotoBean.getImgPath();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                ImgUtil.noticSystem(ImgPreActivity.this, bitmap, TimeUtils.createID());
                // The toast is shown whatever noticSystem does with the bitmap.
                ToastUtil.success("已保存到系统相册");
                break;
            case R.id.id_share:
                ImgUtil.share(mDrawPhotoBean.getImgPath());
                break;
            case R.id.id_del:
                try {
                    DrawPhotoBeanSqlUtil.getInstance().delByID(mDrawPhotoBeanList.get(mPosition).getDrawPhotoID());
                    // Steps back one page after a delete, clamped at 0. For example, deleting
                    // index 3 shows index 2, and deleting index 0 shows the new first record.
                    mPosition = mPosition - 1;
                    if (mPosition <= 0) {
                        mPosition = 0;
                    }
                    // Re-read to detect an empty table, because showViewPager would otherwise
                    // finish only after its own query.
                    mDrawPhotoBeanList = DrawPhotoBeanSqlUtil.getInstance().searchAllRangeDes();
                    if (mDrawPhotoBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while deleting or rebuilding closes the screen.
                    finish();
                }
                break;
        }
    }


    /**
     * Serves the prepared fragment list by index and gives every page an empty title.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {

        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> arrayList) {
            super(fm);
            mFragmentList = arrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page has changed, so it discards and
            // re-requests them when the data set changes.
            return POSITION_NONE;
        }
    }
}
