// Stand-in for the vendor UI library's choice list adapter: the rows of a single- or multi-choice
// dialog list. Each row is inflated from the given layout (a CheckedTextView, or a layout holding
// one with id android:id/text1 and optionally android:id/summary), shows its item text and
// summary, and is checked from a state array the caller can read and change
// (getCheckBoxStates). In a multi-choice list a row tap flips its state; a single-choice list
// leaves the states to the caller's click listener. Rows marked disabled are not enabled.
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

public class ChoiceListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutRes;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checkBoxStates;
    private final boolean[] disabledStates;
    private final boolean multiChoice;

    public ChoiceListAdapter(Context context, int layoutRes, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkBoxStates, boolean multiChoice) {
        this(context, layoutRes, items, summaries, checkBoxStates, null, multiChoice);
    }

    public ChoiceListAdapter(Context context, int layoutRes, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkBoxStates, boolean[] disabledStates, boolean multiChoice) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items == null ? new CharSequence[0] : items;
        this.summaries = summaries;
        this.checkBoxStates = checkBoxStates == null ? new boolean[this.items.length] : checkBoxStates;
        this.disabledStates = disabledStates;
        this.multiChoice = multiChoice;
    }

    public boolean[] getCheckBoxStates() {
        return checkBoxStates;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return disabledStates == null || position >= disabledStates.length || !disabledStates[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        View textView = row.findViewById(android.R.id.text1);
        if (textView == null) {
            textView = row;
        }
        if (textView instanceof TextView) {
            ((TextView) textView).setText(items[position]);
        }
        View summaryView = row.findViewById(android.R.id.summary);
        if (summaryView instanceof TextView) {
            CharSequence summary = summaries != null && position < summaries.length ? summaries[position] : null;
            ((TextView) summaryView).setText(summary);
            summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        }
        boolean checked = position < checkBoxStates.length && checkBoxStates[position];
        Checkable checkable = row instanceof Checkable ? (Checkable) row
                : textView instanceof Checkable ? (Checkable) textView : null;
        if (checkable != null) {
            checkable.setChecked(checked);
        }
        row.setEnabled(isEnabled(position));
        if (multiChoice) {
            row.setOnClickListener(v -> {
                if (position < checkBoxStates.length && isEnabled(position)) {
                    checkBoxStates[position] = !checkBoxStates[position];
                    notifyDataSetChanged();
                }
            });
        }
        return row;
    }
}
