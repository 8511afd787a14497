/*
 * Connects CoinStoreDialog's annotated fields and click handler to its layout. The constructor
 * looks up each id in a source view, stores the views in the dialog's fields, and gives the six
 * buttons listeners that forward to the dialog's onClick. Each clickable view is also kept in a
 * field here so unbind can later remove its listener. unbind clears the dialog's fields and those
 * listeners, and it can run only once per binding.
 */
package com.raldarel.spider.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldarel.spider.R;

public class CoinStoreDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private CoinStoreDialog target;

    /**
     * Views that received a click listener, kept only so unbind can clear it; mBtnRemoveAd is both
     * a dialog field and one of these.
     */
    private View view7f0b00cb;
    private View view7f0b00c4;
    private View view7f0b00c7;
    private View view7f0b00c8;
    private View view7f0b00c9;
    private View view7f0b00ca;

    @UiThread
    public CoinStoreDialog_ViewBinding(CoinStoreDialog target) {
        // Uses the dialog window's decor view as the search root, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinStoreDialog_ViewBinding(final CoinStoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw an exception naming the field when the
        // id is absent, or, for the typed form, when the view has another class.
        target.mDialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'mDialogContent'");
        // The item images are fields only; clicks come from the btn_item views.
        target.mIvItem0 = Utils.findRequiredViewAsType(source, R.id.iv_item_0, "field 'mIvItem0'", ImageView.class);
        target.mIvItem1 = Utils.findRequiredViewAsType(source, R.id.iv_item_1, "field 'mIvItem1'", ImageView.class);
        target.mIvItem2 = Utils.findRequiredViewAsType(source, R.id.iv_item_2, "field 'mIvItem2'", ImageView.class);
        target.mIvItem3 = Utils.findRequiredViewAsType(source, R.id.iv_item_3, "field 'mIvItem3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_item_remove_ad, "field 'mBtnRemoveAd' and method 'onClick'");
        target.mBtnRemoveAd = view;
        view7f0b00cb = view;
        // The debouncing listener drops further taps until the main thread re-enables clicks, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCoinCountView = Utils.findRequiredViewAsType(source, R.id.view_coin_count, "field 'mCoinCountView'", CoinCountView.class);
        target.mMagicCountView = Utils.findRequiredViewAsType(source, R.id.view_magic_count, "field 'mMagicCountView'", MagicCountView.class);
        // btn_close has no dialog field; it is bound for its click only.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view7f0b00c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item_0, "method 'onClick'");
        view7f0b00c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item_1, "method 'onClick'");
        view7f0b00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item_2, "method 'onClick'");
        view7f0b00c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item_3, "method 'onClick'");
        view7f0b00ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinStoreDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDialogContent = null;
        target.mIvItem0 = null;
        target.mIvItem1 = null;
        target.mIvItem2 = null;
        target.mIvItem3 = null;
        target.mBtnRemoveAd = null;
        target.mCoinCountView = null;
        target.mMagicCountView = null;

        // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
        // longer reference it.
        view7f0b00cb.setOnClickListener(null);
        view7f0b00cb = null;
        view7f0b00c4.setOnClickListener(null);
        view7f0b00c4 = null;
        view7f0b00c7.setOnClickListener(null);
        view7f0b00c7 = null;
        view7f0b00c8.setOnClickListener(null);
        view7f0b00c8 = null;
        view7f0b00c9.setOnClickListener(null);
        view7f0b00c9 = null;
        view7f0b00ca.setOnClickListener(null);
        view7f0b00ca = null;
    }
}
