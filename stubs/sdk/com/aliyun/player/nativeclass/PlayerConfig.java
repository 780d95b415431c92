/* Stand-in for the Aliyun player (see AliPlayer): its settings. */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
}
