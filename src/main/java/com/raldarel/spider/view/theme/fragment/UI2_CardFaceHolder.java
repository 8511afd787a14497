/*
 * Holds the views of one card-face grid cell, inflated from its item binding, which
 * CardFaceAdapter fills with four preview bitmaps, a selection badge, a lock overlay and a price.
 */
package com.raldarel.spider.view.theme.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.databinding.Ui2ItemThemeCardFaceBinding;

public class UI2_CardFaceHolder extends RecyclerView.ViewHolder {

    /**
     * The preview fields are named by slot, but each one takes the binding view assigned in the
     * constructor; for example, previewTopLeft is middleImage and previewBottomRight is topImage.
     */
    ImageView previewTopLeft;
    ImageView previewTopRight;
    ImageView previewBottomLeft;
    ImageView previewBottomRight;
    FrameLayout lockOverlay;
    TextView priceText;
    ImageView selectedMark;

    private UI2_CardFaceHolder(Ui2ItemThemeCardFaceBinding binding) {
        super(binding.getRoot());
        this.previewTopLeft = binding.middleImage;
        this.previewTopRight = binding.leftImage;
        this.previewBottomLeft = binding.bottomImage;
        this.previewBottomRight = binding.topImage;
        this.lockOverlay = binding.container;
        this.priceText = binding.titleText;
        this.selectedMark = binding.badgeImage;
    }

    public static UI2_CardFaceHolder create(LayoutInflater inflater,
                                         ViewGroup parent) {
        Ui2ItemThemeCardFaceBinding binding = Ui2ItemThemeCardFaceBinding.inflate(inflater, parent, false);
        return new UI2_CardFaceHolder(binding);
    }
}
