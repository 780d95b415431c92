/*
 * Shows each string of the list in its own cell, using profile_item_info as the cell layout.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

import java.util.ArrayList;

/**
 * The profile's info grid: one label per cell.
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.Holder> {
    private final ArrayList<String> list;

    public InfoListAdapter(ArrayList<String> list) {
        this.list = list;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root view of profile_item_info must be a TextView, or this cast throws
        // ClassCastException when a cell is created.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so the adapter needs a non-null list.
        return list.size();
    }
}
