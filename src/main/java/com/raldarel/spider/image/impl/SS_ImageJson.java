/*
 * One entry of a JSON image catalog, filled by Gson from its "name" and "price" fields.
 */
package com.raldarel.spider.image.impl;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SS_ImageJson {

  @SerializedName("name")
  public String name;
  @SerializedName("price")
  public int price;
}
