/*
 * Wraps the home tab's answer as code, msg and a DataBean. BannerBean extends XBanner's
 * SimpleBannerInfo, so bannerList can go straight to the banner view, which asks each entry for
 * its image and title.
 */
package com.torteren.secondmoveliveproject.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * The home tab's own data: its banners, its notices and how many users are online.
 */
public class HomePageBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<BannerBean> bannerList;
        public List<String> noticeList;
        public int onlineNum;
    }

    /** A banner: its picture, and the page a tap opens. */
    public static class BannerBean extends SimpleBannerInfo {
        public String pic;
        public String url;
        public String title;

        /**
         * XBanner loads each slide's image from this value; it returns pic, so url is kept only
         * for the tap.
         */
        @Override
        public Object getXBannerUrl() {
            return pic;
        }

        /**
         * Returns title as it arrived, null when the answer has none.
         */
        @Override
        public String getXBannerTitle() {
            return title;
        }
    }
}
