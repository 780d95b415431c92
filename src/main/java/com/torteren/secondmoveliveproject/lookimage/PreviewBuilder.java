/*
 * Builds and shows a full-screen dialog that pages through pictures. The setters only store
 * fields, and start reads them once, so every setter must be called before start. start makes a
 * ViewPager2 whose adapter loads each ImageViewInfo url with Glide, and a page callback that
 * writes the indicator text. It then sets a FrameLayout as the dialog's content, with the
 * indicator over the top centre of the pager. setData keeps a reference to the caller's list
 * rather than a copy.
 */
package com.torteren.secondmoveliveproject.lookimage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen viewer of pictures: swiping pages between them and the indicator tells which one
 * shows. With single fling a tap closes it; it has no drag to close.
 */
public final class PreviewBuilder {
    public enum IndicatorType {
        /** "2/5" */
        Number
    }

    private final Activity activity;
    private List<ImageViewInfo> data = new ArrayList<>();
    /**
     * Zero unless setCurrentIndex is called. start uses it for both the first page and the first
     * indicator text.
     */
    private int currentIndex;
    /**
     * When true, a tap on any page dismisses the dialog.
     */
    private boolean singleFling;
    /**
     * Null unless setType is called. While it is null, the page callback writes nothing and the
     * indicator stays blank.
     */
    private IndicatorType type;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setData(List<ImageViewInfo> data) {
        this.data = data;
        return this;
    }

    public PreviewBuilder setSingleFling() {
        singleFling = true;
        return this;
    }

    public PreviewBuilder setDragDisabled() {
        return this;
    }

    public PreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    public void start() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager2 pager = new ViewPager2(activity);
        TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The flag is read when a holder is created, not at each bind. The lambda captures
                // the dialog made in this start call, so a tap closes that same dialog.
                if (singleFling) {
                    image.setOnClickListener(v -> dialog.dismiss());
                }
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Glide is bound to the activity, so these requests follow the activity's
                // lifecycle rather than the dialog's.
                Glide.with(activity).load(data.get(position).url).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        ViewPager2.OnPageChangeCallback pageShown = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (type == IndicatorType.Number) {
                    // Positions count from zero: with five pictures, position 0 shows "1/5" and
                    // position 4 shows "5/5".
                    indicator.setText((position + 1) + "/" + data.size());
                }
            }
        };
        pager.registerOnPageChangeCallback(pageShown);
        // Jumps without animation before the dialog appears, so the first frame already shows the
        // chosen picture.
        pager.setCurrentItem(currentIndex, false);
        // Called directly as well, because the registered callback does not fire when the pager is
        // already at that position, as with index 0. Without this call the indicator would start
        // empty.
        pageShown.onPageSelected(currentIndex);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        // Added after the pager so it draws over the pictures.
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
