/*
 * Full-screen victory dialog that shows the finished game's score, time and moves beside the best
 * stats for the level just played, then pays out coins. newDialog supplies the game, stats and
 * RtUtil; onCreate binds views, creates the handler and reads GameSettings, then initView fills
 * the labels and decides whether the reward-video button is offered. The done button, the back key
 * or the end of a reward ad adds coins to GameSettings and plays a coin animation, after which a
 * handler message closes the dialog. While the dialog is attached, the same handler reposts a
 * particle runnable every 40 ms, and detaching or dismissing clears the handler and cancels the
 * animators.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.ad.GameAdStrategy;
import com.raldarel.spider.ad.RewardAdHelper;
import com.raldarel.spider.model.LevelStats;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.event.VictoryDialogRewardAdEvent;
import app.game.support.GameSettings;
import com.raldarel.spider.game.VictoryBonus;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.stat.flurry.FlurryUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.cydadex.library.util.OrientUtil;
import org.cydadex.library.util.RtUtil;

public class VictoryDialog extends BaseFullScreenDialog implements View.OnClickListener {

    /**
     * Milliseconds between particle spawns; launchParticle reposts itself at this gap, giving
     * about 25 spawns per second while attached.
     */
    private static final int LAUNCH_PARTICLE_INTERVAL = 40;
    /**
     * Used only for the random spawn angle in launchParticle.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_won)
    TextView mTvWon;
    @BindView(R.id.tv_won_shortest_time)
    TextView mTvWonShortestTime;
    @BindView(R.id.tv_highest_score)
    TextView mTvHighestScore;
    @BindView(R.id.tv_longest_streak)
    TextView mTvLongestStreak;
    @BindView(R.id.tv_streak)
    TextView mTvStreak;
    @BindView(R.id.tv_moves)
    TextView mTvMoves;
    @BindView(R.id.tv_won_fewest_move)
    TextView mTvWonFewestMove;
    @BindView(R.id.tv_reward_coin)
    TextView mTvCoin;
    @BindView(R.id.coinCountView)
    CoinCountView mCoinCountView;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.fl_particle)
    FrameLayout flParticle;
    @BindView(R.id.iv_coin)
    View mIvCoin;
    @BindView(R.id.fl_done)
    View mBtn_done;
    @BindView(R.id.cl_video)
    View mBtn_video;
    @BindView(R.id.view_video_light)
    View mVideoLightView;
    @BindView(R.id.view_done_light)
    View mDoneLightView;
    @BindView(R.id.iv_done_btn_bg)
    View mDoneBtnBgView;
    @BindView(R.id.iv_x10)
    ImageView mIvX10;
    @BindView(R.id.fl_coin_hint)
    FrameLayout mFlCoinHint;
    /**
     * All four are cancelled and nulled on detach; showCoinHint also checks mShowCoinHintAnim to
     * ignore calls while a fade is still running.
     */
    private ObjectAnimator mShowCoinHintAnim, mVideoLightAnim, mDoneLightAnim, mLightAnim;
    private GameSettings mSettings;
    private Game mGame;

    private static final int DEFAULT_PARTICLE_DURATION = 2000;
    /**
     * Created in onCreate and used by dismiss and onAttachedToWindow, so both rely on onCreate
     * having run.
     */
    private VictoryDialogHandler mHandler;
    /**
     * Becomes true only when a reward ad is loaded and VictoryBonus allows it; it decides whether
     * the video button shows and whether closeWithoutDouble is called on done.
     */
    private boolean isSuperBonus; //免费双倍
    private AllLevelStats mGameStat;
    private RtUtil mRtUtil;

    /**
     * The setters are private, so this factory is the only way to supply the game, stats and
     * RtUtil that onCreate and initView read; all three must be set before the dialog is shown.
     */
    public static VictoryDialog newDialog(Context context, Game game, AllLevelStats gameStat, RtUtil rtUtil) {
        VictoryDialog dialog = new VictoryDialog(context);
        dialog.setGame(game);
        dialog.setGameStat(gameStat);
        dialog.setRtUtil(rtUtil);

        return dialog;
    }

    public VictoryDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    /**
     * Spawns from the centre of the light image with a leftward drift of a third of its width and
     * an angle in -90..89. For a 300x200 image: start (150, 100), moveRight -100. Before layout
     * the sizes are 0, so the spawn is skipped but the runnable still reposts, and the loop runs
     * until the handler is cleared.
     */
    private Runnable launchParticle = new Runnable() {
        @Override
        public void run() {
            int startX = mIvLight.getWidth() / 2;
            int startY = mIvLight.getHeight() / 2;
            int moveRight = -mIvLight.getWidth() / 3;
            int angle = RANDOM.nextInt(180) - 90;
            if (startX != 0 && startY != 0 && moveRight != 0) {
                ParticleView.ParticleSpawner.spawn(flParticle, startX, startY, moveRight, angle, true, DEFAULT_PARTICLE_DURATION);
            }
            mHandler.postDelayed(this, LAUNCH_PARTICLE_INTERVAL);
        }
    };

    /**
     * Handler messages are removed after super.dismiss, which drops the particle loop and any
     * MSG_DISMISS still queued.
     */
    @Override
    public void dismiss() {
        mCoinCountView.setVisibility(View.GONE);
        super.dismiss();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Also rerun by onScreenOrientationChanged on a freshly bound layout, so it must tolerate
     * running more than once.
     */
    protected void initView() {
        startLightAnim();
        mTvScore.setText(String.valueOf(mGame.getScores()));
        LevelStats diff;
        // Level 0 reads the first stats, 1 the second, and any other value the third.
        if (mGame.getLevel() == 0) {
            diff = mGameStat.getFirstLevelStats();
        } else if (mGame.getLevel() == 1) {
            diff = mGameStat.getSecondLevelStats();
        } else {
            diff = mGameStat.getThirdLevelStats();
        }
        String num = String.valueOf(diff.getBestScore());
        mTvHighestScore.setText(num);
        // Times are seconds shown as minutes:seconds; 125 gives "2:05".
        num = String.format(Locale.getDefault(),
                "%d:%02d", mGame.getTimes() / 60, mGame.getTimes() % 60);
        mTvTime.setText(num);
        num = String.valueOf(mGame.getMoves());
        mTvMoves.setText(num);
        num = String.format(Locale.getDefault(),
                "%d:%02d", diff.getBestTime() / 60, diff.getBestTime() % 60);
        mTvWonShortestTime.setText(num);
        num = String.valueOf(diff.getFewestMoves());
        mTvWonFewestMove.setText(num);
        // Win rate is solved*100/(solved+losses); the tiny addend keeps zero games from dividing
        // by zero, so 0 games show "0(0.00%)" and 3 wins with 1 loss show "3(75.00%)".
        num = String.format(Locale.getDefault(), "%d(%.2f%%)", diff.getSolvedCount(),diff.getSolvedCount()*100.00/(diff.getSolvedCount()+diff.getLosses()+0.000001));
        mTvWon.setText(num);
        num = String.valueOf(diff.getWinStreak());
        mTvStreak.setText(num);
        num = String.valueOf(diff.getLongestWinStreak());
        mTvLongestStreak.setText(num);

        mCoinCountView.setCoinCount(mSettings.getCoinCount());

        // Wins summed over all three levels, passed to VictoryBonus to decide the super bonus.
        int totalWon = mGameStat.getFirstLevelStats().getSolvedCount() +
                mGameStat.getSecondLevelStats().getSolvedCount() +
                mGameStat.getThirdLevelStats().getSolvedCount();
        // With no ad loaded, isSuperBonus keeps its previous value, which is false on first
        // creation.
        if (RewardAdHelper.getInstance().isLoaded()) {
            isSuperBonus = VictoryBonus.getInstance().shouldShowSuperBonus(getContext(), totalWon);
        }
        int coinCount = VictoryBonus.getInstance().getBaseBonus(mGame.getLevel());
        mTvCoin.setText("" + coinCount);
        // Cancels glow animators from an earlier run, because initView can run again on rotation.
        if (mVideoLightAnim != null) mVideoLightAnim.cancel();
        if (mDoneLightAnim != null) mDoneLightAnim.cancel();
        // With the super bonus the video button glows; otherwise it is hidden and the done button
        // turns green with a yellow glow.
        if (isSuperBonus) {
            mVideoLightView.setVisibility(View.VISIBLE);
            mVideoLightAnim = alphaAnim(mVideoLightView);
            FlurryUtil.logVictoryBonusBtnShow();
        } else {
            mDoneLightView.setVisibility(View.VISIBLE);
            mDoneLightAnim = alphaAnim(mDoneLightView);
            mBtn_video.setVisibility(View.GONE);
            mDoneBtnBgView.setBackgroundResource(R.drawable.selector_btn_green);
            mDoneLightView.setBackgroundResource(R.drawable.bg_victory_btn_glow_yellow);
        }
    }


    @Override
    public void onAttachedToWindow() {
        Log.d("hhh", "onAttachedToWindow");
        super.onAttachedToWindow();
        // Starts the particle loop on attach, and restarts the light rotation if a detach cleared
        // it.
        mHandler.postDelayed(launchParticle, LAUNCH_PARTICLE_INTERVAL);
        if (mLightAnim == null && mIvLight != null) {
            startLightAnim();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_victory);
        ButterKnife.bind(this);
        // Created before the window attaches, because onAttachedToWindow posts to it.
        mHandler = new VictoryDialogHandler(this);
        mSettings = GameSettings.getInstance(getContext());
        initView();
        initListener();
        adjustUI();
        // When mRtUtil reports a win total of 0, the coin hint fades in after 300 ms.
        if(mRtUtil.getWinTotal()==0){
            showCoinHint(true, 300);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        Log.d("hhh", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Stops the particle loop and any pending dismiss before the animators are cancelled.
        mHandler.removeCallbacksAndMessages(null);
        if (mShowCoinHintAnim != null) {
            mShowCoinHintAnim.cancel();
            mShowCoinHintAnim = null;
        }
        if (mVideoLightAnim != null) {
            mVideoLightAnim.cancel();
            mVideoLightAnim = null;
        }
        if (mDoneLightAnim != null) {
            mDoneLightAnim.cancel();
            mDoneLightAnim = null;
        }
        if (mLightAnim != null) {
            mLightAnim.cancel();
            mLightAnim = null;
        }
    }

    public void onScreenOrientationChanged() {
        // A disabled done button means coins were already claimed. It is read before the layout is
        // replaced, because rebinding yields new enabled buttons, and the claimed state is then
        // reapplied.
        boolean claimed = !mBtn_done.isEnabled();
        setContentView(R.layout.dialog_victory);
        ButterKnife.bind(this);
        initView();
        initListener();
        if (claimed) {
            mDoneLightView.setVisibility(View.GONE);
            mVideoLightView.setVisibility(View.GONE);
            mBtn_done.setEnabled(false);
            mBtn_video.setEnabled(false);
        }
    }

    private void adjustUI() {
        // Display cutouts exist only from API 28, and only landscape is adjusted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        if (OrientUtil.isPort()) {
            return;
        }
        // Posted so it runs after layout, when the insets and the view's global rect are
        // available.
        mCoinCountView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        List<Rect> rects = cutout.getBoundingRects();
                        // Only the first cutout rect is compared with the coin view.
                        Rect rect = rects.get(0);
                        Rect rectCoin = new Rect();
                        mCoinCountView.getGlobalVisibleRect(rectCoin);
                        // intersects leaves rect unchanged, so rect.bottom below is the cutout's
                        // bottom edge.
                        boolean overlap = Rect.intersects(rect, rectCoin);
                        if (overlap) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCoinCountView.getLayoutParams();
                            // Moves the coin view 20 px below the cutout; a cutout bottom of 80
                            // gives a top margin of 100.
                            layoutParams.topMargin = rect.bottom + 20;
                            mCoinCountView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });
    }


    /**
     * Fades from 0 to 1 in 500 ms and back, forever, starting at once; the caller keeps the
     * returned animator so it can be cancelled.
     */
    private ObjectAnimator alphaAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1f);
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        return animator;
    }


    /**
     * Disabling both buttons allows only one claim; the done button's enabled state is the claimed
     * flag that the back key and rotation read.
     */
    private void onDoneClick() {
        if (isSuperBonus) {
            VictoryBonus.getInstance().closeWithoutDouble(getContext());
        }
        mDoneLightView.setVisibility(View.GONE);
        mVideoLightView.setVisibility(View.GONE);
        mBtn_done.setEnabled(false);
        mBtn_video.setEnabled(false);
        // addCoin saves the coins before any animation starts.
        dispatchAddCoinAnim(false, addCoin(false));
    }

    /**
     * The double path shows the x10 tag and animates it before the coin animation; the plain path
     * animates coins directly.
     */
    private void dispatchAddCoinAnim(boolean isDouble, int coinCount) {
        if (isDouble) { //双倍
            mIvX10.setVisibility(View.VISIBLE);
            animateDoubleTag(coinCount);
        } else {
            animateAddCoin(coinCount);
        }
    }

    /**
     * Both ad callbacks pay out: one with the doubled amount, the other with the base amount.
     */
    private void onRewardAdDismiss(boolean isDouble) {
        dispatchAddCoinAnim(isDouble, addCoin(isDouble));
    }

    /**
     * Adds the bonus to the saved coin total at once and returns the amount for the animation.
     */
    private int addCoin(boolean isDouble) {
        int coinCount = VictoryBonus.getInstance().getBonusAmount(mGame.getLevel(), isDouble);
        mSettings.setCoinCount(mSettings.getCoinCount() + coinCount);
        return coinCount;
    }

    /**
     * 动画金币
     */
    private void animateAddCoin(int coinCount) {
        // The dismiss goes through the handler 500 ms after the coin animation, so it is dropped
        // if the handler was already cleared.
        mCoinCountView.playCoinAnimation(mIvCoin, coinCount,
                () -> mHandler.sendEmptyMessageDelayed(VictoryDialogHandler.MSG_DISMISS, 500));
    }

    /**
     * x10 动画，动画完成后执行金币动画
     */
    private void animateDoubleTag(final int coinCount) {
        // Scales the tag from 0 to 1, overshoots to 1.6 and settles at 1 over 300 ms, then starts
        // the coin animation.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mIvX10, View.SCALE_X, 0, 1, 1.6f, 1),
                ObjectAnimator.ofFloat(mIvX10, View.SCALE_Y, 0, 1, 1.6f, 1)
        );
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateAddCoin(coinCount);
            }
        });
        animatorSet.start();
    }

    /**
     * Both buttons are disabled before the ad so it cannot be requested twice. The event,
     * ad-strategy notice and skip-count reset all happen before the ad is shown.
     */
    private void showRewardAd() {
        mDoneLightView.setVisibility(View.GONE);
        mVideoLightView.setVisibility(View.GONE);
        mBtn_done.setEnabled(false);
        mBtn_video.setEnabled(false);
        EventBus.getDefault().post(new VictoryDialogRewardAdEvent());
        GameAdStrategy.getInstance().onShowVictroyRewardVideo();
        VictoryBonus.getInstance().resetSkipWinCount(getContext());
        RewardAdHelper.getInstance().show(
                RewardAdHelper.TYPE.VICTORY,
                () -> onRewardAdDismiss(true),
                () -> onRewardAdDismiss(false)
        );
    }

    @Override
    @OnClick({R.id.cl_video, R.id.fl_done, R.id.cl_content, R.id.iv_question_mark})
    public void onClick(View v) {
        // A tap on the content fades the hint out; the question mark fades it in only when it is
        // not already visible.
        switch (v.getId()) {
            case R.id.cl_video:
                showRewardAd();
                FlurryUtil.logVictoryBonusBtnClick();
                break;
            case R.id.fl_done:
                onDoneClick();
                break;
            case R.id.cl_content:
                showCoinHint(false, 0);
                break;
            case R.id.iv_question_mark:
                if (mFlCoinHint.getVisibility() != View.VISIBLE) showCoinHint(true, 0);
                break;
        }
    }

    /**
     * One linear full turn every 10 s, repeating forever; any earlier rotation is cancelled first
     * so only one runs.
     */
    private void startLightAnim() {
        if (mLightAnim != null) mLightAnim.cancel();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mIvLight, "rotation", 0, 360);
        mLightAnim = anim;
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(10000);
        anim.start();
    }

    /**
     * Ignored while a previous fade is still running. The start alpha is applied at once even with
     * a delay; the hint becomes VISIBLE when showing starts and GONE when hiding ends.
     */
    public void showCoinHint(boolean isShow, long delay) {
        if (mShowCoinHintAnim != null && mShowCoinHintAnim.isRunning()) return;
        float fromAlpha = isShow ? 0 : 1, toAlpha = isShow ? 1 : 0;
        mFlCoinHint.setAlpha(fromAlpha);
        mShowCoinHintAnim = ObjectAnimator.ofFloat(mFlCoinHint, "alpha", fromAlpha, toAlpha);
        mShowCoinHintAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    mFlCoinHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (isShow && mFlCoinHint != null) {
                    mFlCoinHint.setVisibility(View.VISIBLE);
                }
            }
        });
        mShowCoinHintAnim.setStartDelay(delay);
        mShowCoinHintAnim.start();
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it alive.
     */
    public static class VictoryDialogHandler extends Handler {
        public static final int MSG_DISMISS = 0;

        private WeakReference<VictoryDialog> mVictoryDialog;

        public VictoryDialogHandler(VictoryDialog dialog) {
            mVictoryDialog = new WeakReference<VictoryDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    VictoryDialog dialog = mVictoryDialog.get();
                    if (dialog != null) {
                        // Dismisses when there is no owner activity, and skips the dismiss when
                        // the owner is finishing.
                        Activity owner = dialog.getOwnerActivity();
                        if (owner == null) {
                            dialog.dismiss();
                        } else {
                            if (!owner.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                    break;
            }
        }

    }

    private void setGame(Game game) {
        mGame = game;
    }

    private void setGameStat(AllLevelStats gameStat) {
        mGameStat = gameStat;
    }

    private void setRtUtil(RtUtil rtUtil) {
        mRtUtil = rtUtil;
    }

    /**
     * Consuming the back key's up event stops the dialog's default back handling from closing it.
     * Before a claim, back acts like done; after a claim it does nothing, and only MSG_DISMISS
     * closes the dialog.
     */
    protected void initListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mBtn_done.isEnabled()) {
                        onDoneClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
