/*
 * Binds a message-screen fragment's widgets and click handlers to views found inside a given root
 * view, and undoes that binding later. The constructor looks up each required view by id, stores
 * it in a field of the fragment, and attaches debounced click listeners that call the fragment's
 * handler methods. Every clickable view is also kept in this binder so that unbind() can detach
 * its listener afterwards. The constructor has to run before any of the fragment's bound fields
 * are used, and unbind() may run only once after it.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;

public class MessageThreeFragmentCSSJ_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null value means the bindings are
   * already cleared, and unbind() checks for that.
   */
  private MessageThreeFragmentCSSJ target;
  
  /**
   * Each of these view fields exists only so unbind() can remove the listener it set; none of them
   * is written to the fragment.
   */
  private View viewLlService;
  
  private View viewLlSystemMessage;
  
  private View viewLlTerrace;
  
  private View viewLlMjCs;
  
  private View viewLlMjFans;
  
  private View viewLlMjZan;
  
  private View viewLlTract;
  
  private View viewRlClearMessage;
  
  /**
   * The root view must contain every id looked up below. A missing id, or a view of the wrong
   * type, makes the lookup throw IllegalStateException with the quoted description in its message,
   * and fields assigned before that point stay set.
   */
  public MessageThreeFragmentCSSJ_ViewBinding(final MessageThreeFragmentCSSJ target, View view) {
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
    // ll_service is both a bound field and a click target
    View clickView = Utils.findRequiredView(view, R.id.ll_service, "field 'llService' and method 'll_service'");
    // findRequiredView returns a plain View, so castView checks the LinearLayout type separately.
    // That lets one lookup serve both the fragment field and the listener below.
    target.llService = Utils.castView(clickView, R.id.ll_service, "field 'llService'", LinearLayout.class);
    this.viewLlService = clickView;
    // The debouncing listener skips a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap calls the handler once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_service();
          }
        });
    // llMj is only stored as a field; nothing here listens for its clicks.
    target.llMj = Utils.findRequiredViewAsType(view, R.id.ll_mj, "field 'llMj'", LinearLayout.class);
    clickView = Utils.findRequiredView(view, R.id.ll_systemMessage, "method 'll_systemMessage'");
    this.viewLlSystemMessage = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_systemMessage();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_Terrace, "method 'll_Terrace'");
    this.viewLlTerrace = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_Terrace();
          }
        });
    // This second view routes to the same ll_service() handler as ll_service above, so both views
    // act alike. It still has its own field so that its listener can be detached separately.
    clickView = Utils.findRequiredView(view, R.id.ll_mj_cs, "method 'll_service'");
    this.viewLlMjCs = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_service();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_mj_fans, "method 'llMJFans'");
    this.viewLlMjFans = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.llMJFans();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_mj_zan, "method 'll_mj_zan'");
    this.viewLlMjZan = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_mj_zan();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.ll_tract, "method 'll_tract'");
    this.viewLlTract = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.ll_tract();
          }
        });
    clickView = Utils.findRequiredView(view, R.id.rl_clearMessage, "method 'rl_clearMessage'");
    this.viewRlClearMessage = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.rl_clearMessage();
          }
        });
  }
  
  @Override
  public void unbind() {
    // Reading target into a local and checking it for null makes a second call to unbind() fail
    // with the exception at the end instead of clearing twice.
    MessageThreeFragmentCSSJ messageThreeFragmentCSSJ = this.target;
    if (messageThreeFragmentCSSJ != null) {
      // Clearing target first marks the binder as spent before the fragment's fields are released.
      this.target = null;
      messageThreeFragmentCSSJ.mConversationLayout = null;
      messageThreeFragmentCSSJ.user_linyout = null;
      messageThreeFragmentCSSJ.tv_systemTime = null;
      messageThreeFragmentCSSJ.tv_systemTitle = null;
      messageThreeFragmentCSSJ.tv_pingtaiHD = null;
      messageThreeFragmentCSSJ.tv_pingtaiTitle = null;
      messageThreeFragmentCSSJ.iv_xiaoxiZW = null;
      messageThreeFragmentCSSJ.rvIntimacy = null;
      messageThreeFragmentCSSJ.mRefreshLayout = null;
      messageThreeFragmentCSSJ.llService = null;
      messageThreeFragmentCSSJ.llMj = null;
      // Detaching each listener drops the anonymous class's hold on the fragment, so the view tree
      // no longer keeps the fragment reachable. This works only if the constructor finished,
      // because these fields would be null otherwise.
      this.viewLlService.setOnClickListener(null);
      this.viewLlService = null;
      this.viewLlSystemMessage.setOnClickListener(null);
      this.viewLlSystemMessage = null;
      this.viewLlTerrace.setOnClickListener(null);
      this.viewLlTerrace = null;
      this.viewLlMjCs.setOnClickListener(null);
      this.viewLlMjCs = null;
      this.viewLlMjFans.setOnClickListener(null);
      this.viewLlMjFans = null;
      this.viewLlMjZan.setOnClickListener(null);
      this.viewLlMjZan = null;
      this.viewLlTract.setOnClickListener(null);
      this.viewLlTract = null;
      this.viewRlClearMessage.setOnClickListener(null);
      this.viewRlClearMessage = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
