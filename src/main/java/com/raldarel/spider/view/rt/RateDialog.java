/*
 * Shows a rating dialog with a star row. A loading animation starts after the first layout of its
 * image view, and a light view pulses once a star is chosen. Submitting with no stars replays the
 * loading animation. Otherwise it opens a feedback popup for low rates or a Google Play popup for
 * the highest, and closes itself when that popup is dismissed. The back key is ignored, and the
 * pulse animation is cancelled on detach.
 */
package com.raldarel.spider.view.rt;

import store.StoreHelper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogRateBinding;
import com.raldarel.spider.view.BindingDialog;

import rating.FeedbackDialogFactory;
import rating.GooglePlayDialogFactory;
import rating.RatePopupDialog;

public class RateDialog extends BindingDialog {

    /**
     * Handed to whichever popup factory submitRating picks; set through newInstance or
     * setStoreHelper.
     */
    StoreHelper storeHelper;

    CardLoadingDrawable loadingDrawable;
    private ObjectAnimator pulseAnimator;

    public RateDialog(@NonNull Context context) {
        super(context, R.style.dialog_confirm_style);
    }

    @Override
    protected DialogRateBinding inflateBinding() {
        return DialogRateBinding.inflate(LayoutInflater.from(getContext()));
    }

    public void setStoreHelper(StoreHelper helper) {
        this.storeHelper = helper;
    }

    // Without a rate the loading animation is replayed instead
    private void submitRating() {
        int rate = ((DialogRateBinding) binding).rtView.getRate();
        if (rate == 0) {
            loadingDrawable.start();
        } else {
            // Rates up to 4 open the feedback popup and higher rates open the Google Play one;
            // with a five-star row, 5 is the only rate that reaches Google Play.
            RatePopupDialog dlg = rate <= 4
                    ? FeedbackDialogFactory.create(getContext(), storeHelper)
                    : GooglePlayDialogFactory.create(getContext(), storeHelper);

            // Dismissing the popup also dismisses this dialog, so both close together.
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismiss();
                }
            });
            dlg.show();
        }
    }

    public static RateDialog newInstance(Context context,
                                         StoreHelper storeHelper) {
        RateDialog dlg = new RateDialog(context);
        dlg.setStoreHelper(storeHelper);
        return dlg;
    }

    /**
     * Back presses are swallowed, so this dialog closes through btn_close or when a follow-up
     * popup is dismissed.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Clicks are dispatched by id in onClick; only the close button (btn_close) and vgSubmit act.
     */
    private void bindListeners() {
        ((DialogRateBinding) binding).frameLayout.setOnClickListener(this::onFirstButtonClicked);
        ((DialogRateBinding) binding).btnClose.setOnClickListener(this::onSecondButtonClicked);
        ((DialogRateBinding) binding).vgSubmit.setOnClickListener(this::onThirdButtonClicked);
    }

    private void onFirstButtonClicked(View view) {
        onClick(view);
    }

    private void onSecondButtonClicked(View view) {
        onClick(view);
    }

    private void onThirdButtonClicked(View view) {
        onClick(view);
    }

    /**
     * Stops the loading animation and reveals vLight. vLight is set INVISIBLE in onCreate, so its
     * pulse is not seen until a rate is chosen.
     */
    private void onRateChanged(int rate) {
        loadingDrawable.stop();
        ((DialogRateBinding) binding).vLight.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the loading drawable. While loading shows, the star row is fully transparent, and
     * it becomes opaque again when loading hides.
     */
    private void setLoadingVisible(boolean visible) {
        ((DialogRateBinding) binding).ivStarAnim.setVisibility(visible ? View.VISIBLE : View.GONE);

        ((DialogRateBinding) binding).rtView.setAlpha(visible ? 0f : 1f);
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.vgSubmit) {
            submitRating();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DialogRateBinding) binding).rtView.setOnStarChangeListener(this::onRateChanged);

        // The drawable reports its visibility through setLoadingVisible and is started only after
        // the image view's first layout.
        loadingDrawable = new CardLoadingDrawable(getContext());
        loadingDrawable.setListener(this::setLoadingVisible);
        ((DialogRateBinding) binding).ivStarAnim.setImageDrawable(loadingDrawable);
        ((DialogRateBinding) binding).ivStarAnim.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so later layout changes don't restart the
                // animation.
                loadingDrawable.start();
                ((DialogRateBinding) binding).ivStarAnim.removeOnLayoutChangeListener(this);
            }
        });

        bindListeners();

        ((DialogRateBinding) binding).vLight.setVisibility(View.INVISIBLE);

        // vLight's alpha goes from 0 to 1 in 500 ms and back, repeating until onDetachedFromWindow
        // cancels it.
        pulseAnimator = ObjectAnimator.ofFloat(((DialogRateBinding) binding).vLight, View.ALPHA, 0f, 1f);
        pulseAnimator.setDuration(500);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the field after cancel means a later detach skips it.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }
}
