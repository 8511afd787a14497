/*
 * Shared base for image items that holds a name and a price; getId returns the price. Equality and
 * hashing use only the name and the exact runtime class. Two instances of the same kind with the
 * same name are therefore equal whatever their prices.
 */
package com.raldarel.spider.image.impl;

import com.raldarel.spider.image.ImageStore.ImageItem;

public abstract class BaseImage implements ImageItem {

    private final String name;
    private final int price;

    protected BaseImage(String name, int price) {
        this.name = name;
        this.price = price;
    }

    @Override
    public int getId() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseImage baseImage = (BaseImage) o;

        return name.equals(baseImage.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String getName() {
        return name;
    }

}
