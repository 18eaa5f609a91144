// Stand-in for yanzhenjie SwipeRecyclerView 1.1.4 (built on the old support library): an AndroidX
// RecyclerView whose rows are dragged/swiped through ItemTouchHelper.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * Only row drag and whole-row swipe are imitated here; the library class's swipe menus have no
 * counterpart in this stub, since it has no menu creator and no menu item clicks, and a swiped row
 * goes straight to the OnItemMoveListener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private boolean mSwipeEnabled;
    private boolean mLongPressDragEnabled;
    private OnItemMoveListener mMoveListener;
    private OnItemStateChangedListener mStateListener;
    private final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView rv, ViewHolder holder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    mSwipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mSwipeEnabled;
        }

        @Override
        public boolean onMove(RecyclerView rv, ViewHolder src, ViewHolder target) {
            return mMoveListener != null && mMoveListener.onItemMove(src, target);
        }

        @Override
        public void onSwiped(ViewHolder holder, int direction) {
            if (mMoveListener != null) mMoveListener.onItemDismiss(holder);
        }

        @Override
        public void onSelectedChanged(ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && mStateListener != null)
                mStateListener.onSelectedChanged(holder, actionState);
        }

        // The IDLE state is reported here, where the dragged row's holder is still known.
        @Override
        public void clearView(RecyclerView rv, ViewHolder holder) {
            super.clearView(rv, holder);
            if (mStateListener != null)
                mStateListener.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    });

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemTouchHelper.attachToRecyclerView(this);
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mStateListener = listener;
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }
}
