/*
 * Abstract RecyclerView adapter base whose default onCreateViewHolder returns null; subclasses
 * still provide binding and item count.
 */
package com.raldarel.spider.view.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
