/*
 * Runs the shared EditJobsTest cases against EditDataActivity by returning it from screen().
 */
package com.torteren.secondmoveliveproject.edit;

import android.app.Activity;

import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;

public class EditDataActivityTest extends EditJobsTest {
    @Override
    protected Class<? extends Activity> screen() {
        return EditDataActivity.class;
    }
}
