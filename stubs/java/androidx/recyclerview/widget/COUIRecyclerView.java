// Stand-in for the vendor UI library's list (a RecyclerView): over-scroll can be switched off;
// COUIDividerItemDecoration is an item decoration that draws a thin divider under each row whose
// holder implements ICOUIDividerDecorationInterface and asks for one (drawDivider), inset by the
// holder's start/end paddings (getDividerStartInset, getDividerEndInset).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {
    /** Implemented by view holders whose row may show a divider below it. */
    public interface ICOUIDividerDecorationInterface {
        /** Divider inset at the start, px. */
        int getDividerStartInset();

        /** Divider inset at the end, px. */
        int getDividerEndInset();

        /** Whether this row draws a divider. */
        boolean drawDivider();
    }

    /** Draws the dividers asked for by ICOUIDividerDecorationInterface holders. */
    public static class COUIDividerItemDecoration extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;

        public COUIDividerItemDecoration(Context context) {
            paint.setColor(Color.argb(0x1F, 0, 0, 0));
            height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            for (int n = 0; n < parent.getChildCount(); n++) {
                View child = parent.getChildAt(n);
                ViewHolder holder = parent.getChildViewHolder(child);
                if (holder instanceof ICOUIDividerDecorationInterface && ((ICOUIDividerDecorationInterface) holder).drawDivider()) {
                    ICOUIDividerDecorationInterface h = (ICOUIDividerDecorationInterface) holder;
                    boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    int left = child.getLeft() + (rtl ? h.getDividerEndInset() : h.getDividerStartInset());
                    int right = child.getRight() - (rtl ? h.getDividerStartInset() : h.getDividerEndInset());
                    int bottom = child.getBottom() + Math.round(child.getTranslationY());
                    c.drawRect(left, bottom - height, right, bottom, paint);
                }
            }
        }
    }

    private boolean overScrollEnable = true;

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverScrollEnable(boolean enable) {
        overScrollEnable = enable;
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public boolean isOverScrollEnable() {
        return overScrollEnable;
    }
}
