package cn.norterex.uiframe.module.video.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space pixels between the cells of a grid with spanCount columns, none at the
 * outer edges.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell's left plus right is space*(spanCount-1)/spanCount, so every gap is the same.
        // Example: space 12, spanCount 3 gives left/right 0/8, 4/4 and 8/0, so both inner gaps are
        // 12.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only the first row gets no top gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
