/*
 * Stand-in for the beauty SDK's settings screen (a native camera-effects SDK, not run here): it
 * opens once the SDK's two resource archives are downloaded, and shows a title.
 */
package com.cosmos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class YZBeautyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("美颜设置");
        setContentView(title);
    }
}
