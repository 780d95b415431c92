package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date in three wheels (year, month, day) with cancel and confirm; confirm closes the dialog and
 * hands the date on. The date shown first is given as positions counted from zero (year 1, January
 * and the 1st are 0), the latest date as plain values; the wheels go no further than it.
 */
public class DatePickerDialog {
    public interface OnDateSelectedListener {
        /** {year, month 1-12, day}; by default handed to the three-number form. */
        default void onDateSelected(int[] date) {
            onDateSelected(date[0], date[1] - 1, date[2]);
        }

        /** The month counted from zero. */
        default void onDateSelected(int year, int month, int day) {
        }
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            NumberPicker year = wheel(1900, maxYear, selectYear + 1);
            NumberPicker month = wheel(1, 12, selectMonth + 1);
            NumberPicker day = wheel(1, 31, selectDay + 1);
            NumberPicker.OnValueChangeListener limit = (picker, oldValue, newValue) -> limit(year, month, day);
            year.setOnValueChangedListener(limit);
            month.setOnValueChangedListener(limit);
            limit(year, month, day);
            LinearLayout wheels = new LinearLayout(context);
            wheels.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(button("取消", v -> dialog.dismiss()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button("确定", v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
                }
            }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(buttons);
            root.addView(wheels);
            dialog.setContentView(root);
            return dialog;
        }

        private NumberPicker wheel(int min, int max, int value) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(value);
            return wheel;
        }

        private TextView button(String text, android.view.View.OnClickListener click) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 24, 0, 24);
            button.setOnClickListener(click);
            return button;
        }

        /** Months past the latest one, and days past the month's end or the latest day, go. */
        private void limit(NumberPicker year, NumberPicker month, NumberPicker day) {
            month.setMaxValue(year.getValue() == maxYear ? maxMonth : 12);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.setMaxValue(year.getValue() == maxYear && month.getValue() == maxMonth ? Math.min(days, maxDay) : days);
        }
    }
}
