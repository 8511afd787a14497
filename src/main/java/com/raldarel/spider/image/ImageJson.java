/*
 * Gson target for one catalog entry, mapping the JSON keys name and price onto public fields;
 * @Keep stops the shrinker from stripping it.
 */
package com.raldarel.spider.image;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 将jason映射为java bean
 */
@Keep
public class ImageJson {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public int price;
}
