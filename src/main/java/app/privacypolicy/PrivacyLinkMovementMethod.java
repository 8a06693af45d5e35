/*
 * Tracks which PrivacySpan a finger is pressing inside a TextView, so that span can draw a pressed
 * tint, and clears that state when the finger slides off or lifts. onTouchEvent maps each event to
 * a span through findSpanAt, toggles that span's highlighted flag and keeps it in pressedSpan. It
 * then invalidates the view so the span's draw state is recomputed, and passes the event on to
 * LinkMovementMethod for normal link clicks.
 */
package app.privacypolicy;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkMovementMethod extends LinkMovementMethod {

    /**
     * The span highlighted by the current gesture, or null. It is set on ACTION_DOWN and cleared
     * on move-off, up or cancel.
     */
    public @Nullable PrivacySpan pressedSpan;

    public final PrivacySpan findSpanAt(TextView widget, Spannable spannable, MotionEvent event) {
        // 计算触点对应的 TextView 局部坐标，供 Layout 定位行列使用
        int x = (int) (event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
        int y = (int) (event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
        // 根据纵向坐标定位触点所在行，再通过行内横坐标拿到文本偏移，严格映射到实际字符位置
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        PrivacySpan[] link = spannable.getSpans(offset, offset, PrivacySpan.class);
        // When several spans cover the offset, only the first one returned by getSpans is used;
        // null means the touch hit no PrivacySpan.
        return link.length == 0 ? null : link[0];
    }

    @Override
    public boolean onTouchEvent(@Nullable TextView widget, @Nullable Spannable buffer, @Nullable MotionEvent event) {
        if (widget == null || buffer == null || event == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 命中 span 时记录按压态
                PrivacySpan touched = findSpanAt(widget, buffer, event);
                if (touched != null) {
                    touched.setHighlighted(true);
                }
                pressedSpan = touched;
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑出按压的 span 时取消按压态
                PrivacySpan current = findSpanAt(widget, buffer, event);
                // Moving within the same span keeps the highlight. Once it is cleared, moving back
                // in does not restore it, because only ACTION_DOWN sets pressedSpan.
                if (pressedSpan != null && !Intrinsics.areEqual(pressedSpan, current)) {
                    pressedSpan.setHighlighted(false);
                    pressedSpan = null;
                }
                break;
            default:
                // ACTION_UP / CANCEL 等场景统一收敛，确保不会残留按压态
                if (pressedSpan != null) {
                    pressedSpan.setHighlighted(false);
                }
                pressedSpan = null;
                break;
        }
        // Redraw so the span's updateDrawState picks up the changed highlighted flag.
        widget.invalidate();
        return super.onTouchEvent(widget, buffer, event);
    }
}
