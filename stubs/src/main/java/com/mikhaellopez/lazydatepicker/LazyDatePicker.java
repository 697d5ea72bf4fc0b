// Stand-in for LazyDatePicker (com.mikhaellopez.lazydatepicker.LazyDatePicker), not served here: a
// view whose focus button (R.id.btn_lazy_date_picker_on_focus, layout in stubs/res) opens a date
// dialog limited to the min and max dates; the picked date is shown on the button and reported to
// the OnDatePickListener.
package com.mikhaellopez.lazydatepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import top.thehype.android.R;

public class LazyDatePicker extends FrameLayout {
    public interface OnDatePickListener {
        void onDatePick(Date dateSelected);
    }

    private final Button button;
    private Date minDate;
    private Date maxDate;
    private OnDatePickListener listener;
    private DatePickerDialog dialog;

    public LazyDatePicker(Context context) {
        this(context, null);
    }

    public LazyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_lazy_date_picker, this);
        button = findViewById(R.id.btn_lazy_date_picker_on_focus);
        button.setOnClickListener(v -> openDialog());
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        applyRange();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        applyRange();
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    private void openDialog() {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(getContext(),
                (view, year, month, day) -> pick(new GregorianCalendar(year, month, day).getTime()),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        applyRange();
        dialog.show();
    }

    /** Limits an open dialog too, since the range may be set after the button was clicked. */
    private void applyRange() {
        if (dialog == null) return;
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTime());
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.getTime());
    }

    private void pick(Date date) {
        button.setText(DateFormat.getDateInstance().format(date));
        if (listener != null) listener.onDatePick(date);
    }
}
