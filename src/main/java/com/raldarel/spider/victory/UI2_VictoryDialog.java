/*
 * Victory dialog shown after a won game, built from the game, the level stats and the previous
 * best time, moves and score passed as arguments. It shows this game's score, time and moves
 * beside the bests, and plays a badge animation for each one beaten. Retry, or back, credits the
 * base bonus. Next posts an ad-claim event and shows a victory ad, crediting the multiplied bonus
 * if the ad rewards and the plain one if it is skipped. Either path disables both buttons,
 * animates the coins, and dismisses the dialog through DismissHandler 500 ms after the animation
 * ends.
 */
package com.raldarel.spider.victory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.ads.AppState;
import app.ads.DeviceInfo;
import org.greenrobot.eventbus.EventBus;
import app.events.AdClaimEvent;
import app.game.CurrencyManager;
import app.game.support.SoundPlayer;
import app.game.support.SuperBonusHelper;
import app.support.TimeFormat;

import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogVictoryBinding;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.view.BaseDialogFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class UI2_VictoryDialog extends BaseDialogFragment<Ui2DialogVictoryBinding> {

    private AllLevelStats gameStat;
    private Game game;
    /**
     * Holds the best time, best moves and best score at indices 0, 1 and 2, so it must have at
     * least three entries.
     */
    private int[] lastRecord;
    /**
     * Set only in onCreate, and only when ads can be shown and SuperBonusHelper allows the super
     * bonus. When false the next button is hidden; when true, retry records a skipped bonus.
     */
    private boolean hasNewRecord;
    /**
     * Created in onCreate; dismissDelayed depends on it being set.
     */
    private DismissHandler handler;

    /**
     * Takes the level's scaled bonus, wraps it as a CurrencyChange and hands it to
     * CurrencyManager.tryApply. The amount returned, which feeds the animation, does not depend on
     * tryApply's result.
     */
    private int computeReward(boolean multiplied) {
        int coins = SuperBonusHelper.getInstance().getScaledBonus(game.getLevel(), multiplied);
        CurrencyManager.CurrencyChange deal = new CurrencyManager.CurrencyChange() {
            @Override
            public int coinDelta() {
                return coins;
            }
        };
        CurrencyManager manager = CurrencyManager.getInstance(Utils.getApp());
        manager.tryApply(deal);
        return coins;
    }

    private void animateCoins(int reward) {
        // The completion callback schedules dismissal, so the dialog closes only after the coin
        // animation plus the 500 ms delay.
        binding.coinView.playCoinAnimation(binding.ivCoin, reward, () -> UI2_VictoryDialog.this.dismissDelayed());
    }

    private void bindClickListeners() {
        binding.tvRetry.setOnClickListener(v -> onFirstButtonClick(v));
        binding.tvNext.setOnClickListener(v -> onSecondButtonClick(v));
    }

    private void dismissDelayed() {
        // What 0 is the only message DismissHandler acts on.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void onFirstButtonClick(View v) {
        handleClick(v);
    }

    private void onSecondButtonClick(View v) {
        handleClick(v);
    }

    private void onAdRewarded() {
        applyReward(true);
    }

    private void onAdSkipped() {
        applyReward(false);
    }

    /**
     * Buttons are disabled before crediting so a second tap or a back press cannot credit the
     * reward twice; onBackPressed checks tvRetry's enabled state.
     */
    private void retryGame() {
        if (hasNewRecord) {
            SuperBonusHelper.getInstance().skipVictoryBonus(getContext());
        }

        binding.tvRetry.setEnabled(false);
        binding.tvNext.setEnabled(false);

        int coins = computeReward(false);
        animateCoins(coins);
    }

    private void applyReward(boolean multiplied) {
        int coins = computeReward(multiplied);
        animateCoins(coins);
    }

    /**
     * Buttons are disabled before the ad starts, so only one of the two ad callbacks' rewards can
     * follow from this dialog.
     */
    private void goToNextGame() {
        binding.tvRetry.setEnabled(false);
        binding.tvNext.setEnabled(false);
        EventBus.getDefault().post(new AdClaimEvent());
        DeviceInfo.getInstance().refresh();
        SuperBonusHelper.getInstance().resetSkipWinCount(getContext());

        AppState.getInstance().showAd(
                AppState.Placement.VICTORY,
                () -> UI2_VictoryDialog.this.onAdRewarded(),
                () -> UI2_VictoryDialog.this.onAdSkipped()
        );
    }

    /**
     * The argument keys must match those read back in onCreate.
     */
    public static UI2_VictoryDialog newInstance(Context context, Game game, AllLevelStats gameStat, int[] lastRecord) {
        UI2_VictoryDialog dialog = new UI2_VictoryDialog();

        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putParcelable("game_stat", gameStat);
        args.putIntArray("last_record", lastRecord);
        dialog.setArguments(args);
        dialog.attach(context);
        return dialog;
    }

    /**
     * Views with any other id are ignored.
     */
    void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_retry) {
            retryGame();
        } else if (id == R.id.tv_next) {
            goToNextGame();
        }
    }

    @Override
    protected Ui2DialogVictoryBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return Ui2DialogVictoryBinding.inflate(inflater, container, false);
    }

    /**
     * After a 500 ms delay the badge becomes visible as its fade starts. It fades in over 100 ms
     * while shrinking from twice its size to normal over 500 ms, slowing toward the end.
     */
    void playNewRecordAnim(ImageView view) {
        Log.d("hhh", "startNewRecordAnim: " + System.currentTimeMillis());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 2f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        alpha.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setStartDelay(500);
        set.start();
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.rootLayout;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.parent;
    }

    /**
     * Inflates a fresh copy of the layout so that resources for the new orientation apply, then
     * copies its constraints onto the existing views rather than replacing them. The views keep
     * their text and listeners.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ConstraintLayout container = (ConstraintLayout) inflater.inflate(R.layout.ui_2_layout_dialog_victory, null);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(container);
        cs.applyTo(binding.rootLayout);

        ConstraintLayout parent = (ConstraintLayout) container.findViewById(R.id.parent);
        cs = new ConstraintSet();
        cs.clone(parent);
        // Only one of the portrait and landscape decoration views stays visible for the current
        // orientation.
        cs.setVisibility(R.id.view_static, isPortrait ? View.VISIBLE : View.INVISIBLE);
        cs.setVisibility(R.id.view_land, isPortrait ? View.INVISIBLE : View.VISIBLE);

        // The cloned set carries the layout's default visibility for tvNext, so the current value
        // is copied back; otherwise a next button hidden for lack of a super bonus would reappear.
        cs.setVisibility(R.id.tv_next, binding.tvNext.getVisibility());
        cs.applyTo(binding.parent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DismissHandler(this);

        Bundle args = getArguments();
        game = args.getParcelable("game");
        gameStat = args.getParcelable("game_stat");
        lastRecord = args.getIntArray("last_record");

        // Sums the solved counts of all three level stats, for example 4 + 2 + 1 = 7, and passes
        // the total to the super bonus check.
        int totalSolved = 0;
        totalSolved += gameStat.getFirstLevelStats().getSolvedCount();
        totalSolved += gameStat.getSecondLevelStats().getSolvedCount();
        totalSolved += gameStat.getThirdLevelStats().getSolvedCount();

        if (AppState.getInstance().canShowAds()) {
            hasNewRecord = SuperBonusHelper.getInstance().canShowSuperBonus(getContext(), totalSolved);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The base bonus is shown up front. The super reward label uses the same multiplied value
        // that a rewarded ad credits.
        int reward = SuperBonusHelper.getInstance().getBaseBonus(game.getLevel());
        binding.tvReward.setText(String.valueOf(reward));

        if (hasNewRecord) {
            int superReward = SuperBonusHelper.getInstance().getScaledBonus(game.getLevel(), true);
            binding.tvSuperReward.setText(String.valueOf(superReward));
        } else {
            binding.tvNext.setVisibility(View.GONE);
        }

        CurrencyManager manager = CurrencyManager.getInstance(getContext());
        Integer coins = (Integer) manager.getCoinsData().getValue();
        binding.coinView.setCoinCount(coins);

        int time = game.getElapsedTime();
        int move = game.getMoveCount();
        int score = game.getScore();
        int bestTime = lastRecord[0];
        int bestMove = lastRecord[1];
        int bestScore = lastRecord[2];

        // Score
        binding.tvScore.setText(String.valueOf(score));
        binding.tvBestScore.setText(String.valueOf(bestScore));

        // Time
        binding.tvTime.setText(String.format(Locale.getDefault(), "%1$s:%2$s",
                TimeFormat.formatMinutes(time), TimeFormat.formatSeconds(time)));
        binding.tvBestTime.setText(String.format(Locale.getDefault(), "%1$s:%2$s",
                TimeFormat.formatMinutes(bestTime), TimeFormat.formatSeconds(bestTime)));

        // Moves
        binding.tvMoves.setText(String.valueOf(move));
        binding.tvBestMoves.setText(String.valueOf(bestMove));

        // A higher score, a shorter time or fewer moves beats the best. A best of zero or less
        // counts as no previous record, so a first win hides all three bests and animates all
        // three badges. For example, a time of 95 against a best of 120 hides the best time and
        // animates its badge.
        if (bestScore <= 0 || score > bestScore) {
            binding.tvBestScore.setVisibility(View.GONE);
            this.playNewRecordAnim(binding.ivNewRecordScore);
        }

        if (bestTime <= 0 || time < bestTime) {
            binding.tvBestTime.setVisibility(View.GONE);
            this.playNewRecordAnim(binding.ivNewRecordTime);
        }

        if (bestMove <= 0 || move < bestMove) {
            binding.tvBestMoves.setVisibility(View.GONE);
            this.playNewRecordAnim(binding.ivNewRecordMoves);
        }

        bindClickListeners();
    }

    @Override
    protected void trackShown() {

    }

    @Override
    protected void trackShownManually() {
        SoundPlayer.getInstance().playSound(13);
    }
    /**
     * Back acts as retry only while the buttons are enabled; after either choice it does nothing.
     */
    @Override
    protected void onBackPressed() {
        if (binding.tvRetry.isEnabled()) {
            retryGame();
        }
    }

    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.coinView.getLayoutParams();
        params.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(66) + left;
        params.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(111) + top;
        binding.coinView.setLayoutParams(params);
    }

    /**
     * Holds the dialog weakly, so a pending delayed dismissal does not keep a closed dialog in
     * memory. If the dialog has already been collected, the message is dropped.
     */
    public static class DismissHandler extends Handler {
        private WeakReference dialogRef;

        public DismissHandler(UI2_VictoryDialog dialog) {
            dialogRef = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UI2_VictoryDialog dialog = (UI2_VictoryDialog) dialogRef.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }
}
