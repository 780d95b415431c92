/*
 * Holds one picture's url, which PreviewBuilder loads with Glide when that page binds.
 */
package com.torteren.secondmoveliveproject.lookimage.bean;

/**
 * One picture of the preview: its address.
 */
public class ImageViewInfo {
    public String url;
}
