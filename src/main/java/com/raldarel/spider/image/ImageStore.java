/*
 * Contract for the theme image repository. It offers list queries (all, listed and selected
 * images), lookup of face and back images by Bitmap, getters for the current image of each kind,
 * and registration of listeners notified with the chosen item when an image is selected. Every
 * item exposes the shared ImageItem view of name, id, selection and ownership state.
 */
package com.raldarel.spider.image;

import android.graphics.Bitmap;

import java.util.List;

public interface ImageStore {

    List getAll();

    FaceImage findFace(Bitmap bitmap);

    BackImage findBack(Bitmap bitmap);

    List getList();

    BackImage getBackground();

    FaceImage getFace();

    BackgroundImage getCardBack();

    List getSelectedList();

    void addChangeListener(ImageListener listener);

    void addSelectionListener(ImageListener listener);

    void removeChangeListener(ImageListener listener);

    void removeSelectionListener(ImageListener listener);

    void addListener(ImageListener listener);

    void removeListener(ImageListener imageListener);

    interface ImageItem {
        String getName();
        int getId();
        boolean isSelected();
        boolean isPurchasable();
        boolean isOwned();
        boolean isFree();
    }

    interface BackImage extends ImageItem {}

    interface BackgroundImage extends ImageItem {}

    interface FaceImage extends ImageItem {}

    interface ImageListener {
        void onImageSelected(ImageItem imageItem);
    }

}
