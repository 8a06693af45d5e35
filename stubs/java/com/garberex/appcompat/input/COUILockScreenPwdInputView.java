// Stand-in for the vendor UI library's lock-screen PIN input (a LinearLayout).
package com.garberex.appcompat.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub adds no child views and handles no input, unlike the library's view, which shows and
 * takes the entered PIN.
 */
public class COUILockScreenPwdInputView extends android.widget.LinearLayout {
    public COUILockScreenPwdInputView(Context context) {
        super(context);
    }

    public COUILockScreenPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
