// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not served here: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Year / month / day picker; confirm reports the chosen day as a Date. */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, String titleText, int titleColor, OnTimeSelectListener listener,
                          Calendar startDate, Calendar endDate) {
        super(context, titleText, titleColor);
        this.listener = listener;
        datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
    }

    @Override
    protected View getContentView() {
        return datePicker;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (listener == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(chosen.getTime(), submitView);
    }
}
