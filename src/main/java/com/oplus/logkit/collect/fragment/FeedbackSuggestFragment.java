/*
 * Preference fragment that reuses the parent feedback screen but hides two parts of it: the
 * preference keyed by pref_feedback_commit_upload_log_parent, and the bottom divider line.
 */
package com.oplus.logkit.collect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.oplus.logkit.collect.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSuggestFragment extends FeedbackOpinionFragment {

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // The parent must build the preference hierarchy first; otherwise findPreference has
        // nothing to search and returns null.
        super.onCreatePreferences(savedInstanceState, rootKey);
        Preference preference = findPreference(getString(R.string.pref_feedback_commit_upload_log_parent));
        if (preference != null) {
            preference.setVisible(false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        View btmLine = inflate != null ? inflate.findViewById(R.id.btm_divider_line) : null;
        if (btmLine != null) {
            // INVISIBLE rather than GONE, so the line keeps its layout space and the surrounding
            // views stay where the parent layout places them.
            btmLine.setVisibility(View.INVISIBLE);
        }
        return inflate;
    }
}
