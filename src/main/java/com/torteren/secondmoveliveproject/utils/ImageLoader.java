/*
 * Every method ends in a plain Glide request into the given view, except loadAvatar, which crops
 * the picture to a circle. Glide.with(view) ties each request to the fragment or activity holding
 * the view, so the request stops when that host is destroyed. All methods are static, so INSTANCE
 * holds no state and is only another way to reach them.
 */
package com.torteren.secondmoveliveproject.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network images into views with Glide (called through INSTANCE or statically).
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    /** The third argument (a thumbnail size in the original) is not needed by Glide. */
    public static void loadImage(String url, ImageView view, String size) {
        load(url, view);
    }

    public static void loadCover(String url, ImageView view) {
        load(url, view);
    }

    public static void loadVideoCover(String url, ImageView view) {
        load(url, view);
    }

    public static void loadAvatar(String url, ImageView view) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
