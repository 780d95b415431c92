/*
 * Gives the height answer the shared EditOptionsBean shape, typing its entries as DataBean, which
 * adds nothing to Option.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * The heights to pick from, as APP_getShengao returns them.
 */
public class EditShenGaoBean extends EditOptionsBean<EditShenGaoBean.DataBean> {
    public static class DataBean extends EditOptionsBean.Option {
    }
}
