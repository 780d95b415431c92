package com.torteren.secondmoveliveproject.event;

import com.torteren.secondmoveliveproject.bean.FindDynamicBean;

/**
 * A post was deleted (isDel) or its comments and likes changed.
 */
public class DynamicEvent {
    public final boolean isDel;
    public final FindDynamicBean bean;

    public DynamicEvent(boolean isDel, FindDynamicBean bean) {
        this.isDel = isDel;
        this.bean = bean;
    }
}
