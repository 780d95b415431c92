/*
 * Shows the joined-circles list and the created-circles list in one container, one at a time,
 * switched by two text tabs. onCreate adds both fragments in one transaction and then calls
 * show(false), so the joined list is seen first; show hides one fragment, shows the other, and
 * colors the active tab colorPrimary and the other main_text9.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.fragment.circle.JoinCircleFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MyCreateCircleFragment;

/**
 * My circles: the ones joined and the ones created, one list at a time.
 */
public class MyCircleActivity extends AppCompatActivity {
    /**
     * Both fragments live as long as the activity; switching only hides and shows them, so neither
     * is rebuilt on a tap.
     */
    private final Fragment joined = new JoinCircleFragment();
    private final Fragment created = new MyCreateCircleFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle);
        // commitNow attaches both at once, so the show(false) below can hide a fragment that is
        // already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_my_circle, joined)
                .add(R.id.fl_my_circle, created)
                .commitNow();
        findViewById(R.id.tv_my_circle_joined).setOnClickListener(v -> show(false));
        findViewById(R.id.tv_my_circle_created).setOnClickListener(v -> show(true));
        show(false);
    }

    private void show(boolean showCreated) {
        getSupportFragmentManager().beginTransaction()
                .hide(showCreated ? joined : created)
                .show(showCreated ? created : joined)
                .commitNow();
        ((TextView) findViewById(R.id.tv_my_circle_joined)).setTextColor(ContextCompat.getColor(this,
                showCreated ? R.color.main_text9 : R.color.colorPrimary));
        ((TextView) findViewById(R.id.tv_my_circle_created)).setTextColor(ContextCompat.getColor(this,
                showCreated ? R.color.colorPrimary : R.color.main_text9));
    }
}
