/* Stand-in for the XBanner library: the page effects (only the plain one is offered). */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
