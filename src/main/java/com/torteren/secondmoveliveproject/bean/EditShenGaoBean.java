package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The heights to pick from, as APP_getShengao returns them: the id is sent back, the value shown.
 */
public class EditShenGaoBean {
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
