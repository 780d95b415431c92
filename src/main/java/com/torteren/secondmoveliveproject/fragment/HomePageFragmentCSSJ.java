package com.torteren.secondmoveliveproject.fragment;

import com.stx.xhb.xbanner.XBanner;
import com.torteren.secondmoveliveproject.R;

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
}
