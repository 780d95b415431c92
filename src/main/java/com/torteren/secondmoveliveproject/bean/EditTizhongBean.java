/*
 * Gives the weight answer the shared EditOptionsBean shape, typing its entries as DataBean, which
 * adds nothing to Option.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * The weights to pick from, as APP_getTizhong returns them.
 */
public class EditTizhongBean extends EditOptionsBean<EditTizhongBean.DataBean> {
    public static class DataBean extends EditOptionsBean.Option {
    }
}
