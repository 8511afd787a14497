/*
 * Shows a full-screen reward dialog that cannot be cancelled, with a coin counter, a magic counter
 * and a spinning light behind a coin. create() stores the settings, the current coin total and the
 * reward amount, and onCreate reads those fields into the views, so they must be set before the
 * dialog is shown. The counters start hidden and a handler message reveals them 200 ms later.
 * Tapping the receive text posts a CoinCountUpdateEvent and plays the coin animation into the
 * counter; 300 ms after the animation ends, a second handler message dismisses the dialog.
 * Detaching from the window drops pending messages and stops the spin.
 */
package com.raldarel.spider.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;
import com.raldarel.spider.event.CoinCountUpdateEvent;
import app.game.support.GameSettings;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.cydadex.library.util.OrientUtil;

public class ReceiveCoinDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private CoinCountView mCoinCountView;
    private MagicCountView mMagicCountView;
    private View mIvLight;
    private TextView mTvMessage;
    private TextView mTvReceive;
    private ImageView mIvCoin;
    private TextView mTvCoinCount;

    private String mMessageText;
    private String mReceiveBtnText;
    private int mReceiveCoinCount;
    private GameSettings mSettings;
    private int mInitialCoinCount;
    private ObjectAnimator anim;
    private DialogHandler mHandler;

    public ReceiveCoinDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
        // Back presses and outside touches do nothing, so inside this class the dialog only closes
        // through the dismiss message queued after the coin animation.
        setCancelable(false);
    }

    /**
     * Runs only on API 28 or later in landscape. It moves either counter below the first
     * display-cutout rectangle when the counter's on-screen area overlaps it.
     */
    private void adjustUI() {
        if (Build.VERSION.SDK_INT >= 28) {
            if (OrientUtil.isPort()) {
                return;
            }
            // Posted so that it runs after layout, when the global visible rects and the root
            // window insets hold real values.
            mCoinCountView.post(new Runnable() {
                @Override
                public void run() {
                    View decorView = getWindow().getDecorView();
                    WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                    if (rootWindowInsets != null) {
                        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            Rect cutoutRect = displayCutout.getBoundingRects().get(0);
                            Rect rect = new Rect();
                            Rect rect1 = new Rect();
                            mCoinCountView.getGlobalVisibleRect(rect);
                            mMagicCountView.getGlobalVisibleRect(rect1);
                            // The rect and the margins are both in pixels: a cutout whose bottom
                            // is at 80 gives a top margin of 100, leaving a 20 px gap.
                            if (Rect.intersects(cutoutRect, rect)) {
                                // This cast needs the counter's parent in the layout to be a
                                // FrameLayout.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCoinCountView.getLayoutParams();
                                params.topMargin = cutoutRect.bottom+20;
                                mCoinCountView.setLayoutParams(params);
                            }
                            if (Rect.intersects(cutoutRect, rect1)) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMagicCountView.getLayoutParams();
                                params.topMargin = cutoutRect.bottom+20;
                                mMagicCountView.setLayoutParams(params);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the dialog only weakly, so delayed messages do not keep a closed dialog in memory.
     * Message 0 reveals the counters and message 1 dismisses the dialog.
     */
    private static class DialogHandler extends Handler {
        private WeakReference<ReceiveCoinDialog> dialogRef;
        public DialogHandler(ReceiveCoinDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialogRef.get().showMagicAndCoin();
                    break;
                case 1:
                    dialogRef.get().dismiss();
                    break;
            }
        }
    }

    /**
     * Snapshots the coin total before the reward, so the counter starts from the old value and the
     * animation adds the reward.
     */
    public static ReceiveCoinDialog create(Context context, GameSettings settings, int receiveCoinCount) {
        ReceiveCoinDialog dialog = new ReceiveCoinDialog(context);
        dialog.setSettings(settings);
        dialog.setInitialCoinCount(settings.getCoinCount());
        dialog.setReceiveCoinCount(receiveCoinCount);
        return dialog;
    }

    private void initView() {
        mCoinCountView = findViewById(R.id.view_coin_count);
        mMagicCountView = findViewById(R.id.view_magic_count);
        mIvLight = findViewById(R.id.iv_light);
        mTvMessage = findViewById(R.id.tv_message);
        mTvReceive = findViewById(R.id.tv_receive);
        mIvCoin = findViewById(R.id.iv_coin);
        mTvCoinCount = findViewById(R.id.tv_coin_count);

        mCoinCountView.setCoinCount(mInitialCoinCount);
        mMagicCountView.setMagicCount(mSettings.getMagicStickNum());
        if (!TextUtils.isEmpty(mMessageText)) {
            mTvMessage.setText(mMessageText);
        }
        if (!TextUtils.isEmpty(mReceiveBtnText)) {
            mTvReceive.setText(mReceiveBtnText);
        }
        // Converted to a String, because setText(int) would treat the number as a resource id.
        mTvCoinCount.setText(mReceiveCoinCount+"");
        // Hidden until message 0 arrives, 200 ms after creation.
        mCoinCountView.setVisibility(View.INVISIBLE);
        mMagicCountView.setVisibility(View.INVISIBLE);
        mHandler.sendEmptyMessageDelayed(0, 200);

        // Turns one full circle every 10 s, repeating forever at constant speed so each turn joins
        // the next without slowing. onDetachedFromWindow cancels it.
        anim = ObjectAnimator.ofFloat(mIvLight, "rotation", 0, 360f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(10000);
        anim.start();
    }

    private void showMagicAndCoin() {
        mCoinCountView.setVisibility(View.VISIBLE);
        mMagicCountView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both counters before the window goes, whether dismissal comes from message 1 or from a
     * caller.
     */
    @Override
    public void dismiss() {
        mMagicCountView.setVisibility(View.INVISIBLE);
        mCoinCountView.setVisibility(View.INVISIBLE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receive:
                // The event is posted when the tap happens, before the animation starts.
                EventBus.getDefault().post(new CoinCountUpdateEvent());
                // The coin image is the start point of the animation. Once it finishes, dismissal
                // is queued 300 ms later.
                mCoinCountView.playCoinAnimation(mIvCoin, mReceiveCoinCount, new CoinCountView.OnAnimationFinishedListener() {
                    @Override
                    public void onFinished() {
                        mHandler.sendEmptyMessageDelayed(1, 300);
                    }
                });
                break;
        }
    }

    /**
     * Order matters here: the handler must exist before initView queues message 0, and both the
     * listener and the cutout check need the views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_coin);
        mHandler = new DialogHandler(this);
        initView();
        initListener();
        adjustUI();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending reveal and dismiss message. Nulling anim makes a
        // second detach skip the cancel.
        mHandler.removeCallbacksAndMessages(null);
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
    }

    /**
     * Before creation, the text is only stored, and initView applies it only when it is non-empty.
     * After creation, it is written straight to the view, even when empty.
     */
    public void setMessage(String message) {
        mMessageText = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    public void setReceiveBtnText(String text) {
        mReceiveBtnText = text;
        if (mTvReceive != null) {
            mTvReceive.setText(text);
        }
    }

    private void initListener() {
        mTvReceive.setOnClickListener(this);
    }

    private void setSettings(GameSettings settings) {
        mSettings = settings;
    }

    /**
     * Read only in initView, so a call after the dialog is created does not change the counter.
     */
    public void setInitialCoinCount(int coinCount) {
        mInitialCoinCount = coinCount;
    }

    public void setReceiveCoinCount(int receiveCoinCount) {
        mReceiveCoinCount = receiveCoinCount;
    }
}
