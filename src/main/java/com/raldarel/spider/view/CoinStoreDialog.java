/*
 * Full-screen store dialog that shows the player's coin and magic counts and a set of purchase
 * buttons, each click sending a product id string to the registered listener. Build it with create
 * so the settings and the ad flag are in place before onCreate. onCreate binds the views, lays out
 * the items, moves the counters clear of a display cutout and starts their entrance animation.
 * While started, the dialog is registered on the default EventBus and refreshes the coin count
 * when a CoinCountUpdateEvent arrives.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.anim.EnterExitAnimator;
import com.raldarel.spider.anim.SpringInterpolator;
import com.raldarel.spider.event.CoinCountUpdateEvent;
import app.game.support.GameSettings;
import com.raldarel.spider.util.GameUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.cydadex.library.util.OrientUtil;

public class CoinStoreDialog extends BaseFullScreenDialog implements View.OnClickListener {

    @BindView(R.id.dialog_content)
    View mDialogContent;

    @BindView(R.id.iv_item_0)
    ImageView mIvItem0;
    @BindView(R.id.iv_item_1)
    ImageView mIvItem1;
    @BindView(R.id.iv_item_2)
    ImageView mIvItem2;
    @BindView(R.id.iv_item_3)
    ImageView mIvItem3;
    @BindView(R.id.btn_item_remove_ad)
    View mBtnRemoveAd;

    @BindView(R.id.view_coin_count)
    CoinCountView mCoinCountView;
    @BindView(R.id.view_magic_count)
    MagicCountView mMagicCountView;

    private GameSettings mSettings;
    /**
     * Receives purchase requests; when it is null, purchase clicks do nothing.
     */
    private OnCoinStoreDialogListener mOnMagicStoreDialogListener;

    /**
     * Read once in initView to choose the item layout, and again on each click to choose the
     * product id.
     */
    private boolean mIsBlockAd;

    /**
     * Settings must be non-null, because initView reads the coin and magic counts from it during
     * onCreate.
     */
    public static CoinStoreDialog create(Context context, GameSettings settings, boolean isBlockAd) {
        CoinStoreDialog dialog = new CoinStoreDialog(context);
        dialog.setSettings(settings);
        dialog.setIsBlockAd(isBlockAd);
        return dialog;
    }

    public CoinStoreDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    private void setSettings(GameSettings settings) {
        mSettings = settings;
    }

    private void initView() {
        mCoinCountView.setCoinCount(mSettings.getCoinCount());
        mMagicCountView.setMagicCount(mSettings.getMagicStickNum());
        // In this mode the four items show other coin images and the remove-ad button is hidden,
        // so only the four coin items remain.
        if (mIsBlockAd) {
            mIvItem0.setImageResource(R.drawable.selector_buy_coin_20000);
            mIvItem1.setImageResource(R.drawable.selector_buy_coin_8000);
            mIvItem2.setImageResource(R.drawable.selector_buy_coin_3600);
            mIvItem3.setImageResource(R.drawable.selector_buy_coin_1000);
            mBtnRemoveAd.setVisibility(View.GONE);
            // 去掉一个购买项后对话框高度改变，需要明确设置高度值
            ViewGroup.LayoutParams params = mDialogContent.getLayoutParams();
            params.height = GameUtility.dpToPx(R.dimen.dp_322);
            mDialogContent.setLayoutParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinCountUpdateEvent event) {
        // Only the coin count is refreshed; the magic count keeps the value set in initView.
        // Delivery on the main thread lets the view be updated directly.
        mCoinCountView.setCoinCount(mSettings.getCoinCount());
    }

    /**
     * Changes the layout only if called before the dialog is created; later calls only change
     * which product ids the clicks send.
     */
    public void setIsBlockAd(boolean isBlockAd) {
        this.mIsBlockAd = isBlockAd;
    }

    public void setOnCoinStoreDialogListener(OnCoinStoreDialogListener listener) {
        this.mOnMagicStoreDialogListener = listener;
    }

    // 执行一些入场动画
    private void startEnterAnim() {
        animate(mMagicCountView, EnterExitAnimator.Direction.LEFT);
        animate(mCoinCountView, EnterExitAnimator.Direction.RIGHT);
    }

    // 横屏时若计数视图与刘海区域重叠，则将其下移到刘海下方
    private void adjustUI() {
        // Display cutout insets are read only from API 28 on.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!OrientUtil.isPort()) {
                // Posted so the window insets and the counters' on-screen rects are read after
                // layout.
                mCoinCountView.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();

                        if (insets != null) {
                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (cutout != null) {
                                // Only the first cutout rect is checked against both counters.
                                Rect safeAreaRect = cutout.getBoundingRects().get(0);
                                Rect coinRect = new Rect();
                                Rect magicRect = new Rect();
                                mCoinCountView.getGlobalVisibleRect(coinRect);
                                mMagicCountView.getGlobalVisibleRect(magicRect);
                                if (Rect.intersects(safeAreaRect, coinRect)) {
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCoinCountView.getLayoutParams();
                                    // Moves the counter 20 px below the cutout: a cutout ending at
                                    // y 80 gives a top margin of 100. The cast requires the
                                    // counter's parent to be a FrameLayout.
                                    lp.topMargin = safeAreaRect.bottom + 20;
                                    mCoinCountView.setLayoutParams(lp);
                                }
                                if (Rect.intersects(safeAreaRect, magicRect)) {
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMagicCountView.getLayoutParams();
                                    lp.topMargin = safeAreaRect.bottom + 20;
                                    mMagicCountView.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    private void animate(final View view, final EnterExitAnimator.Direction direction) {
        // Hidden first so the view does not show at its final place before the animation begins.
        view.setVisibility(View.INVISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = EnterExitAnimator.createEnter(view, direction);
                animator.setInterpolator(new SpringInterpolator(0.5f));
                animator.setDuration(300);
                // The view becomes visible only when the animation starts, after the 100 ms delay,
                // and then animates for 300 ms.
                animator.setStartDelay(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    public void dismiss() {
        mMagicCountView.setVisibility(View.INVISIBLE);
        mCoinCountView.setVisibility(View.INVISIBLE);
        super.dismiss();
    }

    @OnClick({
            R.id.btn_close,
            R.id.btn_item_0,
            R.id.btn_item_1,
            R.id.btn_item_2,
            R.id.btn_item_3,
            R.id.btn_item_remove_ad
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            // Items 0 to 2 each send one of two product ids depending on mIsBlockAd. Item 3 and
            // remove-ad send the same id in either mode, and the remove-ad button is hidden when
            // mIsBlockAd is true.
            case R.id.btn_item_0:
                if (mOnMagicStoreDialogListener != null) {
                    mOnMagicStoreDialogListener.onPurchase(mIsBlockAd ? "com.raldarel.spider.20000coins" : "com.raldarel.spider.15000coins_not_ads");
                }
                break;
            case R.id.btn_item_1:
                if (mOnMagicStoreDialogListener != null) {
                    mOnMagicStoreDialogListener.onPurchase(mIsBlockAd ? "com.raldarel.spider.8000coins" : "com.raldarel.spider.6000coins_not_ads");
                }
                break;
            case R.id.btn_item_2:
                if (mOnMagicStoreDialogListener != null) {
                    mOnMagicStoreDialogListener.onPurchase(mIsBlockAd ? "com.raldarel.spider.3600coins" : "com.raldarel.spider.3000coins_not_ads");
                }
                break;
            case R.id.btn_item_3:
                if (mOnMagicStoreDialogListener != null) {
                    mOnMagicStoreDialogListener.onPurchase("com.raldarel.spider.1000coins");
                }
                break;
            case R.id.btn_item_remove_ad:
                if (mOnMagicStoreDialogListener != null) {
                    mOnMagicStoreDialogListener.onPurchase("com.raldarel.spider.noads");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_store);
        // Binding must follow setContentView, since the views are looked up in the window's
        // content.
        ButterKnife.bind(this);

        // initView needs the views bound above and the settings supplied by create.
        initView();
        adjustUI();
        startEnterAnim();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so coin updates are received only while the
        // dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the product id string chosen by a store click.
     */
    public interface OnCoinStoreDialogListener {
        void onPurchase(String productId);
    }
}
