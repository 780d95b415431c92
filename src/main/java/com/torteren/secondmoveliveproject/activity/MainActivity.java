/*
 * Sends the user to QuickLoginActivity and closes itself when no token is stored. Otherwise it
 * wires the four tab views so a tap calls selectTab. selectTab hides the current page and adds the
 * chosen one on first use, or shows it again later, so each page keeps its state while hidden. It
 * then colors the active tab and records it in current.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity;
import com.torteren.secondmoveliveproject.fragment.HomePageOneFragment;
import com.torteren.secondmoveliveproject.fragment.MessageThreeFragmentCSSJ;
import com.torteren.secondmoveliveproject.fragment.dynamic.SpecialCrowdWorldFragment;
import com.torteren.secondmoveliveproject.fragment.MineFourFragmentCSSJ1;

/**
 * The launcher: the main tabs (home, dynamics, messages, mine) over one container; a tab's page
 * is created when first shown and then shown and hidden. Without a stored token it opens
 * sign-in instead.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i of tabIds, pages and createPage's cases always refer to the same tab: 0 home, 1
     * dynamics, 2 messages, 3 mine.
     */
    private final int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_dynamic, R.id.tv_tab_message, R.id.tv_tab_mine};
    private final Fragment[] pages = new Fragment[tabIds.length];
    /**
     * -1 means no page is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is checked before any layout is set, and the early return after finish keeps
        // the tabs from being built.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "token", ""))) {
            startActivity(new Intent(this, QuickLoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabIds.length; i++) {
            // The loop variable is copied into a local so each listener captures its own tab
            // index.
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    /** The page of a tab. */
    private Fragment createPage(int index) {
        // Index 3 and any other value fall to the default case and create the mine page.
        switch (index) {
            case 0:
                return new HomePageOneFragment();
            case 1:
                return new SpecialCrowdWorldFragment();
            case 2:
                return new MessageThreeFragmentCSSJ();
            default:
                return new MineFourFragmentCSSJ1();
        }
    }

    public void selectTab(int index) {
        // Tapping the tab already shown does nothing, so its page is neither re-added nor shown
        // twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        // A page is created and added only on its first selection; later selections just show the
        // existing instance.
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.fl_main_container, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        // commitNow applies the hide and add or show at once, before the tab colors and current
        // are updated.
        transaction.commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.main_text9));
        }
        // Updated only after the transaction, so the next call hides this page.
        current = index;
    }
}
