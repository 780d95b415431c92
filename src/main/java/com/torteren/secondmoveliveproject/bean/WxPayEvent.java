/*
 * Holds one final boolean set in the constructor; isResult() returns it unchanged, so it cannot
 * change after posting.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * WeChat's answer to a payment, posted on the event bus.
 */
public class WxPayEvent {
    private final boolean result;

    public WxPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
