// Stand-in for the Various multi-type RecyclerView adapter (com.chrnie.various, not served): only the
// members the app calls, with the names the app uses. Each item class is bound to an ItemBinder.
package com.chrnie.various;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import binder.ItemBinder;

public class Various extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Class<?>> types;
    private final List<ItemBinder> binders;
    private List<?> items = Collections.emptyList();

    Various(List<Class<?>> types, List<ItemBinder> binders) {
        this.types = types;
        this.binders = binders;
    }

    /** Replaces the items; the caller notifies. */
    public void a(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = items.get(position).getClass();
        // The most specific registered class wins, so a subclass registered on its own is not
        // taken for its parent.
        int found = -1;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == c) {
                return i;
            }
            if (found < 0 && types.get(i).isAssignableFrom(c)) {
                found = i;
            }
        }
        if (found < 0) {
            throw new IllegalStateException("no binder for " + c);
        }
        return found;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        binders.get(holder.getItemViewType()).onBind(holder, items.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Builder: b registers a binder for an item class, a builds the adapter. */
    public static class a_2 {
        private final List<Class<?>> types = new ArrayList<>();
        private final List<ItemBinder> binders = new ArrayList<>();

        public a_2 b(Class<?> type, ItemBinder binder) {
            types.add(type);
            binders.add(binder);
            return this;
        }

        public Various a() {
            return new Various(types, binders);
        }
    }
}
