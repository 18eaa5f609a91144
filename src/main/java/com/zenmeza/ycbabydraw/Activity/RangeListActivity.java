/*
 * Manages a list of named, colored RangeBean records kept through RangeBeanSqlUtil, letting the
 * user add, rename, recolor, delete and reorder them. showListView is the single reload path. It
 * fetches every record, sorts it by sortNum and builds a new adapter, replacing both
 * mRangeBeanList and mCommonAdapter each time it runs: in onResume and after each add, rename or
 * delete. Reordering works on the in-memory list: every drag step swaps rows and renumbers
 * sortNum, and the whole list is written back only when the drag ends.
 */
package com.zenmeza.ycbabydraw.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.zenmeza.ycbabydraw.Bean.RangeBean;
import com.zenmeza.ycbabydraw.Bean.RangeBeanSqlUtil;
import com.zenmeza.ycbabydraw.R;
import com.zenmeza.ycbabydraw.Util.EditDialogUtil;
import com.zenmeza.ycbabydraw.Util.TimeUtils;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RangeListActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    SwipeMenuRecyclerView mIdSwipRecycleview;
    private TextView mIdAdd;
    private Dialog mAddTypeDialog;
    /**
     * Replaced on each reload; drag steps mutate it in place, and the idle drag state persists it
     * as a whole.
     */
    private List<RangeBean> mRangeBeanList;
    private CommonAdapter mCommonAdapter;
    private LinearLayout mIdEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_list);
        initView();
        setTitle();
        initRecycle();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                EditDialogUtil.getInstance().edit(RangeListActivity.this, InputType.TYPE_CLASS_TEXT, "添加分类", "", "请输入分类名称", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        // The new record's sortNum is the current record count, which places it
                        // last after sorting. For example, with records numbered 0, 1 and 2 it
                        // gets 3.
                        RangeBeanSqlUtil.getInstance().add(new RangeBean(null, text, RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID(), Color.parseColor("#FF6765")));
                        showListView();
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    public void initRecycle() {
        mIdSwipRecycleview.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99));
        mIdSwipRecycleview.setFocusable(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mIdSwipRecycleview.setLayoutManager(layoutManager);
        // Swipe and long-press drag are both off, so a drag can only start from the sort handle's
        // touch listener in showListView.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);
        mIdSwipRecycleview.setLongPressDragEnabled(false);
        OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
            // 当Item被拖拽的时候。
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Each step the library reports is applied to the backing list at once; returning
                // true accepts the move so the library keeps the row at its new place.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                return true;
            }

            // 当Item侧滑删除时。
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
        mIdSwipRecycleview.setOnItemMoveListener(itemMoveListener);
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The idle state arrives when the dragged row is released. The row's normal look
                // is restored and the renumbered list is saved in one addList call, so the order
                // reaches storage only once per drag.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable._white_5dp);
                    RangeBeanSqlUtil.getInstance().addList(mRangeBeanList);
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.5f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.ssa_color_bg_red);
                }
            }
        });
    }

    /**
     * Swaps the two rows and then renumbers every sortNum to match list positions. For example,
     * moving position 0 to 1 in [A(0), B(1), C(2)] gives [B(0), A(1), C(2)]. An invalid position
     * such as -1 makes swap throw, and the catch leaves the list unchanged.
     */
    public void sortData(int frompos, int topos) {
        try {
            Collections.swap(mRangeBeanList, frompos, topos);
            mCommonAdapter.notifyItemMoved(frompos, topos);
            for (int i = 0; i < mRangeBeanList.size(); i++) {
                mRangeBeanList.get(i).setSortNum(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showListView() {
        // Sorting happens in place on the fetched list, so the adapter below displays the records
        // in sortNum order.
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        sortList(mRangeBeanList);
        // For an empty list the placeholder is shown and the old rows are dropped; the adapter is
        // rebuilt only when there are rows.
        if (mRangeBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdSwipRecycleview.setAdapter(null);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mCommonAdapter = new CommonAdapter<RangeBean>(RangeListActivity.this, R.layout.item_show_edit, mRangeBeanList) {
                @Override
                protected void convert(ViewHolder holder, RangeBean showBean, int position) {
                    TextView mIdName = holder.getView(R.id.id_name);
                    ImageView mIdEdit = holder.getView(R.id.id_edit);
                    ImageView mIdDel = holder.getView(R.id.id_del);
                    ImageView mIdSort = holder.getView(R.id.id_sort);
                    final ImageView imgColor = holder.getView(R.id.id_color);
                    imgColor.setColorFilter(showBean.getColor());
                    imgColor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen color is stored on the record, the icon is re-tinted and
                            // the record is saved through add, without reloading the list.
                            YYColorPickerSDK.getInstance().choseColor(RangeListActivity.this, Color.RED, true, new YYColorPickerSDK.OnColorListener() {
                                @Override
                                public void result(int color, String hexVal) {
                                    showBean.setColor(color);
                                    imgColor.setColorFilter(showBean.getColor());
                                    RangeBeanSqlUtil.getInstance().add(showBean);
                                }
                            });
                        }
                    });
                    mIdSort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only a touch-down on the handle starts the drag. Returning false
                            // leaves the event to the view's other handling.
                            if (event.getAction() == MotionEvent.ACTION_DOWN)

                                mIdSwipRecycleview.startDrag(holder);
                            return false;
                        }
                    });
                    mIdName.setText(showBean.getRangeName());
                    mIdEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is prefilled with the current name; the callback saves
                            // the renamed record through add and reloads the list.
                            EditDialogUtil.getInstance().edit(RangeListActivity.this, InputType.TYPE_CLASS_TEXT, "添加分类", "", "请输入分类名称", showBean.getRangeName(), new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String text) {
                                    showBean.setRangeName(text);
                                    RangeBeanSqlUtil.getInstance().add(showBean);
                                    showListView();
                                }
                            });
                            showListView();
                        }
                    });
                    mIdDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record to delete is identified by its rangeName, passed to
                            // delByID.
                            RangeBeanSqlUtil.getInstance().delByID(showBean.getRangeName());
                            showListView();
                        }
                    });
                }
            };
            mIdSwipRecycleview.setAdapter(mCommonAdapter);
        }
    }

    /**
     * Orders the list ascending by sortNum. Collections.sort is stable, so records with equal
     * sortNum keep their fetched order; for example, sortNums 2, 0, 2 become 0, 2, 2.
     */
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
     * The add button is the only view wired to this activity's onClick; the other handlers are set
     * per row or on the title bar.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = findViewById(R.id.id_swip_recycleview);
        mIdAdd = findViewById(R.id.id_add);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdAdd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_add) {
            // Same add flow as the title bar's menu action: the new record goes last, then the
            // list is reloaded.
            EditDialogUtil.getInstance().edit(RangeListActivity.this, InputType.TYPE_CLASS_TEXT, "添加分类", "", "请输入分类名称", "", new EditDialogUtil.EditMethod() {
                @Override
                public void edit(String text) {
                    RangeBeanSqlUtil.getInstance().add(new RangeBean(null, text, RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID(), Color.parseColor("#FF6765")));
                    showListView();
                }
            });

        }
    }
}
