/*
 * Connects a message-screen fragment to the views of its layout. The constructor stores nine
 * looked-up widgets in the fragment's fields. It also attaches debounced click listeners to five
 * more views, each calling one of the fragment's handler methods. Those five views stay in this
 * binder, and unbind() clears the fragment's fields and detaches the listeners, in that order.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;

public class MessageThreeFragmentCS_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); null afterwards, which unbind() reads as already
   * cleared.
   */
  private MessageThreeFragmentCS target;
  
  /**
   * These views are kept only so unbind() can remove their listeners; the fragment never receives
   * them as fields.
   */
  private View viewLlSystemMessage;
  
  private View viewLlTerrace;
  
  private View viewLlService;
  
  private View viewLlTract;
  
  private View viewRlClearMessage;
  
  /**
   * Every id must exist under the given root view with the expected type. Otherwise the lookup
   * throws IllegalStateException naming the field or method from its description, and the fields
   * set before that point stay set.
   */
  public MessageThreeFragmentCS_ViewBinding(final MessageThreeFragmentCS target, View view) {
    this.target = target;
    target.mConversationLayout = Utils.findRequiredViewAsType(view, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.user_linyout = Utils.findRequiredViewAsType(view, R.id.user_linyout, "field 'user_linyout'", RelativeLayout.class);
    target.tv_systemTime = Utils.findRequiredViewAsType(view, R.id.tv_systemTime, "field 'tv_systemTime'", TextView.class);
    target.tv_systemTitle = Utils.findRequiredViewAsType(view, R.id.tv_systemTitle, "field 'tv_systemTitle'", TextView.class);
    target.tv_pingtaiHD = Utils.findRequiredViewAsType(view, R.id.tv_pingtaiHD, "field 'tv_pingtaiHD'", TextView.class);
    target.tv_pingtaiTitle = Utils.findRequiredViewAsType(view, R.id.tv_pingtaiTitle, "field 'tv_pingtaiTitle'", TextView.class);
    target.iv_xiaoxiZW = Utils.findRequiredViewAsType(view, R.id.iv_xiaoxiZW, "field 'iv_xiaoxiZW'", ImageView.class);
    target.rvIntimacy = Utils.findRequiredViewAsType(view, R.id.rv_intimacy, "field 'rvIntimacy'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, com.wanban.wuta.R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The clickable views from here on are bound only for their listeners; unlike the earlier
    // lookups, none is written to a fragment field.
    View clickView = Utils.findRequiredView(view, R.id.ll_systemMessage, "method 'll_systemMessage'");
    viewLlSystemMessage = clickView;
    // A debounced listener ignores a click that lands while an earlier debounced click is still
    // pending, so a rapid repeat calls ll_systemMessage() just once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_systemMessage();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_Terrace, "method 'll_Terrace'");
    viewLlTerrace = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_Terrace();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_service, "method 'll_service'");
    viewLlService = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_service();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_tract, "method 'll_tract'");
    viewLlTract = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_tract();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.rl_clearMessage, "method 'rl_clearMessage'");
    viewRlClearMessage = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.rl_clearMessage();
          }
        });
  }
  
  @Override
  public void unbind() {
    // Copying target and testing it for null means only the first unbind() clears anything; a
    // later call reaches the throw below.
    MessageThreeFragmentCS messageThreeFragmentCS = this.target;
    if (messageThreeFragmentCS != null) {
      this.target = null;
      messageThreeFragmentCS.mConversationLayout = null;
      messageThreeFragmentCS.user_linyout = null;
      messageThreeFragmentCS.tv_systemTime = null;
      messageThreeFragmentCS.tv_systemTitle = null;
      messageThreeFragmentCS.tv_pingtaiHD = null;
      messageThreeFragmentCS.tv_pingtaiTitle = null;
      messageThreeFragmentCS.iv_xiaoxiZW = null;
      messageThreeFragmentCS.rvIntimacy = null;
      messageThreeFragmentCS.mRefreshLayout = null;
      // Removing each listener releases the anonymous class that refers to the fragment, so the
      // view tree stops keeping the fragment alive after unbind.
      this.viewLlSystemMessage.setOnClickListener(null);
      this.viewLlSystemMessage = null;
      this.viewLlTerrace.setOnClickListener(null);
      this.viewLlTerrace = null;
      this.viewLlService.setOnClickListener(null);
      this.viewLlService = null;
      this.viewLlTract.setOnClickListener(null);
      this.viewLlTract = null;
      this.viewRlClearMessage.setOnClickListener(null);
      this.viewRlClearMessage = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
