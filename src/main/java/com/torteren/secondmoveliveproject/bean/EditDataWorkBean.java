/*
 * Models the job reply as categories that each hold their jobs, inside EditOptionsBean's
 * code-and-list wrapper. Only jobs carry a code; a category has just its text, its flag and its
 * list. The select flags are the picker's working state and change only through setSelect, one
 * node at a time.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * The job categories with their jobs, as APP_getZhiYe returns them. getName and getValue give the
 * same text: the screens read it under both names. The select flags belong to the job picker.
 */
public class EditDataWorkBean extends EditOptionsBean<EditDataWorkBean.DataBean> {
    public static class DataBean {
        private String value;
        private boolean select;
        private List<ZhiyeListBean> zhiyeList;

        public String getValue() {
            return value;
        }

        /**
         * getName and getValue read the same field, so they always agree.
         */
        public String getName() {
            return value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ZhiyeListBean> getZhiyeList() {
            return zhiyeList;
        }

        public static class ZhiyeListBean {
            private String code;
            private String value;
            private boolean select;

            public String getCode() {
                return code;
            }

            public String getValue() {
                return value;
            }

            public String getName() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
