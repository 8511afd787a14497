/*
 * Stand-in for the Various multi-type RecyclerView adapter library (com.chrnie.various, not served
 * here): the binder of one item class, with the members the daily-challenge dialog calls.
 */
package com.chrnie.various;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemBinder<VH extends RecyclerView.ViewHolder, T> {

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(VH holder, T item, List<Object> payloads);
}
