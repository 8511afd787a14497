/*
 * Connects a MagicStoreDialog to its layout. It looks up two count views by id and stores them in
 * the dialog's fields, and it attaches click listeners to six views that all forward to the
 * dialog's single onClick(View). Those six views are also kept here so that unbind can detach
 * their listeners later.
 */
package com.raldarel.spider.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class MagicStoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MagicStoreDialog target;

  /**
   * The six clickable views have no fields in the dialog and are held here only so unbind can
   * reach them.
   */
  private View btnClose;

  private View vgMagicVideo;

  private View vgMagic1;

  private View vgMagic6;

  private View vgMagic12;

  private View vgMoreCoin;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be set
   * or the required lookups below find no views.
   */
  @UiThread
  public MagicStoreDialog_ViewBinding(MagicStoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagicStoreDialog_ViewBinding(final MagicStoreDialog target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout mismatch fails at bind time instead of leaving a null field.
    target.mCoinCountView = Utils.findRequiredViewAsType(source, R.id.view_coin_count, "field 'mCoinCountView'", CoinCountView.class);
    target.mMagicCountView = Utils.findRequiredViewAsType(source, R.id.view_magic_count, "field 'mMagicCountView'", MagicCountView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnClose = view;
    // All six listeners call the same target method, and the dialog tells the views apart by the
    // one passed in. The debouncing listener drops repeated clicks until the main thread
    // re-enables clicks after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_magic_video, "method 'onClick'");
    vgMagicVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_magic_1, "method 'onClick'");
    vgMagic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_magic_6, "method 'onClick'");
    vgMagic6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_magic_12, "method 'onClick'");
    vgMagic12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_more_coin, "method 'onClick'");
    vgMoreCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicStoreDialog target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinCountView = null;
    target.mMagicCountView = null;

    // Detaching the listeners stops later clicks from reaching a dialog whose fields are now null.
    btnClose.setOnClickListener(null);
    btnClose = null;
    vgMagicVideo.setOnClickListener(null);
    vgMagicVideo = null;
    vgMagic1.setOnClickListener(null);
    vgMagic1 = null;
    vgMagic6.setOnClickListener(null);
    vgMagic6 = null;
    vgMagic12.setOnClickListener(null);
    vgMagic12 = null;
    vgMoreCoin.setOnClickListener(null);
    vgMoreCoin = null;
  }
}
