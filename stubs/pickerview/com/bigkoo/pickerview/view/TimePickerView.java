// Stand-in for Android-PickerView's TimePickerView: hands on to Android's DatePickerDialog and
// then TimePickerDialog, as the type flags ask, starting from now; seconds become 0.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void show() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type[0] || type[1] || type[2]) {
            new DatePickerDialog(context, (v, y, m, d) -> {
                c.set(y, m, d);
                showTime(c);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime(c);
        }
    }

    private void showTime(Calendar c) {
        // The seconds flag type[5] is never asked for, so seconds stay 0, and the View passed to
        // the listener is always null here.
        if (type[3] || type[4]) {
            new TimePickerDialog(context, (v, h, min) -> {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                listener.onTimeSelect(c.getTime(), null);
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        } else {
            listener.onTimeSelect(c.getTime(), null);
        }
    }
}
