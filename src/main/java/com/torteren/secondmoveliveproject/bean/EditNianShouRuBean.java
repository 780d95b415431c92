package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The yearly incomes to pick from, as APP_getNianShouRu returns them: the id is sent back, the value shown.
 */
public class EditNianShouRuBean {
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
