package com.raldarel.spider.image;

import androidx.annotation.Keep;

import json.JsonField;

/**
 * 将jason映射为java bean
 */
@Keep
public class ImageJson {
    /**
     * Gson fills fields by name, so renaming one breaks reading the raw lists.
     */
    @JsonField("name")
    public String name;
    @JsonField("price")
    public int price;
}
