/*
 * Formats the date chosen in the picker into the activity's birthday text view, then saves the
 * profile straight away.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import com.torteren.secondmoveliveproject.dialog.DatePickerDialog;

final class BirthdayPickListener implements DatePickerDialog.OnDateSelectedListener {

    private final EditDataActivity activity;

    BirthdayPickListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int[] date) {
        // dataType is set before saveUserInfo runs, so the save happens with this value in place.
        activity.dataType = 3;
        // Pads month and day to two digits but leaves the year as given: {1990, 5, 7} becomes
        // "1990-05-07", and {1990, 11, 23} becomes "1990-11-23".
        activity.tv_birthday.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
        activity.saveUserInfo();

    }
}
