/*
 * Links each bound item back to its row through setHolder, so the item can reach the holder
 * showing it. On rebinding, the old item is detached only if it still points at this holder,
 * because a recycled holder's previous item may already belong to another.
 */
package com.lorvaria.cleaner.module.home.duplicate;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LocalImageItem;

/**
 * One row of the duplicate photo list: the photo's path and size, marked when it is selected for deletion;
 * a tap toggles the selection.
 */
public class DuplicateViewHolder extends RecyclerView.ViewHolder {

    private LocalImageItem item;

    public DuplicateViewHolder(TextView itemView) {
        super(itemView);
        itemView.setPadding(0, 16, 0, 16);
        itemView.setOnClickListener(v -> {
            if (item != null) {
                // Flips the selection from the state isReady reports, then redraws the text at
                // once.
                item.setChecked(!item.isReady());
                refresh();
            }
        });
    }

    public void bind(LocalImageItem item) {
        if (this.item != null && this.item.getHolder() == this) {
            this.item.setHolder(null);
        }
        this.item = item;
        item.setHolder(this);
        refresh();
    }

    /**
     * Shows the bound item's current state.
     */
    public void refresh() {
        if (item == null) {
            return;
        }
        ((TextView) itemView).setText((item.isReady() ? "[x] " : "[ ] ") + item.getPath() + "  " + item.getFileSize());
    }
}
