/*
 * Shows photo URLs in a row. When isVip is false, every position after 0 is drawn locked with its
 * lock view shown and a tap toast; unlocked photos are loaded through ImageLoader2. isVip is a
 * plain field, so a change only shows on rows bound after it.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import java.util.List;

/**
 * A user's photos in a row. A viewer who is not a VIP sees the first photo only; the others stay
 * locked behind a cover.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {
    public List<String> list;
    /** Whether the viewer is a VIP. */
    public boolean isVip;
    private final Context context;

    public PhotoListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final View lock;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.profile_photo);
            lock = view.findViewById(R.id.profile_photo_lock);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.profile_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With isVip false and three photos, position 0 loads, and positions 1 and 2 are locked.
        boolean locked = !isVip && position > 0;
        holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            // A recycled holder may still hold an earlier unlocked photo, so the image is cleared
            // before the lock cover shows.
            holder.photo.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> ToastUtils.showToast("开通VIP后可查看全部照片"));
        } else {
            ImageLoader2.loadImage(context, list.get(position), holder.photo);
            // The listener is removed so a recycled row that was locked before does not keep
            // showing the toast.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
