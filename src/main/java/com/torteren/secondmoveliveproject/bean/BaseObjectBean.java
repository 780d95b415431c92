/*
 * Pairs a status with an untyped payload fixed at construction; since data is Object, a reader
 * casts it to whatever the producer stored.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * A view model's result: a status (0 = ok) and the data it carries.
 */
public class BaseObjectBean {
    private int status;
    private Object data;

    public BaseObjectBean(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
