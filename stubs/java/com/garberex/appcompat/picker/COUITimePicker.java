// Stand-in for the vendor UI library's date-and-time picker (COUITimePicker, a LinearLayout with a
// DatePicker and a TimePicker): setTimePicker(calendar) shows a time, and the listener
// OnTimeChangeListener is told the picked time after each change.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class COUITimePicker extends LinearLayout {
    /** Told the picked time after each change. */
    public interface OnTimeChangeListener {
        void onTimeChange(View view, Calendar calendar);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeChangeListener listener;
    private boolean updating;

    public COUITimePicker(Context context) {
        this(context, null);
    }

    public COUITimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(datePicker);
        addView(timePicker);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), (v, y, m, d) -> {
                    calendar.set(y, m, d);
                    notifyChanged();
                });
        timePicker.setOnTimeChangedListener((v, h, min) -> {
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, min);
            notifyChanged();
        });
    }

    public void setTimePicker(Calendar time) {
        updating = true;
        calendar.setTimeInMillis(time.getTimeInMillis());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        updating = false;
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener l) {
        listener = l;
    }

    private void notifyChanged() {
        if (!updating && listener != null) {
            listener.onTimeChange(this, getCalendar());
        }
    }
}
