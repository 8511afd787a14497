/*
 * Wraps a context so that its resources report the device's original density, undoing
 * ScreenAdaptive scaling on each getResources call, while the wrapper acts as its own application
 * context.
 */
package com.raldarel.spider.util.screen;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class OriginContextWrapper extends ContextWrapper {

  public OriginContextWrapper(Context base) {
    super(base);
  }

  @Override public Resources getResources() {
    return ScreenAdaptive.restore(super.getResources());
  }

  @Override public Context getApplicationContext() {
    return this;
  }

  /**
   * Goes through super's application context because getApplicationContext here returns this
   * wrapper, so delegating through it would call straight back into this method.
   */
  @Override public void registerComponentCallbacks(ComponentCallbacks callback) {
    super.getApplicationContext().registerComponentCallbacks(callback);
  }

  @Override public void unregisterComponentCallbacks(ComponentCallbacks callback) {
    super.getApplicationContext().unregisterComponentCallbacks(callback);
  }
}
