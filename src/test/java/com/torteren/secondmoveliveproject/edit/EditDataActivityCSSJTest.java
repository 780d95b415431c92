/*
 * Runs the shared EditJobsTest cases against EditDataActivityCSSJ by returning it from screen().
 */
package com.torteren.secondmoveliveproject.edit;

import android.app.Activity;

import com.torteren.secondmoveliveproject.activity.mine.EditDataActivityCSSJ;

public class EditDataActivityCSSJTest extends EditJobsTest {
    @Override
    protected Class<? extends Activity> screen() {
        return EditDataActivityCSSJ.class;
    }
}
