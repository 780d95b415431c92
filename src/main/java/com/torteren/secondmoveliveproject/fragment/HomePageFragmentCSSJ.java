package com.torteren.secondmoveliveproject.fragment;

import android.view.View;

import com.stx.xhb.xbanner.XBanner;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.home.OnlineVideoActivity;
import com.torteren.secondmoveliveproject.activity.home.RankActivity;
import com.torteren.secondmoveliveproject.activity.home.VoiceMatchActivity;

/**
 * The home tab of the other skin: the same notices, banners, pop-ups and friend pager as
 * HomePageOneFragment, with video match, voice match and the rankings as its entries.
 */
public class HomePageFragmentCSSJ extends HomePageOneFragment {
    XBanner banner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_cssj;
    }

    @Override
    XBanner banner() {
        return banner;
    }

    void mating(View v) {
        int id = v.getId();
        if (id == R.id.video) {
            open(OnlineVideoActivity.class);
        } else if (id == R.id.audio) {
            open(VoiceMatchActivity.class);
        } else if (id == R.id.rank) {
            open(RankActivity.class);
        }
    }
}
