/*
 * Feeds a choice dialog's rows from parallel arrays indexed by position: items, optional
 * summaries, check states and disabled flags. getView fills a row from them. In multi-choice mode
 * the row's click listener flips that row's entry in the check-state array and redraws. Because
 * the adapter holds the caller's own array, the caller can read the result from that array or from
 * getCheckBoxStates().
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * List adapter of the choice dialogs (DialogUtil, ShowBottomDialogHelper): one row per item from
 * the given layout (text in android:id/text1, check mark in android:id/checkbox). Each row keeps its
 * checked state in getCheckBoxStates(); a multi-choice list toggles the state of a tapped row, a
 * single-choice list leaves that to the dialog's click listener. Rows flagged disabled don't take taps.
 */
public class ChoiceListAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutRes;
    private final CharSequence[] mItems;
    private final CharSequence[] mSummaries;
    private final boolean[] mCheckBoxStates;
    private final boolean[] mDisabledStates;
    private final boolean mIsMultiChoice;

    public ChoiceListAdapter(Context context, int layoutRes, CharSequence[] items, CharSequence[] summaries, boolean[] checkBoxStates, boolean isMultiChoice) {
        this(context, layoutRes, items, summaries, checkBoxStates, null, isMultiChoice);
    }

    public ChoiceListAdapter(Context context, int layoutRes, CharSequence[] items, CharSequence[] summaries, boolean[] checkBoxStates, boolean[] disabledStates, boolean isMultiChoice) {
        mContext = context;
        mLayoutRes = layoutRes;
        // A null item array becomes empty, so getCount returns 0 and no rows are drawn.
        mItems = items != null ? items : new CharSequence[0];
        mSummaries = summaries;
        // The caller's array itself when one is given, so toggles write through to it; otherwise a
        // new all-false array sized to the items.
        mCheckBoxStates = checkBoxStates != null ? checkBoxStates : new boolean[mItems.length];
        mDisabledStates = disabledStates;
        mIsMultiChoice = isMultiChoice;
    }

    public boolean[] getCheckBoxStates() {
        return mCheckBoxStates;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows past the end of the disabled array, or with no array at all, count as enabled: with
        // {false, true}, rows 0 and 2 are enabled and row 1 is not.
        return mDisabledStates == null || position >= mDisabledStates.length || !mDisabledStates[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list passes one; the text, check state and enabled state are
        // all set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        // A summary shows only when the array has a non-null entry for this row; it goes on a
        // second line under the item text.
        CharSequence summary = mSummaries != null && position < mSummaries.length ? mSummaries[position] : null;
        text.setText(summary == null ? mItems[position] : mItems[position] + "\n" + summary);
        View check = view.findViewById(android.R.id.checkbox);
        // Layouts without a CompoundButton at android:id/checkbox show text only.
        if (check instanceof CompoundButton) {
            ((CompoundButton) check).setChecked(position < mCheckBoxStates.length && mCheckBoxStates[position]);
            // The check mark takes no clicks or focus, so taps reach the row view, whose listener
            // does the toggling.
            check.setClickable(false);
            check.setFocusable(false);
        }
        view.setEnabled(isEnabled(position));
        if (mIsMultiChoice) {
            view.setOnClickListener(v -> {
                // Flips the stored state; notifyDataSetChanged then redraws the rows, so the check
                // mark follows.
                mCheckBoxStates[position] = !mCheckBoxStates[position];
                notifyDataSetChanged();
            });
        }
        return view;
    }
}
