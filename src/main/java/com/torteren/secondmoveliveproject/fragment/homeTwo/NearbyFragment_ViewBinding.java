/*
 * Connects NearbyFragment to its layout. The constructor looks up the recycler, the refresh layout
 * and the state layout in the inflated source view and assigns them to the fragment's fields.
 * unbind clears those fields again. findRequiredViewAsType throws when an id is missing from the
 * view tree or refers to a view of another type.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;
  
  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;
    target.recy_fujinView = Utils.findRequiredViewAsType(source, R.id.recy_fujinView, "field 'recy_fujinView'", RecyclerView.class);
    target.smartrefreshlayout_nearby = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_nearby, "field 'smartrefreshlayout_nearby'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }
  
  @Override
  public void unbind() {
    NearbyFragment nearbyFragment = this.target;
    // unbind may run only once. After the first call target is null, so a second call throws
    // IllegalStateException.
    if (nearbyFragment != null) {
      this.target = null;
      nearbyFragment.recy_fujinView = null;
      nearbyFragment.smartrefreshlayout_nearby = null;
      nearbyFragment.stateLayout = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
