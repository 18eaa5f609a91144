/*
 * Shows one tab of saved pictures, read from DrawPhotoBeanSqlUtil and filtered by a range name,
 * and lets the user add, view, edit, reclassify and delete them. A new picture comes from the
 * camera scanner, from the album followed by a crop, or from a blank drawing canvas. Each of the
 * three paths ends in addFrameToBitmap, which frames the picture, stores a DrawPhotoBean and posts
 * a FressData event. Every tab registered on EventBus then reloads its list through showListView.
 * Ads may be shown at random before adding and after saving, but only when ADSDK.mIsGDT is false
 * and the user is not VIP.
 */
package com.zenmeza.ycbabydraw.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenmeza.ycbabydraw.AD.ADSDK;
import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.Bean.FressData;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.ImgUtil;
import com.zenmeza.ycbabydraw.Util.LayoutDialogUtil;
import com.zenmeza.ycbabydraw.Util.RandomUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.zenmeza.ycbabydraw.wxapi.YYPaySDK;
import com.youyi.yyaddimageframesdk.YYAddImageFrameSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.scan.SDK.YYScanSDK;

/**
 * One instance is made per range name, and the click listener is shared by the add button only.
 */
public class TimeFragment_Tab extends Fragment implements View.OnClickListener {
    private static final String TAG = "TimeFragment_Tab";

    private Context mContext;
    /**
     * An empty or null value makes showListView load every record through searchAllRange instead
     * of filtering by name.
     */
    private String mRangeName;

    //控件
    private LinearLayout mBtAdd;//添加
    private LinearLayout mIdEmptyLayout;//空布局
    private ListView mIdListview;

    private Intent mIntent;//intent

    //构造
    public TimeFragment_Tab() {
    }

    /**
     * The range name is also kept in the arguments, so a fragment that the system recreates with the
     * no-argument constructor gets it back in onCreateView, with the host activity as mContext.
     */
    public TimeFragment_Tab(Context context, String rangeName) {
        this.mContext = context;
        this.mRangeName = rangeName;
        Bundle args = new Bundle();
        args.putString("rangeName", rangeName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and the range name are read back here on every view creation, so a fragment
        // restored by the system works without the two-argument constructor having run.
        mContext = getActivity();
        mRangeName = getArguments().getString("rangeName");
        // After inflating, the fragment registers with EventBus only when it is not registered
        // yet, because registering the same subscriber twice throws; onDestroyView undoes the
        // registration.
        View view = inflater.inflate(R.layout.fragment_home_tab, null);

        //检查注册
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }

        mBtAdd = view.findViewById(R.id.bt_add);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdListview = view.findViewById(R.id.id_listview);

        // Only the add button uses this fragment as its listener; list rows get their own
        // listeners in the adapter.
        mBtAdd.setOnClickListener(this);

        return view;
    }

    //消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FressData msg) {
        // Any FressData event reloads the list on the main thread, whatever the event carries.
        // This includes the one this fragment posts after saving, so every live tab refreshes at
        // once.
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made on other screens while this one was hidden.
        showListView();
    }

    //点击操作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add://添加
                // Menu positions map to actions: 0 takes a photo with the scanner, 1 picks from
                // the album, 2 opens a blank drawing canvas.
                String[] menuData = new String[]{"拍摄一张", "选择相册", "手绘一张"};
                YYSDK.getInstance().showBottomListMenu(mContext, null, menuData, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        switch (position) {
                            case 0:
                                // For non-VIP users without mIsGDT, an ad comes first only when
                                // RandomUtil.getRandomNum(1, 6) returns 3; otherwise the action
                                // runs at once. The ad callback runs the action whether or not the
                                // ad succeeded, so the user always reaches the camera.
                                if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                                    int selectAD = RandomUtil.getRandomNum(1, 6);
                                    if (selectAD == 3) {
                                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean isSuccess) {
                                                cameraMethod();
                                            }
                                        });
                                    } else {
                                        cameraMethod();
                                    }
                                } else {
                                    cameraMethod();
                                }
                                break;
                            case 1:
                                // Same ad rule as the camera entry, leading to the album picker.
                                if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                                    int selectAD = RandomUtil.getRandomNum(1, 6);
                                    if (selectAD == 3) {
                                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean isSuccess) {
                                                photoMethod();
                                            }
                                        });
                                    } else {
                                        photoMethod();
                                    }
                                } else {
                                    photoMethod();
                                }
                                break;
                            case 2:
                                // Same ad rule again, leading to the blank drawing canvas.
                                if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                                    int selectAD = RandomUtil.getRandomNum(1, 6);
                                    if (selectAD == 3) {
                                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean isSuccess) {
                                                addMark();
                                            }
                                        });
                                    } else {
                                        addMark();
                                    }
                                } else {
                                    addMark();
                                }
                                break;
                        }

                    }
                });
                break;
        }
    }

    //选择图片
    private void photoMethod() {
        // Storage permission must be granted before the picker opens; on denial nothing further
        // happens.
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String des) {
                if (isSuccess) {
                    // Only one picture can be chosen, so index 0 is the selection. Cancelling ends
                    // the flow without saving anything.
                    YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {
                            cutImgMethod(photos.get(0).path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }

    //裁剪
    private void cutImgMethod(String path) {
        // The crop uses a rectangular shape. Only a successful crop continues to framing; on
        // failure the failure text is ignored and nothing is stored.
        YYCutSDK.getInstance(mContext).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String failDes, Bitmap bitmap) {
                if (isSuccess) {
                    addFrameToBitmap(bitmap);
                }
            }
        });
    }


    //拍照方法
    private void cameraMethod() {
        // Permission is asked in two steps: first the explained request, then YYPerUtils.camera.
        // Both must succeed before the scanner opens.
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String des) {
                if (isSuccess) {
                    YYPerUtils.camera(mContext, "使用此功能需要申请相机权限哦", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String des) {
                            if (isSuccess) {
                                // cameraScanOne is expected to return one picture, and only the
                                // first bitmap of the list is framed and saved.
                                YYScanSDK.getInstance().cameraScanOne(mContext, new YYScanSDK.OnBitmapListResultListener() {
                                    @Override
                                    public void result(boolean isSuccess, List<Bitmap> bitmaps) {
                                        if (isSuccess) {
                                            addFrameToBitmap(bitmaps.get(0));
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }


    //显示listview数据
    private void showListView() {
        List<DrawPhotoBean> list;
        if (TextUtils.isEmpty(mRangeName)) {
            list = DrawPhotoBeanSqlUtil.getInstance().searchAllRange();
        } else {
            list = DrawPhotoBeanSqlUtil.getInstance().searchAllByName(mRangeName);
        }

        // The query order is reversed before display. The adapter's date grouping compares each
        // row with the row above it, so this order decides which rows show a date header.
        if (list.size() > 0) {
            Collections.reverse(list);
            mIdEmptyLayout.setVisibility(View.GONE);
            // A new adapter is built on every refresh instead of updating the old one, so the rows
            // always match the latest query.
            mIdListview.setAdapter(new DrawPhotoAdapter(list));
        } else {
            // With no rows the empty layout is shown and the old rows are dropped.
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(null);
        }
    }


    //图片列表adapter
    private class DrawPhotoAdapter extends BaseAdapter {
        /**
         * Holds the list passed in by showListView; getView reads rows from it by position and
         * compares neighbouring dates.
         */
        List<DrawPhotoBean> mList;

        public DrawPhotoAdapter(List<DrawPhotoBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view is ignored and a new row is inflated on every call, so each row's
            // listeners capture that row's own bean and views.
            view = View.inflate(mContext, R.layout.item_time_photo, null);

            ImageView idBg = view.findViewById(R.id.id_bg);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView idDate = view.findViewById(R.id.id_date);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            TextView idWeek = view.findViewById(R.id.id_week);
            View idDot = view.findViewById(R.id.id_dot);

            //数据
            DrawPhotoBean drawPhotoBean = mList.get(i);
            // The bean's range name is used as the lookup key. When a RangeBean matches, the name
            // is shown and the background is tinted with its colour. When none matches, the label
            // reads "未分类" and no tint is set.
            RangeBean rangeBean = RangeBeanSqlUtil.getInstance().searchByID(drawPhotoBean.getRangeName());
            if (rangeBean != null) {
                tv_name.setText(drawPhotoBean.getRangeName());
                idBg.setColorFilter(rangeBean.getColor());
            } else {
                tv_name.setText("未分类");
            }
            Glide.with(mContext).load(drawPhotoBean.getImgPath()).into(idImg);
            idWeek.setText(TimeUtils.dateToWeek(drawPhotoBean.getDate()));
            idDate.setText(drawPhotoBean.getDate());

            // Only the first row of each run of equal dates shows week, date and dot. For example,
            // with dates A, A, B the rows show, hide and show, because rows 1 and 2 are compared
            // with rows 0 and 1.
            if (i != 0) {
                String nowDate = drawPhotoBean.getDate();
                String lastDate = mList.get(i - 1).getDate();
                if (nowDate.equals(lastDate)) {
                    //相同时间
                    idWeek.setVisibility(View.GONE);
                    idDate.setVisibility(View.GONE);
                    idDot.setVisibility(View.GONE);
                } else {
                    //不相同时间
                    idWeek.setVisibility(View.VISIBLE);
                    idDate.setVisibility(View.VISIBLE);
                    idDot.setVisibility(View.VISIBLE);
                }
            } else {
                //第一条数据
                idWeek.setVisibility(View.VISIBLE);
                idDate.setVisibility(View.VISIBLE);
                idDot.setVisibility(View.VISIBLE);
            }

            //点击显示菜单
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icons array is parallel to the items array, and the selected position
                    // picks among view, edit, classify and delete in that order.
                    String[] items = new String[]{"查看大图", "编辑图片", "归类图片", "删除图片"};
                    int[] icons = new int[]{R.drawable._yy_search_dev, R.drawable.edit, R.drawable.list, R.drawable.vv_del};
                    YYSDK.getInstance().showPopup(mContext, items, icons, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String value) {
                            switch (position) {
                                case 0://查看大图
                                    YYSDK.getInstance().showBigImg(mContext, idImg, drawPhotoBean.getImgPath(), false);
                                    break;
                                case 1://编辑图片
                                    // The stored file is decoded and opened in the mark editor. On
                                    // success the edited bitmap is saved as a new file under a
                                    // fresh ID, and the bean's path is switched to it. The row
                                    // image is reloaded and the bean is written back through add
                                    // with its existing record ID.
                                    YYMarkViewSDK.getInstance().startMarkByBitmap(mContext, BitmapFactory.decodeFile(drawPhotoBean.getImgPath()), new YYMarkViewSDK.OnMarkListener() {
                                        @Override
                                        public void result(boolean isSuccess, Bitmap bitmap) {
                                            if (isSuccess) {
                                                String path = ImgUtil.saveBitmpToApp(bitmap, TimeUtils.createID());
                                                drawPhotoBean.setImgPath(path);
                                                Glide.with(mContext).load(drawPhotoBean.getImgPath()).into(idImg);
                                                DrawPhotoBeanSqlUtil.getInstance().add(drawPhotoBean);
                                            }
                                        }
                                    });
                                    break;
                                case 2://归类图片
                                    // The names of all RangeBeans, in query order, become the menu
                                    // entries, so the selected position indexes the same strings
                                    // array.
                                    List<RangeBean> rangeBeans = RangeBeanSqlUtil.getInstance().searchAll();
                                    List<String> list = new ArrayList<>();
                                    for (RangeBean bean : rangeBeans) {
                                        list.add(bean.getRangeName());
                                    }
                                    String[] strings = list.toArray(new String[list.size()]);
                                    YYSDK.getInstance().showBottomListMenu(mContext, null, strings, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String value) {
                                            String title = strings[position];
                                            //更新到数据库
                                            drawPhotoBean.setRangeName(title);
                                            DrawPhotoBeanSqlUtil.getInstance().add(drawPhotoBean);
                                            //刷新
                                            RangeBean chosenRangeBean = RangeBeanSqlUtil.getInstance().searchByID(title);
                                            if (chosenRangeBean != null) {
                                                tv_name.setText(drawPhotoBean.getRangeName());
                                                idBg.setColorFilter(chosenRangeBean.getColor());
                                            } else {
                                                tv_name.setText("未分类");
                                            }
                                        }
                                    });
                                    break;
                                case 3://删除图片
                                    // The record is deleted by its ID only when the confirm button
                                    // is pressed. Reloading the whole list afterwards removes the
                                    // row and shows the empty layout if nothing is left.
                                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isDelete) {
                                            if (isDelete) {
                                                DrawPhotoBeanSqlUtil.getInstance().delByID(drawPhotoBean.getDrawPhotoID());
                                                showListView();
                                                ToastUtil.success("删除成功！");
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                }
            });

            return view;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering with the view pairs with the registration in onCreateView, so events
            // no longer reach a fragment whose list view is gone.
            EventBus.getDefault().unregister(this);
        }
    }


    //手绘一张
    private void addMark() {
        // The blank canvas is 1080 by 1920 pixels. A successful drawing goes through the same
        // framing and saving as camera and album pictures.
        YYMarkViewSDK.getInstance().startMarkByEmpty(mContext, 1080, 1920, new YYMarkViewSDK.OnMarkListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                if (isSuccess) {
                    addFrameToBitmap(bitmap);
                }
            }
        });
    }


    //添加图片
    private void addFrameToBitmap(Bitmap bitmap) {
        // The input bitmap is first saved to app storage under a new ID, because the frame SDK
        // works on a file path. The path returned by the SDK, not bgPath, is the one recorded.
        String bgPath = ImgUtil.saveBitmpToApp(bitmap, TimeUtils.createID());
        YYAddImageFrameSDK.getInstance().start(mContext, bgPath, new YYAddImageFrameSDK.OnFrameListener() {
            @Override
            public void result(boolean isSuccess, String path) {
                // On success a new DrawPhotoBean is stored with a fresh ID, this tab's mRangeName,
                // the framed path, today's date and the current time. The FressData post then
                // refreshes every registered tab, this one included; if framing fails, nothing is
                // stored.
                if (isSuccess) {
                    //保存数据到数据库
                    DrawPhotoBeanSqlUtil.getInstance().add(new DrawPhotoBean(null, TimeUtils.createID(), "", mRangeName, path, "", TimeUtils.getDate(), TimeUtils.getCurrentTime(), 0));
                    EventBus.getDefault().post(new FressData(true));

                    //广告
                    if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                        // After a save, non-VIP users without mIsGDT see an ad only when
                        // getRandomNum(1, 5) returns 2. The ad result is ignored because the
                        // picture is already stored.
                        int selectAD = RandomUtil.getRandomNum(1, 5);
                        if (selectAD == 2) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isSuccess) {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

}
