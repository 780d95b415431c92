/* Stand-in for the XBanner library: the base of the app's banner items. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
