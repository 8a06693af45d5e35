/*
 * Base preference-list fragment that stores the context it is attached to, as the plain base
 * fragment does. Once the list view is created, it hides both scroll bars and removes item
 * animations when the list is a COUIRecyclerView. getMContext throws the Kotlin
 * uninitialized-property exception if read before onAttach, and setMContext rejects null.
 */
package com.oplus.logkit.dependence.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import preference.PreferenceListFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public class BasePreferenceFragment extends PreferenceListFragment {
    protected Context mContext;

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        setMContext(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getListView is valid only after super.onCreateView has built the list, so these calls
        // must follow it.
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setHorizontalScrollBarEnabled(false);
        RecyclerView recyclerView = getListView();
        COUIRecyclerView coUIRecyclerView = null;
        // Other RecyclerView types keep their default item animator; only the COUI list has it set
        // to null, which stops change animations when rows rebind.
        if (recyclerView instanceof COUIRecyclerView) {
            coUIRecyclerView = (COUIRecyclerView) recyclerView;
        }
        if (coUIRecyclerView != null) {
            coUIRecyclerView.setItemAnimator(null);
        }
        return view;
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
