/*
 * Lets the user add drawings from the camera or the album, crop them and browse them in a grid. A
 * tap on the add button opens a two-item menu, and either path asks for a permission, picks one
 * photo and hands its path to cutImgPath. cutImgPath saves the cropped bitmap, inserts a
 * DrawPhotoBean and redraws the grid through showListView, which also runs on every onResume and
 * after a delete. A long press on a grid cell offers share, edit and delete, and a tap opens
 * ImgPreActivity with the cell's position, sometimes after an ad.
 */
package com.zenmeza.ycbabydraw.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenmeza.ycbabydraw.AD.ADSDK;
import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Activity.ImgPreActivity;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBeanSqlUtil;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.ImgUtil;
import com.zenmeza.ycbabydraw.Util.LayoutDialogUtil;
import com.zenmeza.ycbabydraw.Util.RandomUtil;
import com.zenmeza.ycbabydraw.Util.StateBarUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.zenmeza.ycbabydraw.wxapi.YYPaySDK;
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

/**
 * Grid of saved drawing photos. Photos come from the camera or the album, are cropped, saved to
 * app storage and recorded through DrawPhotoBeanSqlUtil. mContext is the host activity, set again
 * in onCreateView for a fragment that the system recreates, and is used for every view, dialog and
 * SDK call.
 */
public class PhotoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "PhotoFragment";
    private LinearLayout mIdTopRemain;
    private GridView mIdGridview;
    private Context mContext;
    private LinearLayout mIdEmptyLayout;
    private Intent mIntent;

    public PhotoFragment() {
    }

    public PhotoFragment(Context context) {

        this.mContext = context;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_photo, null);
        mIdTopRemain = view.findViewById(R.id.id_top_remain);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdGridview = view.findViewById(R.id.id_gridview);
        view.findViewById(R.id.bt_add).setOnClickListener(this);


        StateBarUtil.setPadding(mContext,mIdTopRemain);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume keeps the grid in step with the database after the user
        // returns from any other screen.
        showListView();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_add:

                //弹出添加方式菜单


                String[] items = new String[]{"拍照添加", "选择图片"};

                YYSDK.getInstance().showBottomListMenu(mContext, null, items, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {

                        // Positions follow the items array: 0 is the camera entry and 1 is the
                        // album entry.
                        switch (position) {
                            case 0:
                                cameraMethod();
                                break;
                            case 1:
                                photoMethod();
                                break;
                        }
                    }
                });




                break;

        }

    }


    /**
     * 相册事件
     */
    private void photoMethod() {
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n" +
                "读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                // Without the permission nothing happens; the picker opens only on success.
                if (success) {

                    YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> selectList, boolean isOriginalImg) {
                            // Only the first selected photo is cropped.
                            cutImgPath(selectList.get(0).path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }


    private void cutImgPath(String path) {
        YYCutSDK.getInstance(mContext).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean success, String msg, Bitmap bitmap) {
                if (success) {

                    //保存bitmap成图片，返回路径
                    String imgPath = ImgUtil.saveBitmpToApp(bitmap, TimeUtils.createID());

                    // The row gets its own createID value, separate from the one used as the file
                    // name, plus the saved path and the current date and time; the other text
                    // fields stay empty and the last field is 0.
                    DrawPhotoBeanSqlUtil.getInstance().add(new DrawPhotoBean(null,
                            TimeUtils.createID(),
                            "",
                            "",
                            imgPath,
                            "",
                            TimeUtils.getDate(),
                            TimeUtils.getCurrentTime(), 0));

                    // Redraws the grid so the new photo appears at once.
                    showListView();

                }
            }
        });
    }


    /**
     * 拍照事件
     */
    private void cameraMethod() {

        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n" +
                "用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> selectList, boolean isOriginalImg) {

                            // A camera result goes through the same crop-and-save path as an album
                            // pick.
                            cutImgPath(selectList.get(0).path);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });



    }


    /**
     * 展示历史记录
     */
    private void showListView() {
        // A new adapter is built on every call that finds rows; with none the grid is emptied.
        List<DrawPhotoBean> drawPhotoBeanList = DrawPhotoBeanSqlUtil.getInstance().searchAllRange();
        if (drawPhotoBeanList.size() > 0) {

            // The list is shown reversed, so grid position i is an index into this reversed list,
            // and jump passes that same index on.
            Collections.reverse(drawPhotoBeanList);

            mIdEmptyLayout.setVisibility(View.GONE);

            mIdGridview.setAdapter(new DrawPhotoAdapter(drawPhotoBeanList));
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            // A null adapter clears any cells left from an earlier call.
            mIdGridview.setAdapter(null);
        }
    }

    /**
     * Builds one cell for each DrawPhotoBean in the list that showListView hands over; the next
     * refresh replaces the whole adapter and its list.
     */
    private class DrawPhotoAdapter extends BaseAdapter {

        List<DrawPhotoBean> mList;

        public DrawPhotoAdapter(List<DrawPhotoBean> list) {
            this.mList = list;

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

            // A new view is inflated on every call instead of reusing the recycled one, so the
            // listeners below always capture this call's index and bean.
            view = View.inflate(mContext, R.layout.item_error, null);
            RoundedImageView icon = view.findViewById(R.id.id_img);

            DrawPhotoBean drawPhotoBean = mList.get(i);

            // Glide loads the image from the stored file path into the rounded view.
            Glide.with(mContext).load(drawPhotoBean.getImgPath()).into(icon);


            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //长按item时弹出菜单

                    String[] items = new String[]{"分享图片", "编辑图片", "删除图片"};

                    // Icons line up with the menu items by index: share, edit, delete.
                    int[] icons = new int[]{R.drawable._yy_search_dev, R.drawable.edit, R.drawable.vv_del};

                    YYSDK.getInstance().showPopup(mContext, items, icons, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {

                            switch (position) {
                                case 0:
                                    ImgUtil.share(drawPhotoBean.getImgPath());
                                    break;
                                case 1:

                                    // The stored file is decoded to a bitmap and opened in the
                                    // mark editor; on success the edited bitmap is saved as a new
                                    // file under a new createID name.
                                    YYMarkViewSDK.getInstance().startMarkByBitmap(mContext, BitmapFactory.decodeFile(drawPhotoBean.getImgPath()), new YYMarkViewSDK.OnMarkListener() {
                                        @Override
                                        public void result(boolean success, Bitmap bitmap) {

                                            if (success) {
                                                //保存bitmap成图片，返回路径
                                                String newpath = ImgUtil.saveBitmpToApp(bitmap, TimeUtils.createID());

                                                // The bean keeps its ID and only its path changes;
                                                // the cell is reloaded in place, without rebuilding
                                                // the grid, before the bean is passed back to
                                                // DrawPhotoBeanSqlUtil.add.
                                                drawPhotoBean.setImgPath(newpath);

                                                Glide.with(mContext).load(drawPhotoBean.getImgPath()).into(icon);

                                                DrawPhotoBeanSqlUtil.getInstance().add(drawPhotoBean);
                                            }
                                        }
                                    });
                                    break;
                                case 2:

                                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean flag) {
                                            if (flag) {
                                                // Deletes by the bean's DrawPhotoID, then rebuilds
                                                // the grid so the cell disappears and the empty
                                                // layout shows if no photos remain.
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

                    return true;
                }
            });




            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When ADSDK.mIsGDT is set or YYPaySDK reports a VIP, the preview opens
                    // directly.
                    if (ADSDK.mIsGDT||YYPaySDK.getVip(MyApp.getContext())){
                        jump(i);
                    }else {

                        // Otherwise a random number is drawn, and only the value 3 shows an ad
                        // first; jump runs in the ad callback whatever its success flag, so the
                        // preview opens in every case.
                        int number = RandomUtil.getRandomNum(1, 6);
                        if (number==3){
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean success) {
                                    jump(i);

                                }
                            });
                        }else {
                            jump(i);
                        }

                    }



                }
            });
            return view;
        }
    }

    /**
     * Sends the tapped grid index as the "position" extra; mContext here is the host activity
     * taken in onCreateView.
     */
    private void jump(int i) {
        Intent intent=new Intent(mContext, ImgPreActivity.class);
        intent.putExtra("position",i);

        mContext.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
