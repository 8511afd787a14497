/*
 * Wraps one theme image grid cell. create inflates the item layout without attaching it to the
 * parent, and the private constructor copies four of its views into fields that an adapter reads.
 */
package com.raldarel.spider.view.theme.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.databinding.Ui2ItemThemeImageBinding;

/**
 * One theme image tile. The binding's previewImage becomes image and badgeImage becomes icon.
 */
public class UI2_CardViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    FrameLayout container;
    TextView titleText;
    ImageView icon;

    private UI2_CardViewHolder(Ui2ItemThemeImageBinding binding) {
        super(binding.getRoot());
        this.image = binding.previewImage;
        this.container = binding.container;
        this.titleText = binding.titleText;
        this.icon = binding.badgeImage;
    }

    public static UI2_CardViewHolder create(LayoutInflater inflater,
                                         ViewGroup parent) {
        // The parent supplies only layout parameters here; RecyclerView attaches the view itself.
        Ui2ItemThemeImageBinding binding = Ui2ItemThemeImageBinding.inflate(inflater, parent, false);
        return new UI2_CardViewHolder(binding);
    }
}
