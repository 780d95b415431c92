/*
 * Holds the id as a final String, while CircleBean.id is an int, so parse it before comparing.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/**
 * The user joined the circle with this id: circle lists load again.
 */
public class CircleRefreshListEvent {
    public final String id;

    public CircleRefreshListEvent(String id) {
        this.id = id;
    }
}
