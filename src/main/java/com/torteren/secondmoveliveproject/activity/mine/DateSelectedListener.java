/*
 * Writes the date chosen in the picker into tv_birthday as year-month-day, then submits it through
 * updateUserInfo.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.dialog.DatePickerDialog;

final class DateSelectedListener implements DatePickerDialog.OnDateSelectedListener {

    final EditDataActivityCSSJ activity;

    DateSelectedListener(final EditDataActivityCSSJ editDataActivityCSSJ) {
        this.activity = editDataActivityCSSJ;
    }

    @Override
    public final void onDateSelected(final int[] array) {
        // updateType is set to 3 before updateUserInfo runs.
        this.activity.updateType = 3;
        // A month or day at or below 9 gets a leading zero, so 3 becomes "03" while 11 stays "11".
        this.activity.tv_birthday.setText(new StringBuilder().append(array[0]).append("-").append((array[1] <= 9) ? ("0" + array[1]) : Integer.valueOf(array[1])).append("-").append((array[2] <= 9) ? ("0" + array[2]) : Integer.valueOf(array[2])).toString());
        this.activity.updateUserInfo();
    }
}
