// Stand-in for the vendor UI library's search bar (a LinearLayout): a search field
// (getSearchView(), an androidx SearchView) and a functional "cancel" button. State 0 = normal,
// 1 = editing; S(state) changes it with a short fade of the button, R(state) at once. Q(listener)
// registers a state listener OnStateChangeListener (told old and new state, onStateChange); when that
// listener is also an OnCancelButtonClickListener it is asked (onClickCancel()) on a cancel-button tap
// that the caller did not take over.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class COUISearchViewAnimate extends LinearLayout {
    /** Told each state change. */
    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    /** Asked when the search is cancelled; true = handled. */
    public interface OnCancelButtonClickListener {
        boolean onClickCancel();
    }

    /** The search field, giving access to its text view. */
    public static class SearchComponent extends SearchView {
        public SearchComponent(Context context) {
            super(context);
        }

        public TextView getSearchAutoComplete() {
            return findViewById(androidx.appcompat.R.id.search_src_text);
        }
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final SearchComponent searchView;
    private final TextView functionalButton;
    private final List<OnStateChangeListener> stateListeners = new ArrayList<>();
    private OnCancelButtonClickListener cancelListener;
    private int state = STATE_NORMAL;
    private boolean iconCanAnimate = true;

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchView = new SearchComponent(context);
        functionalButton = new TextView(context);
        functionalButton.setText(android.R.string.cancel);
        functionalButton.setVisibility(GONE);
        functionalButton.setOnClickListener(v -> {
            if (cancelListener == null || !cancelListener.onClickCancel()) {
                S(STATE_NORMAL);
            }
        });
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SearchComponent getSearchView() {
        return searchView;
    }

    public TextView getFunctionalButton() {
        return functionalButton;
    }

    public int getSearchState() {
        return state;
    }

    public void setIconCanAnimate(boolean canAnimate) {
        iconCanAnimate = canAnimate;
    }

    /** Changes state with a short animation. */
    public void S(int newState) {
        if (newState == state) {
            return;
        }
        apply(newState);
        if (iconCanAnimate && newState == STATE_EDIT) {
            functionalButton.setAlpha(0f);
            functionalButton.animate().alpha(1f).setDuration(150).start();
        }
    }

    /** Changes state at once. */
    public void R(int newState) {
        if (newState != state) {
            apply(newState);
        }
    }

    private void apply(int newState) {
        int old = state;
        state = newState;
        functionalButton.setVisibility(newState == STATE_EDIT ? VISIBLE : GONE);
        if (newState == STATE_EDIT) {
            searchView.setIconified(false);
            searchView.requestFocus();
        } else {
            searchView.setQuery("", false);
            searchView.clearFocus();
        }
        for (OnStateChangeListener l : new ArrayList<>(stateListeners)) {
            l.onStateChange(old, newState);
        }
    }

    /** Adds a state listener (also the cancel listener when it is an OnCancelButtonClickListener). */
    public void Q(OnStateChangeListener listener) {
        stateListeners.add(listener);
        if (listener instanceof OnCancelButtonClickListener) {
            cancelListener = (OnCancelButtonClickListener) listener;
        }
    }
}
