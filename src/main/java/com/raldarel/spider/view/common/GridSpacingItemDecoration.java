/*
 * Sets item offsets for a grid with spanCount columns. The horizontal offsets are split between
 * neighbouring columns so each gap adds up to spacing. Rows are separated by verticalSpacing, with
 * or without an outer margin around the grid.
 */
package com.raldarel.spider.view.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    /**
     * Starts equal to spacing and is the value used for every top and bottom offset.
     */
    private int verticalSpacing;
    private int spanCount;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        verticalSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes items fill the grid in order, row by row, so the position modulo spanCount gives
        // the column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Each column's left plus right equals spacing*(spanCount+1)/spanCount. With spanCount
            // 3 and spacing 30, the columns get 30/10, 20/20 and 10/30, so both outer edges and
            // every inner gap are 30. Integer division rounds each side down.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top margin; each row below it is separated by the previous
            // row's bottom offset.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Outer sides stay 0 and inner gaps still total spacing. With spanCount 3 and spacing
            // 30, the columns get 0/20, 10/10 and 20/0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
