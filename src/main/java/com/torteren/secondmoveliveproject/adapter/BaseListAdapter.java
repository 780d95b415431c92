/*
 * Holds the list it was given and creates one ViewHolder per row from the layout named by
 * getLayoutId. Binding passes each row's item and position to bindViewHolder, which by default
 * forwards to bindData. A subclass can override either method, since bindData does nothing by
 * default.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.base.BaseViewHolder;

import java.util.List;

/**
 * A list adapter over the list it is given; a subclass names the row layout and fills a row in
 * bindViewHolder or in bindData.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    protected final List<T> list;

    public BaseListAdapter(List<T> list) {
        this.list = list;
    }

    public abstract int getLayoutId();

    public void bindViewHolder(ViewHolder holder, T item, int position) {
        bindData(holder, item, position);
    }

    public void bindData(ViewHolder holder, T item, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against its parent with attachToRoot false, so it takes the parent's
        // layout params and RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null list gives a count of 0, so this list.get is never reached for a null list.
        bindViewHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
