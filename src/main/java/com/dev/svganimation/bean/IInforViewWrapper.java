package com.dev.svganimation.bean;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Wraps a view together with an id and a bitmap of its content.
 */
public interface IInforViewWrapper {
  int getId();

  View getView();

  Bitmap getContentImg();

  /** The content bitmap, as the other animation versions name it. */
  default Bitmap getBitmap() {
    return getContentImg();
  }

  /**
   * Takes one of the View visibility constants, e.g. View.INVISIBLE.
   */
  void setVisibility(int invisible);
}
