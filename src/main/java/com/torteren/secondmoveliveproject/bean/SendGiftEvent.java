/*
 * Holds three final Strings set once in the constructor, so every subscriber reads the same
 * values. Test refreshGuard with "refresh".equals(...), which is false for null.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * Posted when a gift was sent: "refresh" asks the screens to refresh, with the gift's picture and
 * its effect animation.
 */
public class SendGiftEvent {
    private final String refreshGuard;
    private final String giftUrl;
    private final String gifteffects;

    public SendGiftEvent(String refreshGuard, String giftUrl, String gifteffects) {
        this.refreshGuard = refreshGuard;
        this.giftUrl = giftUrl;
        this.gifteffects = gifteffects;
    }

    public String getRefreshGuard() {
        return refreshGuard;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGifteffects() {
        return gifteffects;
    }
}
