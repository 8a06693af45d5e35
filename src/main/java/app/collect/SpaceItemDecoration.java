/*
 * Gives every RecyclerView item a 16 dp bottom gap, converted to pixels with the screen density.
 */
package app.collect;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int dpToPx(Context context, float f10) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.33, 16 dp is
        // 21.28 and becomes 21.
        return (int) ((f10 * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Context context = view.getContext();
        outRect.bottom = dpToPx(context, ((float) 16));
    }
}
