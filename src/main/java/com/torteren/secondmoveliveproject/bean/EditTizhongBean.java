package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The weights to pick from, as APP_getTizhong returns them: the id is sent back, the value shown.
 */
public class EditTizhongBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
