/*
 * Stand-in for the Various multi-type RecyclerView adapter library (com.chrnie.various, not served
 * here): one adapter over a list of items, each item class shown by the ItemBinder registered for
 * it. Only the members the daily-challenge dialog calls (builder a_2: b = register, a = build;
 * a(List) = set the items).
 */
package com.chrnie.various;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Various extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> classes;
    private final List<ItemBinder> binders;
    private List<?> items = Collections.emptyList();

    Various(List<Class<?>> classes, List<ItemBinder> binders) {
        this.classes = classes;
        this.binders = binders;
    }

    /**
     * Replaces the items; the caller notifies the change.
     */
    public void a(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        int type = classes.indexOf(items.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no binder for " + items.get(position).getClass());
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        binders.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builder: b registers the binder of an item class, a makes the adapter.
     */
    public static class a_2 {
        private final List<Class<?>> classes = new ArrayList<>();
        private final List<ItemBinder> binders = new ArrayList<>();

        public a_2 b(Class<?> itemClass, ItemBinder binder) {
            classes.add(itemClass);
            binders.add(binder);
            return this;
        }

        public Various a() {
            return new Various(classes, binders);
        }
    }
}
