/*
 * Sets the gaps around each item of a RecyclerView in getItemOffsets and can draw thin divider
 * lines in onDraw. The settings come from the constructors and setters or from the Builder, and
 * they are read again on every layout pass, so a changed setting applies at the next layout. The
 * column count comes from a GridLayoutManager and is one otherwise. A fixed item width replaces
 * the plain spacing with a gap derived from the list width.
 */
package com.solvenix.smoqgames26.packs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a list or grid. In a grid (a GridLayoutManager, or grid mode) the gap
 * is shared out so every column keeps the same width; with includeEdge the outer edges get the gap
 * too. With an item width, the gap is whatever centres the columns. Dividers are optional thin
 * lines between list rows.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Horizontal gap in pixels; it is replaced by the derived gap whenever itemWidth and the list
     * width are both positive.
     */
    private int spacing;
    /**
     * Gap between rows; the divider lines are also drawn halfway into it.
     */
    private int verticalSpacing;
    private boolean includeEdge;
    private boolean gridMode;
    private boolean showDividers;
    /**
     * Fixed item width in pixels, set only by the Builder; 0 keeps the plain spacing.
     */
    private int itemWidth;
    /**
     * With an item width set, this also gives the outer edges the gap, so the columns sit centred.
     */
    private boolean centered;
    private final Paint dividerPaint = new Paint();

    public SpacingDecoration(int spacing) {
        this(spacing, spacing);
    }

    public SpacingDecoration(int spacing, int verticalSpacing) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        dividerPaint.setColor(Color.LTGRAY);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views that are being removed or are not yet bound report NO_POSITION and get no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int gap = spacing;
        boolean edge = includeEdge;
        if (itemWidth > 0 && parent.getWidth() > 0) {
            // Example: a width of 1000 with three columns of 300 leaves 100, which is split into
            // four gaps of 25; a negative remainder becomes 0.
            gap = Math.max(0, (parent.getWidth() - spanCount * itemWidth) / (spanCount + 1));
            edge = centered || includeEdge;
        }
        if (spanCount > 1 || gridMode) {
            // Each item is taken to fill one span, so its column is the position modulo the span
            // count.
            int column = position % spanCount;
            if (edge) {
                // Example with 3 columns and a gap of 30: left/right come out as 30/10, 20/20 and
                // 10/30. Every item gives up 40, so the columns keep equal widths while the outer
                // edges get the full 30.
                outRect.left = gap - column * gap / spanCount;
                outRect.right = (column + 1) * gap / spanCount;
                if (position < spanCount) {
                    // Only the first row gets a top gap and every row gets a bottom gap, so
                    // adjacent rows are one gap apart.
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // Example with 3 columns and a gap of 30: left/right come out as 0/20, 10/10 and
                // 20/0. Every item gives up 20 and the outer edges get nothing.
                outRect.left = column * gap / spanCount;
                outRect.right = gap - (column + 1) * gap / spanCount;
                // Every row except the first gets a top gap.
                if (position >= spanCount) {
                    outRect.top = verticalSpacing;
                }
            }
        } else {
            if (edge) {
                // In a single column with edges, both sides get the gap, the first item also gets
                // one above it, and every item gets one below.
                outRect.left = gap;
                outRect.right = gap;
                if (position == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else if (position > 0) {
                outRect.top = verticalSpacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!showDividers) {
            return;
        }
        // Starts at the second attached child, so no line is drawn above the first visible item.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line goes half the vertical gap above the child's top, which is the middle of
            // the space between rows when one gap separates them.
            float y = child.getTop() - verticalSpacing / 2f;
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, dividerPaint);
        }
    }

    public static class Builder {
        private int spacing;
        private boolean includeEdges;
        private int itemWidth;
        private boolean centered;

        public Builder spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder includeEdges(boolean includeEdges) {
            this.includeEdges = includeEdges;
            return this;
        }

        /**
         * With a fixed item width the gap is computed from the list width.
         */
        public Builder setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public SpacingDecoration build() {
            // The one-argument constructor makes the vertical gap equal to spacing; grid mode and
            // dividers stay off unless they are set on the result.
            SpacingDecoration decoration = new SpacingDecoration(spacing);
            decoration.includeEdge = includeEdges;
            decoration.itemWidth = itemWidth;
            decoration.centered = centered;
            return decoration;
        }
    }
}
