/* Stand-in for the IM UI kit's online-status answer (not served): data[].onlinestatus and region. */
package com.tencent.qcloud.tuikit.timcommon;

import java.util.List;

public class UserOnlineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 2 offline, otherwise online. */
        private int onlinestatus;
        private String region;

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getRegion() {
            return region;
        }
    }
}
