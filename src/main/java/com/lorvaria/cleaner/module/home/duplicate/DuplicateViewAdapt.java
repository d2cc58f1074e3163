/*
 * Owns the list of photo items. addItem and removeItem notify only the changed row, so
 * RecyclerView animates single inserts and removals. Rows are plain TextViews that
 * DuplicateViewHolder fills.
 */
package com.lorvaria.cleaner.module.home.duplicate;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.LocalImageItem;

/**
 * Adapter of the duplicate photo list: one {@link DuplicateViewHolder} row per photo of the similar groups.
 */
public class DuplicateViewAdapt extends RecyclerView.Adapter<DuplicateViewHolder> {

    private final ArrayList<LocalImageItem> items = new ArrayList<>();

    public ArrayList<LocalImageItem> getItems() {
        return items;
    }

    public void addItem(LocalImageItem item) {
        // The position is the index at the moment of insertion and is not updated when earlier
        // items are removed.
        item.setPosition(items.size());
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(LocalImageItem item) {
        // indexOf matches with equals; an item that is not in the list is ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public DuplicateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DuplicateViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull DuplicateViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
