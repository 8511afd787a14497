/*
 * Shows a horizontal row of inflated indicator items, one per position, and marks the item at the
 * current index as selected. setItemCount grows or shrinks the row to match a count, and both it
 * and setCurrentIndex reapply selection through refreshSelection, so the selected index survives a
 * resize. A click on an item is turned into its child position and passed to the optional
 * listener.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.raldarel.spider.R;

public class IndicatorView extends LinearLayout {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    /**
     * Not range-checked: an index outside 0 to childCount-1, such as -1, leaves every item
     * unselected.
     */
    private int selectedIndex;
    private OnIndicatorClickListener listener;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    private void onItemClicked(View view) {
        // The position comes from the child order at click time, so it stays correct after items
        // are removed from the end.
        int pos = indexOfChild(view);
        if (listener != null) {
            listener.onIndicatorClick(pos);
        }
    }

    private void addItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false, so the item gets this layout's params but is added explicitly
        // below, after its click handler is set.
        View itemView = inflater.inflate(R.layout.item_indicator, this, false);
        itemView.setOnClickListener(v -> onItemClicked(v));
        addView(itemView);
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == selectedIndex;
            getChildAt(i).setSelected(selected);
        }
    }

    public void setCurrentIndex(int index) {
        selectedIndex = index;
        refreshSelection();
    }

    public void setItemCount(int count) {
        int currentCount = getChildCount();
        // An equal count returns early without touching selection. Example: with 5 items, count 3
        // gives deltaCount 2 and removes the last two, while count 7 adds two.
        if (currentCount == count) {
            return;
        } else {
            int deltaCount = Math.abs(count - currentCount);
            if (count > currentCount) {
                for (int i = 0; i < deltaCount; i++) {
                    addItemView();
                }
            } else {
                for (int i = 0; i < deltaCount; i++) {
                    // remove from the end so the index stays valid while shrinking
                    removeViewAt(getChildCount() - 1);
                }
            }
            // New items start unselected and a removed item may have been the selected one, so
            // selection is recomputed for every child.
            refreshSelection();
        }
    }

    public void setOnIndicatorClickListener(@Nullable OnIndicatorClickListener listener) {
        this.listener = listener;
    }
}
