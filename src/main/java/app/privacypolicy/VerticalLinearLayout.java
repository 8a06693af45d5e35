/*
 * Provides a LinearLayout fixed to vertical orientation with force-dark turned off for the view.
 * It also provides a nested layout that passes each child through PrivacyPolicyViewKt.applySpacing
 * before adding it. The three shorter constructors chain down to the four-argument one, so
 * orientation and the force-dark setting apply however the view is created, including XML
 * inflation with attributes.
 */
package app.privacypolicy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import navbar.NavBarUtil;

/**
 * 封装为纯垂直 LinearLayout 的自定义布局，构造时默认设置 vertical 方向。
 */
public class VerticalLinearLayout extends LinearLayout {
    public VerticalLinearLayout(@NotNull Context context) {
        this(context, null);
    }

    public VerticalLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VerticalLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
        // Runs after setOrientation, so it is applied on every construction path.
        NavBarUtil.setForceDarkAllowed(this, false);
    }

    /**
     * 声明为 final，子类不可覆盖。
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 添加子项前先交由 PrivacyPolicyViewKt 处理。
     */
    public static final class ChildTrackingLinearLayout extends LinearLayout {
        public ChildTrackingLinearLayout(@NotNull Context context) {
            super(context);
        }

        @Override
        public void addView(@NotNull View child) {
            // Only the single-argument addView is overridden; the other addView overloads add
            // children without applySpacing.
            PrivacyPolicyViewKt.applySpacing(this, child);
            super.addView(child);
        }
    }


}
