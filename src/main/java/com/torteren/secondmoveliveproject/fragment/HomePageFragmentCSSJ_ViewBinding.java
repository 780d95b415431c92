/*
 * Binds views from a layout to the fields of HomePageFragmentCSSJ and attaches four click
 * listeners that call back into that fragment, then undoes both in unbind. The constructor looks
 * up each view under source by id and fails at once if a view is missing or has the wrong type. It
 * keeps the four clickable views in private fields only so that unbind can later remove their
 * listeners. unbind must follow construction and may run once; a second call throws.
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

public class HomePageFragmentCSSJ_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so null here marks a binding that
   * has already been unbound.
   */
  private HomePageFragmentCSSJ target;

  /**
   * Kept only so unbind can remove this view's listener; this and the three fields below are never
   * read for anything else.
   */
  private View onlineNotifyView;

  private View audioView;

  private View rankView;

  private View videoView;

  /**
   * source is the root that every id is searched under. Each Utils lookup throws
   * IllegalStateException, naming the quoted field or method, if the id is absent or the view is
   * not of the given class. A failure partway through leaves the earlier fields assigned and the
   * earlier listeners attached.
   */
  public HomePageFragmentCSSJ_ViewBinding(final HomePageFragmentCSSJ target, View source) {
    this.target = target;

    View view;
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rlYao = Utils.findRequiredViewAsType(source, R.id.rlYao, "field 'rlYao'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.fl_unread = Utils.findRequiredViewAsType(source, R.id.fl_unread, "field 'fl_unread'", FrameLayout.class);
    target.iv_hi = Utils.findRequiredViewAsType(source, R.id.iv_hi, "field 'iv_hi'", ImageFilterView.class);
    target.ll_unread = Utils.findRequiredViewAsType(source, R.id.ll_unread, "field 'll_unread'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageFilterView.class);
    target.tv_unread_name = Utils.findRequiredViewAsType(source, R.id.tv_unread_name, "field 'tv_unread_name'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.rlSvgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rlSvgaLayout'", RelativeLayout.class);
    // This view both fills a field and gets a click handler, so it is fetched untyped once and
    // then checked with castView. The same instance can then be stored in the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_online_notify, "field 'll_online_notify' and method 'll_online_notify'");
    target.ll_online_notify = Utils.castView(view, R.id.ll_online_notify, "field 'll_online_notify'", ImageFilterView.class);
    onlineNotifyView = view;
    // The listener captures the final constructor parameter, not this.target. Clearing the field
    // in unbind does not stop it, so only setOnClickListener(null) breaks the link from the view
    // back to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_online_notify();
      }
    });
    target.tv_online_num = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tv_online_num'", TextView.class);
    target.tab_layout_friend = Utils.findRequiredViewAsType(source, R.id.tab_layout_friend, "field 'tab_layout_friend'", XTabLayout.class);
    target.vp_friend = Utils.findRequiredViewAsType(source, R.id.vp_friend, "field 'vp_friend'", ViewPager.class);
    // video, audio and rank assign no fragment field; they only send clicks to mating, passing the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.video, "method 'mating'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mating(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio, "method 'mating'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mating(v);
      }
    });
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
    HomePageFragmentCSSJ target = this.target;
    // Reading target into a local and nulling the field before any other work makes a repeated
    // unbind fail here rather than partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment stop referring to views from a layout that is being
    // released.
    target.marqueeView = null;
    target.rlYao = null;
    target.ivClose = null;
    target.iv1 = null;
    target.fl_unread = null;
    target.iv_hi = null;
    target.ll_unread = null;
    target.iv_avatar = null;
    target.tv_unread_name = null;
    target.tv_unread = null;
    target.banner = null;
    target.rlSvgaLayout = null;
    target.ll_online_notify = null;
    target.tv_online_num = null;
    target.tab_layout_friend = null;
    target.vp_friend = null;

    // Removing each listener drops the anonymous class, and with it the captured fragment, from
    // the view; the four views are independent, so their order does not matter.
    onlineNotifyView.setOnClickListener(null);
    onlineNotifyView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    rankView.setOnClickListener(null);
    rankView = null;
  }
}
