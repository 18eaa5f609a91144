/*
 * Hosts three fragments in one frame layout, switched by a bottom navigation bar and starting on
 * the home tab. onCreate sets up the window, runs a signature check that exits the app on a
 * mismatch in non-debug builds, and seeds default categories on first launch. It then keeps the
 * screen on and wires up the menu. Seeding runs on a background executor, so the menu is set up
 * without waiting for it. Events are posted afterwards to tell listeners to change page and
 * refresh.
 */
package com.zenmeza.ycbabydraw.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Bean.ChangPagerBean;
import com.zenmeza.ycbabydraw.Bean.FressData;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.Fragment.PhotoFragment;
import com.zenmeza.ycbabydraw.Fragment.TimeFragment;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.DataUtil;
import com.zenmeza.ycbabydraw.Util.DebugUtli;
import com.zenmeza.ycbabydraw.Util.StateBarUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.zenmeza.ycbabydraw.wxapi.PaySettingFragment;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private FrameLayout mIdMainFramelayout;
    private BottomNavigationView mNavigation;
    private LinearLayout mIdTopRemain;
    private TimeFragment mTimeFragment;
    private PhotoFragment mPhotoFragment;
    private Intent mIntent;
    private PaySettingFragment mSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the version
            // check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StateBarUtil.immersive(this);
        initView();

        // The exit happens only when both hold: the build is not a debug build and isRightSign
        // reports a mismatch.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
            MyApp.getInstance().exit();
        }


        initFirstData();
        startMethod();
    }

    private void startMethod() {
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setMenu();
    }


    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The first-run flag is read and cleared on the background thread. It is cleared
                // only after seeding returns, so seeding runs again if it throws first.
                boolean firstData = DataUtil.getFisrtData(MainActivity.this);
                if (firstData) {
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                }
            }
        });
    }

    private void initNormalData() {

        int rawColor1 = Color.parseColor("#56A8FF");
        int rawColor2 = Color.parseColor("#45D195");
        int rawColor3 = Color.parseColor("#9A78FF");

        // Each category's sort value is the row count just before it is added. On an empty table
        // the three get 0, 1 and 2. With n existing rows they get n, n+1 and n+2.
        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "动物画", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID(), rawColor1));
        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "风景画", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID(), rawColor2));
        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "其他画", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID(),rawColor3));

        // The two events are one second apart, so the page-change event is always posted before
        // the refresh event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ChangPagerBean(true));
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FressData(true));
            }
        }, 2000);


    }

    private void setMenu() {
        // The three fragments are created once and reused. Each tab switch replaces the
        // container's content with the matching instance.
        mPhotoFragment = new PhotoFragment(this);
        mTimeFragment = new TimeFragment(this);
        mSettingFragment = new PaySettingFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.id_menu_photo:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity's state has been saved.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mPhotoFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_home:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mTimeFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();

                        break;
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // This must come after the listener is set, because selecting the item calls it and shows
        // TimeFragment first.
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        this.mIdTopRemain = findViewById(R.id.id_top_remain);
        this.mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        this.mNavigation = findViewById(R.id.navigation);


    }

}
