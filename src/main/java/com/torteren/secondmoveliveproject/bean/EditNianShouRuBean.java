/*
 * Adds nothing to the shared option: each income is an id to send and a value to show, inside
 * EditOptionsBean's code-and-list wrapper.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * The yearly incomes to pick from, as APP_getNianShouRu returns them.
 */
public class EditNianShouRuBean extends EditOptionsBean<EditNianShouRuBean.DataBean> {
    public static class DataBean extends EditOptionsBean.Option {
    }
}
