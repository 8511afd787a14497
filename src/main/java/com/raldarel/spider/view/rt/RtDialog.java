/*
 * Dialog where the user picks stars. On opening it plays the RtDrawable star animation in place of
 * the star view, and a halo view pulses once a star is chosen. Submitting with no star replays the
 * animation; otherwise it opens InviteFeedbackDialog or InviteGooglePlayDialog by rate and closes
 * itself when that dialog is dismissed. While the drawable runs, the star view is held at alpha 0
 * and the animated image is shown, so only one of them is visible at a time.
 */
package com.raldarel.spider.view.rt;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.view.BaseFullScreenDialog;

import org.cydadex.library.util.RtUtil;

public class RtDialog extends BaseFullScreenDialog {

    /**
     * Rates up to this value lead to the feedback dialog; higher rates lead to the store dialog.
     */
    private static final int STAR_THRESHOLD = 4;
    /**
     * Length of one fade of the halo; with reverse repeat, one full pulse takes twice this.
     */
    private static final long DURATION_ANIMATE_HALO = 500;
    RtDrawable rtDrawable;
    @BindView(R.id.rtView)
    RtView rtView;
    @BindView(R.id.ivStarAnim)
    ImageView ivStarAnim;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.vLight)
    View vLight;
    @BindView(R.id.vgSubmit)
    ViewGroup vgSubmit;
    RtUtil rtUtil;

    private ObjectAnimator animator;

    public RtDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    public static RtDialog create(Context context, RtUtil rtUtil) {
        RtDialog exitDialog = new RtDialog(context);
        exitDialog.setRtUtil(rtUtil);
        return exitDialog;
    }

    @Override
    public void onBackPressed() {
    }

    public void setRtUtil(RtUtil rtUtil) {
        this.rtUtil = rtUtil;
    }

    private void submit() {
        int rate = rtView.getRate();
        // Zero means no star is picked yet, so the animation is replayed as a hint instead of
        // opening a sub-dialog; for example, rate 3 opens feedback and rate 5 opens the store
        // dialog.
        if (rate == 0) {
            rtDrawable.start();
        } else {
            SubRtDialog subRtDialog;
            if (rate <= STAR_THRESHOLD) {
                subRtDialog = InviteFeedbackDialog.create(getContext(), rtUtil);
            } else {
                subRtDialog = InviteGooglePlayDialog.create(getContext(), rtUtil);
            }
            // Chaining the dismissals closes this dialog whenever the sub-dialog closes, whichever
            // button closed it.
            subRtDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    RtDialog.this.dismiss();
                }
            });
            subRtDialog.show();
        }
    }

    @OnClick({R.id.flContainer, R.id.btn_close, R.id.vgSubmit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.vgSubmit:
                submit();
                break;
            // Taps on flContainer land here and are consumed with no effect.
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        ButterKnife.bind(this);

        // Choosing a star cuts the hint animation short and reveals the pulsing halo; the listener
        // reads rtDrawable only when it fires, after the assignment below.
        rtView.setOnStarChangeListener(rate -> {
            rtDrawable.stop();
            vLight.setVisibility(View.VISIBLE);
        });

        rtDrawable = new RtDrawable(getContext());
        rtDrawable.setListener(new RtDrawable.OnAnimationListener() {
            @Override
            public void onChange(boolean isRunning) {
                ivStarAnim.setVisibility(isRunning ? View.VISIBLE : View.GONE);
                rtView.setAlpha(isRunning ? 0.0f : 1.0f);
            }
        });
        ivStarAnim.setImageDrawable(rtDrawable);
        // Starts the animation on the first layout, once ivStarAnim has bounds, then removes
        // itself so later layouts do not restart it.
        ivStarAnim.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rtDrawable.start();
                ivStarAnim.removeOnLayoutChangeListener(this);
            }
        });

        // The halo animator starts now, but the view stays invisible until a star is chosen.
        vLight.setVisibility(View.INVISIBLE);
        animator = ObjectAnimator.ofFloat(vLight, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(DURATION_ANIMATE_HALO);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endless halo animator, which would otherwise keep running after the dialog
        // leaves the window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
