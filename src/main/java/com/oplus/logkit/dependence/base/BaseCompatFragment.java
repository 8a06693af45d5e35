/*
 * Base fragment that keeps the context it is attached to in mContext. If getMContext is read
 * before the first onAttach, it throws the Kotlin uninitialized-property exception instead of
 * returning null, so its trailing return null is never reached.
 */
package com.oplus.logkit.dependence.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public class BaseCompatFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        setMContext(context);
    }

    @NotNull
    public final Context getMContext() {
        Context context = this.mContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        return null;
    }

    public final void setMContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }
}
