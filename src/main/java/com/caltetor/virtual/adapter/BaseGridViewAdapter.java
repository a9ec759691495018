/*
 * RecyclerView adapter base that owns a list of items, redraws the whole list after each change
 * and hands each item's view to a subclass's bind. Click and long-click handlers are reattached on
 * every bind and report the item and its position to one optional listener.
 */
package com.caltetor.virtual.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Object item, int position);

        void onItemLongClick(Object item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> data) {
        // Copies the given list so later changes to the caller's list don't reach the adapter.
        this.data = new ArrayList<>(data);
        refresh();
    }

    public void addItem(T item) {
        data.add(item);
        refresh();
    }

    public void removeItem(T item) {
        // Removes by equals; an item that isn't present leaves the list unchanged, but the list
        // still refreshes.
        data.remove(item);
        refresh();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getData() {
        return data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item, position);
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        });
    }

    protected abstract void bind(View view, T item);
}
