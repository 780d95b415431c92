/*
 * Puts the VIP badge drawable on the given view and shows it only when isVip is 1.
 */
package com.torteren.secondmoveliveproject.utils;

import android.view.View;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;

/**
 * The VIP badge beside a name: shown for a VIP (1), gone otherwise.
 */
public final class VipIconUtils {
    private VipIconUtils() {
    }

    public static void setVipIcon(int isVip, ImageView icon) {
        icon.setImageResource(R.drawable.vip_tag_icon1_cssj);
        // Uses GONE rather than INVISIBLE, so a hidden badge frees its space. Any value but 1,
        // including 2, hides it.
        icon.setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);
    }
}
