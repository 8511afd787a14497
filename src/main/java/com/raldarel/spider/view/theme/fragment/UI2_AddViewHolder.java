/*
 * Inflates the theme grid's add tile from its generated view binding and wraps the root view in a
 * RecyclerView holder; the static factory is the only way to build one because the constructor is
 * private.
 */
package com.raldarel.spider.view.theme.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.databinding.Ui2ItemThemeAddBinding;

public class UI2_AddViewHolder extends RecyclerView.ViewHolder {
  private UI2_AddViewHolder(@NonNull Ui2ItemThemeAddBinding itemView) {
    super(itemView.getRoot());
  }

  public static UI2_AddViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
    Ui2ItemThemeAddBinding binding = Ui2ItemThemeAddBinding
        .inflate(inflater, parent,false);
    return new UI2_AddViewHolder(binding);
  }
}
