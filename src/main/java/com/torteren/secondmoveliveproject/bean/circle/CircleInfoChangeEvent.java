/*
 * Passes the saved CircleBean by final reference, so every subscriber gets the same object and a
 * change to its fields shows for all.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * A circle's settings were saved.
 */
public class CircleInfoChangeEvent {
    public final CircleBean bean;

    public CircleInfoChangeEvent(CircleBean bean) {
        this.bean = bean;
    }
}
