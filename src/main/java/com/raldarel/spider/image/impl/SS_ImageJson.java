package com.raldarel.spider.image.impl;

import androidx.annotation.Keep;

@Keep
public class SS_ImageJson {

  @U1.c_2("name")
  public String name;
  @U1.c_2("price")
  public int price;
}
