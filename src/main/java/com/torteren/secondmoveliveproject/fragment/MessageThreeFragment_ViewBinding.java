/*
 * Wires a message-screen fragment's layout into its fields and click handlers. The constructor
 * finds ten required views by id and assigns them to the fragment. It then hooks five clickable
 * views to handler methods through debounced listeners, keeping each of those views here. unbind()
 * must follow construction exactly once: it nulls the fragment's fields, detaches the five
 * listeners, and throws if called again.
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

public class MessageThreeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() uses a null value to detect a
   * repeated call.
   */
  private MessageThreeFragment target;
  
  /**
   * Held just so unbind() can clear the listeners these views carry; the fragment gets no field
   * for them.
   */
  private View viewLlSystemMessage;
  
  private View viewLlTerrace;
  
  private View viewLlService;
  
  private View viewLlTract;
  
  private View viewRlClearMessage;
  
  /**
   * The root view must contain each looked-up id with a matching type. A missing or mismatched
   * view throws IllegalStateException carrying the quoted description, which leaves the fields
   * assigned up to that point in place.
   */
  public MessageThreeFragment_ViewBinding(final MessageThreeFragment target, View view) {
    this.target = target;
    target.mConversationLayout = Utils.findRequiredViewAsType(view, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.user_linyout = Utils.findRequiredViewAsType(view, R.id.user_linyout, "field 'user_linyout'", RelativeLayout.class);
    target.tv_systemTime = Utils.findRequiredViewAsType(view, R.id.tv_systemTime, "field 'tv_systemTime'", TextView.class);
    target.tv_systemTitle = Utils.findRequiredViewAsType(view, R.id.tv_systemTitle, "field 'tv_systemTitle'", TextView.class);
    target.tv_pingtaiHD = Utils.findRequiredViewAsType(view, R.id.tv_pingtaiHD, "field 'tv_pingtaiHD'", TextView.class);
    target.tv_pingtaiTitle = Utils.findRequiredViewAsType(view, R.id.tv_pingtaiTitle, "field 'tv_pingtaiTitle'", TextView.class);
    target.iv_xiaoxiZW = Utils.findRequiredViewAsType(view, R.id.iv_xiaoxiZW, "field 'iv_xiaoxiZW'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, com.wanban.wuta.R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvIntimacy = Utils.findRequiredViewAsType(view, R.id.rv_intimacy, "field 'rvIntimacy'", RecyclerView.class);
    // tvService is bound only as a field, while ll_service below is bound only for clicks, so the
    // two ids are handled separately.
    target.tvService = Utils.findRequiredViewAsType(view, R.id.tv_service, "field 'tvService'", TextView.class);
    View clickView = Utils.findRequiredView(view, R.id.ll_systemMessage, "method 'll_systemMessage'");
    viewLlSystemMessage = clickView;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap runs ll_systemMessage() a single time.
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
    // Taking target into a local and checking it for null lets only the first unbind() clear the
    // bindings; any later call falls through to the exception.
    MessageThreeFragment messageThreeFragment = this.target;
    if (messageThreeFragment != null) {
      this.target = null;
      messageThreeFragment.mConversationLayout = null;
      messageThreeFragment.user_linyout = null;
      messageThreeFragment.tv_systemTime = null;
      messageThreeFragment.tv_systemTitle = null;
      messageThreeFragment.tv_pingtaiHD = null;
      messageThreeFragment.tv_pingtaiTitle = null;
      messageThreeFragment.iv_xiaoxiZW = null;
      messageThreeFragment.mRefreshLayout = null;
      messageThreeFragment.rvIntimacy = null;
      messageThreeFragment.tvService = null;
      // Each listener is an anonymous class that refers to the fragment. Detaching it stops the
      // view hierarchy from holding the fragment after unbind.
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
