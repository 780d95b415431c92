/*
 * Has no setters, so its values come only from parsing the reply; read getData, then
 * getOrderString, and expect null for any part the reply lacks.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * An Alipay order for a VIP tier: the signed order string the Alipay SDK pays.
 */
public class AlipayBuyVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
