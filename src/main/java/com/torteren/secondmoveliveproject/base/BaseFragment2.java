/*
 * Leaves making the view to the subclass and, once the view exists, runs its set-up in three fixed
 * steps, so listeners are attached before data loading can fill the views.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page that makes its own view; once it is made, initView, initListener and initData run in
 * that order.
 */
public abstract class BaseFragment2 extends Fragment {
    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /** Drops views a subclass keeps for its view. */
    public void clearViewCache() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }
}
