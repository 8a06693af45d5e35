/*
 * Wires a suggestion popup to an EditText and keeps its contents in step with focus and typing.
 * attachAll builds an AutoCompletePopup from a copy of the suggestions and sets it to write a
 * picked item's text into the field. It also installs a focus listener and, optionally, a
 * TextWatcher. On each edit the watcher refills the popup's item list from the optional
 * SuggestionFilter or from a substring match, and an empty field shows the history list instead.
 * showPopup and the static showSuggestions fill the popup with a given list and show it after a
 * short delay, a path that CursorTouchListener also uses.
 */
package autocomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garberex.appcompat.edittext.COUIEditText;
import com.support.component.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteHelper {
    /**
     * Delay in milliseconds between filling the popup in showPopup and actually showing it.
     */
    public static final int DELAY_MILLIS = 300;

    /**
     * One popup row: the text written into the field when the row is chosen, an optional hint and
     * icon shown beside it, and whether the row offers a delete button.
     */
    public static class Suggestion {
        public String text;
        public String hint;
        public android.graphics.drawable.Drawable icon;
        public boolean deletable;

        public boolean isDeletable() {
            return this.deletable;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String getHint() {
            return this.hint;
        }

        public String getText() {
            return this.text;
        }

        public Suggestion(String text) {
            this(text, null);
        }

        public Suggestion(String text, String hint) {
            this(text, hint, null);
        }

        public Suggestion(String text, String hint, android.graphics.drawable.Drawable icon) {
            this(text, hint, icon, false);
        }

        public Suggestion(String text, String hint, android.graphics.drawable.Drawable icon, boolean deletable) {
            this.text = text;
            this.hint = hint;
            this.icon = icon;
            this.deletable = deletable;
        }

        /**
         * Static accessor used by the item click handler below; a null suggestion throws
         * NullPointerException.
         */
        public static String textOf(Suggestion suggestion) {
            return suggestion.text;
        }
    }
    /**
     * When set, replaces the default substring matching; the returned list becomes the popup's
     * entire contents for the current text.
     */
    public interface SuggestionFilter {
        List<Suggestion> afterTextChanged(Editable editable);
    }

    /**
     * Read on every text change, so setting it after attaching still takes effect for later edits.
     */
    public SuggestionFilter filter;
    public AutoCompleteHelper() {

    }

    public void setFilter(SuggestionFilter f) {
        filter = f;
    }

    /**
     * The attach overloads fill in defaults: no history, no extra focus listener, and showing on
     * text change enabled.
     */
    public AutoCompletePopup attach(Context context, EditText editText, List<Suggestion> suggestionList) {
        return attachWithHistory(context, editText, null, suggestionList);
    }

    public AutoCompletePopup attachWithHistory(Context context, EditText editText, List<Suggestion> history, List<Suggestion> suggestionList) {
        return attachWithFocusListener(context, editText, history, suggestionList, null);
    }

    public AutoCompletePopup attachWithFocusListener(Context context, EditText editText, List<Suggestion> history, List<Suggestion> suggestionList, View.OnFocusChangeListener focusListener) {
        return attachAll(context, editText, history, suggestionList, focusListener, true);
    }

    /**
     * Returns null without touching the field when there is nothing to suggest or no field, so
     * callers must check the result. Otherwise returns the popup, which the caller keeps for later
     * calls such as showPopup.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AutoCompletePopup attachAll(Context context, EditText editText, List<Suggestion> history, List<Suggestion> suggestionList, View.OnFocusChangeListener focusListener, boolean autoShowOnTextChanged) {
        if (suggestionList == null || suggestionList.isEmpty() || editText == null) {
            return null;
        }
        // The popup gets a copy because its item list is cleared and refilled on each edit, while
        // the default matching below keeps rereading the full suggestionList.
        List<Suggestion> suggestions = new ArrayList<>();
        suggestions.addAll(suggestionList);

        AutoCompletePopup popup = new AutoCompletePopup(context);
        // Top and bottom list offsets come from dimension resources; the horizontal offsets are
        // zero.
        int listOffsetTop = context.getResources().getDimensionPixelOffset(R.dimen.coui_auto_complete_popup_list_offset_top);
        int listOffsetBottom = context.getResources().getDimensionPixelOffset(R.dimen.coui_auto_complete_popup_list_offset_bottom);
        popup.setListOffset(0, listOffsetTop, 0, listOffsetBottom);
        popup.setItemList(suggestions);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions beyond the popup's current item list are ignored.
                if (i < popup.getItemList().size()) {
                    // The flag must be set before setText. setText fires afterTextChanged, which
                    // sees the flag, clears it and dismisses the popup instead of refiltering on
                    // the chosen text.
                    popup.setItemSelected(true);
                    Suggestion s = popup.getItemList().get(i);
                    editText.setText(Suggestion.textOf(s));
                }
            }
        });

        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The caller's listener runs first, then the popup reacts. Losing focus dismisses
                // a visible popup, and gaining focus with a non-empty history shows the history
                // after the delay.
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
                if (!hasFocus && popup.isShowing()) {
                    popup.dismiss();
                } else if (hasFocus && history != null && history.size() > 0) {
                    showSuggestions(AutoCompleteHelper.this, popup, history, editText);
                }
            }
        };
        // COUIEditText takes the listener through its own setter rather than
        // setOnFocusChangeListener.
        if (editText instanceof COUIEditText) {
            ((COUIEditText) editText).setEditFocusChangeListener(listener);
        } else {
            editText.setOnFocusChangeListener(listener);
        }
        if (autoShowOnTextChanged) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable editable) {
                    // Worked case with the default matching and suggestions "apple" and
                    // "pineapple": typing "pine" keeps only "pineapple", and "app" keeps both.
                    // Matching is case-sensitive, so "App" keeps neither and the popup is
                    // dismissed.
                    if (editable.length() > 0) {
                        if (popup.isItemSelected()) {
                            popup.setItemSelected(false);
                            popup.dismiss();
                            return;
                        }
                        // The popup's own list is cleared and refilled in place, then the popup is
                        // notified so its rows redraw.
                        List<Suggestion> list = popup.getItemList();
                        list.clear();
                        if (filter != null) {
                            list.addAll(filter.afterTextChanged(editable));
                        } else {
                            for (Suggestion str : suggestionList) {
                                if (str.getText().contains(editable.toString())) {
                                    list.add(str);
                                }
                            }
                        }
                        popup.notifyDataSetChanged();
                        if (!list.isEmpty()) {
                            // A popup that is already visible is repositioned through updateWindow
                            // instead of being shown a second time.
                            if (popup.isShowing()) {
                                popup.updateWindow(editText, false);
                            } else {
                                popup.show(editText);
                            }
                        } else {
                            popup.dismiss();
                        }
                    } else if (history != null && history.size() > 0) {
                        List<Suggestion> list = popup.getItemList();
                        list.clear();
                        list.addAll(history);
                        popup.notifyDataSetChanged();
                        if (popup.isShowing()) {
                            popup.updateWindow(editText, false);
                        } else {
                            popup.show(editText);
                        }
                    } else {
                        popup.dismiss();
                    }
                }
            });
        }

        return popup;
    }


    /**
     * Does nothing for a null popup or one already showing. Otherwise it replaces the popup's
     * items with list at once and shows the popup DELAY_MILLIS later. The delayed task rechecks
     * first, since the popup may have been shown or emptied in between.
     */
    public final void showPopup(AutoCompletePopup popup, List<Suggestion> list, EditText editText) {
        if (popup != null && !popup.isShowing()) {
            List<Suggestion> target = popup.getItemList();
            target.clear();
            target.addAll(list);
            popup.notifyDataSetChanged();
            editText.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if (!popup.isShowing() && popup.getItemList().size() > 0) {
                        popup.show(editText);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * Static entry point used by the focus listener and by CursorTouchListener.
     */
    public static void showSuggestions(AutoCompleteHelper helper, AutoCompletePopup popup, List<Suggestion> history, EditText editText) {
        helper.showPopup(popup, history, editText);
    }

    /**
     * Static accessor for the filter, which is null until setFilter is called.
     */
    public static SuggestionFilter getFilter(AutoCompleteHelper helper) {
        return helper.filter;
    }
}
