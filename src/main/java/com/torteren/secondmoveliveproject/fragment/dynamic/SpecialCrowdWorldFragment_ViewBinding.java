/*
 * Binds the RecyclerView with id recy_hotView from the fragment's root view into the fragment's
 * recy_hotView field, and clears that field on unbind.
 */
package com.torteren.secondmoveliveproject.fragment.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class SpecialCrowdWorldFragment_ViewBinding implements Unbinder {
    private SpecialCrowdWorldFragment target;

    public SpecialCrowdWorldFragment_ViewBinding(SpecialCrowdWorldFragment specialCrowdWorldFragment, View view) {
        this.target = specialCrowdWorldFragment;
        // ButterKnife's findRequiredViewAsType fails at bind time if the view is missing or is not
        // a RecyclerView.
        specialCrowdWorldFragment.recy_hotView = Utils.findRequiredViewAsType(view, R.id.recy_hotView, "field 'recy_hotView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SpecialCrowdWorldFragment specialCrowdWorldFragment = this.target;
        if (specialCrowdWorldFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so any later unbind call takes the throwing branch above.
        this.target = null;
        specialCrowdWorldFragment.recy_hotView = null;
    }
}
