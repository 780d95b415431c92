/*
 * Connects a home page layout to HomePageOneFragment: the constructor finds each view by id under
 * source, stores some in the fragment's fields, and attaches debounced click listeners that call
 * the fragment's handler methods. Views that get a listener are also kept in private fields,
 * because unbind needs them to detach those listeners after it has nulled the fragment's fields.
 * Several views share one handler: three go to onClick with the clicked view, and audio and rank
 * both go to mating. The constructor must run before unbind, and unbind may run only once.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.torteren.secondmoveliveproject.R;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomePageOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already unbound" and throws.
   */
  private HomePageOneFragment target;

  /**
   * Twelve views carry listeners and are held in fields like this one. Only onlineVideoView,
   * searchUserView and onlineNotifyView also back a fragment field; the other nine exist only so
   * unbind can clear their listeners.
   */
  private View creationRoomView;

  private View onlineVideoView;

  private View searchUserView;

  private View signinView;

  private View datingView;

  private View locDatingView;

  private View realVideoView;

  private View onlineNotifyView;

  private View redView;

  private View getDiamondView;

  private View audioView;

  private View rankView;

  /**
   * Lookups run top to bottom, and the first missing or wrongly typed view throws
   * IllegalStateException with the quoted description. Fields and listeners set before that point
   * stay in place, so a partly bound fragment is possible when the layout lacks an id. Each
   * listener captures the final target parameter.
   */
  public HomePageOneFragment_ViewBinding(final HomePageOneFragment target, View source) {
    this.target = target;

    View view;
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ivRealVideo = Utils.findRequiredViewAsType(source, R.id.ivRealVideo, "field 'ivRealVideo'", ImageView.class);
    target.ivVoiceMatch = Utils.findRequiredViewAsType(source, R.id.ivVoiceMatch, "field 'ivVoiceMatch'", ImageView.class);
    target.llModule2 = Utils.findRequiredViewAsType(source, R.id.llModule2, "field 'llModule2'", LinearLayout.class);
    // Field plus method binding: the untyped view is fetched once, cast for the field, remembered
    // for unbind and given the listener, so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rl_OnlineVideo, "field 'rl_OnlineVideo' and method 'rl_OnlineVideo'");
    target.rl_OnlineVideo = Utils.castView(view, R.id.rl_OnlineVideo, "field 'rl_OnlineVideo'", RelativeLayout.class);
    onlineVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_OnlineVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchUser, "field 'll_searchUser' and method 'll_searchUser'");
    // Despite its prefix, ll_searchUser is cast to ImageView, and castView throws if the layout
    // supplies any other view class under this id.
    target.ll_searchUser = Utils.castView(view, R.id.ll_searchUser, "field 'll_searchUser'", ImageView.class);
    searchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_searchUser();
      }
    });
    target.rlYao = Utils.findRequiredViewAsType(source, R.id.rlYao, "field 'rlYao'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.fl_unread = Utils.findRequiredViewAsType(source, R.id.fl_unread, "field 'fl_unread'", FrameLayout.class);
    target.iv_hi = Utils.findRequiredViewAsType(source, R.id.iv_hi, "field 'iv_hi'", ImageFilterView.class);
    target.ll_unread = Utils.findRequiredViewAsType(source, R.id.ll_unread, "field 'll_unread'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageFilterView.class);
    target.tv_unread_name = Utils.findRequiredViewAsType(source, R.id.tv_unread_name, "field 'tv_unread_name'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rlSvgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rlSvgaLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_online_notify, "field 'll_online_notify' and method 'll_online_notify'");
    target.ll_online_notify = Utils.castView(view, R.id.ll_online_notify, "field 'll_online_notify'", ImageFilterView.class);
    onlineNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_online_notify();
      }
    });
    target.tv_online_num = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tv_online_num'", TextView.class);
    target.tab_layout_friend = Utils.findRequiredViewAsType(source, R.id.tab_layout_friend, "field 'tab_layout_friend'", XTabLayout.class);
    target.vp_friend = Utils.findRequiredViewAsType(source, R.id.vp_friend, "field 'vp_friend'", ViewPager.class);
    // Bindings from here on are method-only: no fragment field is assigned, and the view is kept
    // only for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_creationRoom, "method 'iv_creationRoom'");
    creationRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_creationRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_signin, "method 'rl_signin'");
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_signin();
      }
    });
    // rl_dataing, rl_locdataing and rl_RealVideo all call onClick with the clicked view, so the
    // single handler receives each of the three views as its argument.
    view = Utils.findRequiredView(source, R.id.rl_dataing, "method 'onClick'");
    datingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_locdataing, "method 'onClick'");
    locDatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_RealVideo, "method 'onClick'");
    realVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This listener calls the no-argument onClick overload, so the handler gets no view, unlike
    // the three onClick bindings above.
    view = Utils.findRequiredView(source, R.id.ivRed, "method 'onClick'");
    redView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // A click on rl_GetDiamon calls goToDiamon with no arguments; the view is kept only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_GetDiamon, "method 'goToDiamon'");
    getDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToDiamon();
      }
    });
    // audio and rank both call mating(v), which tells them apart by v's id.
    view = Utils.findRequiredView(source, R.id.audio, "method 'mating'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mating(v);
      }
    });
    // Same routing as audio: rank also calls mating with the clicked view.
    view = Utils.findRequiredView(source, R.id.rank, "method 'mating'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mating(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageOneFragment target = this.target;
    // The guard comes before any clearing, so a second call leaves everything as the first call
    // left it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned, including the three that also have
    // listeners, so the fragment no longer refers to this layout's views.
    target.xBanner = null;
    target.marqueeView = null;
    target.ivRealVideo = null;
    target.ivVoiceMatch = null;
    target.llModule2 = null;
    target.rl_OnlineVideo = null;
    target.ll_searchUser = null;
    target.rlYao = null;
    target.ivClose = null;
    target.iv1 = null;
    target.fl_unread = null;
    target.iv_hi = null;
    target.ll_unread = null;
    target.iv_avatar = null;
    target.tv_unread_name = null;
    target.tv_unread = null;
    target.tv_address = null;
    target.rlSvgaLayout = null;
    target.ll_online_notify = null;
    target.tv_online_num = null;
    target.tab_layout_friend = null;
    target.vp_friend = null;

    // Each stored view loses its listener before its field is nulled. This removes the captured
    // fragment reference that nulling the fragment's fields alone would leave on the view.
    onlineVideoView.setOnClickListener(null);
    onlineVideoView = null;
    searchUserView.setOnClickListener(null);
    searchUserView = null;
    onlineNotifyView.setOnClickListener(null);
    onlineNotifyView = null;
    creationRoomView.setOnClickListener(null);
    creationRoomView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    datingView.setOnClickListener(null);
    datingView = null;
    locDatingView.setOnClickListener(null);
    locDatingView = null;
    realVideoView.setOnClickListener(null);
    realVideoView = null;
    redView.setOnClickListener(null);
    redView = null;
    getDiamondView.setOnClickListener(null);
    getDiamondView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    rankView.setOnClickListener(null);
    rankView = null;
  }
}
