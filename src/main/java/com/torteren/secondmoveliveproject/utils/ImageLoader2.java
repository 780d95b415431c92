/*
 * Every method here ends in loadImage, which picks the loader from the view's runtime class. The
 * Context arguments are passed along but never read, so only the view decides. A SimpleDraweeView
 * gets the parsed Uri, or null to clear it. Any other ImageView goes through a Glide request bound
 * to the view.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads network images into views: Fresco's own loader for a SimpleDraweeView, Glide for any
 * other ImageView.
 */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // The check is on the runtime class, so a SimpleDraweeView passed in as a plain ImageView,
        // as through loadFrame or loadAuthLogo, still takes the Fresco path.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
        } else {
            Glide.with(view).load(url).into(view);
        }
    }

    public static void load(Context context, String url, SimpleDraweeView view) {
        loadImage(context, url, view);
    }

    public static void loadAvatar(Context context, String url, SimpleDraweeView view) {
        loadImage(context, url, view);
    }

    /** An avatar frame or a medal. */
    public static void loadFrame(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void loadDecoration(Context context, String url, ImageView view) {
        loadFrame(context, url, view);
    }

    public static void loadAuthLogo(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }
}
