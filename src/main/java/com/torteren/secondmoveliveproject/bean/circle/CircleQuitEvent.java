/*
 * Holds two final values set in the constructor; id is an int, matching CircleBean.id.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * A circle was left (owner false) or dissolved by its owner (owner true).
 */
public class CircleQuitEvent {
    public final int id;
    public final boolean owner;

    public CircleQuitEvent(int id, boolean owner) {
        this.id = id;
        this.owner = owner;
    }
}
