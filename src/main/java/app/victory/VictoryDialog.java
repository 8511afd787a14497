/*
 * Shows the end-of-game victory dialog: it fills in the current game's score, time and moves
 * beside the stored per-level records, spins a sun image that throws particles, and offers either
 * a pulsing bonus button or a plain continue control. The factory sets the game, stats and
 * settings before the dialog is shown. onCreate then builds the handler, populates views, binds
 * listeners and fits the coin counter around a display cutout. Both exit paths credit a coin bonus
 * through computeStars, run the coin-flight animation and end in a delayed dismiss via
 * DismissHandler. Attach and detach start and stop the particle ticker and every looping animator.
 */
package app.victory;

import app.ads.AppState;
import app.ads.DeviceInfo;
import util.ClickGuard;
import org.cydadex.library.util.RtUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.R;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.LevelStats;
import com.raldarel.spider.databinding.DialogVictoryBinding;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.view.ParticleView;
import com.raldarel.spider.view.BindingDialog;

import app.game.CurrencyManager;
import app.events.AdClaimEvent;
import app.game.support.GameSettings;
import app.game.support.SuperBonusHelper;
import com.raldarel.spider.stat.flurry.FlurryUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Random;

/**
 * Every button listener forwards into onClick, which dispatches on the view id, so the ids in the
 * switch decide the behaviour, not the wrapper names.
 */
public class VictoryDialog
    extends BindingDialog
    implements View.OnClickListener {
    /**
     * These three fields must be set through create before the dialog is shown, because onCreate
     * reads all of them.
     */
    private Game game;
    private AllLevelStats stats;
    private RtUtil settings;

    public VictoryDialog(Context context) {
        super(context, R.style.dialog_confirm_style);
    }
    public static VictoryDialog create(
        Context context,
        Game game,
        AllLevelStats stats,
        RtUtil settings
    ) {
        VictoryDialog dialog = new VictoryDialog(context);

        dialog.setGame(game);
        dialog.setStats(stats);
        dialog.setSettings(settings);

        return dialog;
    }
    private void setGame(Game game) {
        this.game = game;
    }
    private void setStats(AllLevelStats stats) {
        this.stats = stats;
    }
    private void setSettings(RtUtil settings) {
        this.settings = settings;
    }
    /**
     * A single static generator shared by all instances, used only for particle headings.
     */
    private static final Random random = new Random(
        System.currentTimeMillis()
    );
    @Override
    protected DialogVictoryBinding inflateBinding() {
        return DialogVictoryBinding.inflate(
                LayoutInflater.from(getContext())
            );
    }

    /**
     * Runs after populateStats, which has already decided hasReward and which buttons are visible.
     */
    protected void bindListeners() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key-up only; key-down returns false and falls through to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // textSuperBonusButton is disabled once either exit path has started, so a
                    // later back press is consumed and the bonus cannot be applied twice.
                    if (!((DialogVictoryBinding) binding).textSuperBonusButton.isEnabled()) {
                        return true;
                    }

                    closeWithResult();
                    return true;
                } else {
                    return false;
                }
            }
        });
        ((DialogVictoryBinding) binding).frameTopSpace.setOnClickListener(this::onCloseClick);
        ((DialogVictoryBinding) binding).textSuperBonus.setOnClickListener(this::onShareClick);
        ((DialogVictoryBinding) binding).textSuperBonusButton.setOnClickListener(this::onNextClick);
        ((DialogVictoryBinding) binding).buttonNext.setOnClickListener(this::onMenuClick);
    }
    /**
     * Reads the game and stats fields, so it must run after create has set them; it also starts
     * the rotation before any text is filled.
     */
    protected void populateStats() {
        startRotation();
        ((DialogVictoryBinding) binding).textView9.setText(String.valueOf(game.getScore()));
        LevelStats levelStats;
        // Level 0 maps to the first stats and 1 to the second; any other value, including
        // negatives, uses the third.
        if(game.getLevel()==0){
            levelStats=stats.getFirstLevelStats();
        }else if(game.getLevel()==1){
            levelStats=stats.getSecondLevelStats();
        }else{
            levelStats=stats.getThirdLevelStats();
        }
        String cs = String.valueOf(levelStats.getBestScore());
        ((DialogVictoryBinding) binding).textView1.setText(cs);

        // Based on current game
        String tempString = String.format(
            Locale.getDefault(),
            "%d:%02d",
            (game.getElapsedSeconds() / 60),
            (game.getElapsedSeconds() % 60)
        );
        ((DialogVictoryBinding) binding).textView12.setText(tempString);
        tempString = String.valueOf(game.getMoveCount());
        ((DialogVictoryBinding) binding).textView5.setText(tempString);

        // Same minutes:seconds format as the current time, so a best time of 125 s shows as 2:05.
        tempString = String.format(
            Locale.getDefault(),
            "%d:%02d",
                (levelStats.getBestTime() / 60),
                (levelStats.getBestTime() % 60)
        );
        ((DialogVictoryBinding) binding).textView18.setText(tempString);
        tempString = String.valueOf(levelStats.getFewestMoves());
        ((DialogVictoryBinding) binding).textView15.setText(tempString);

        // The 1e-6 keeps the divisor above zero, so with no games recorded the text reads 0(0.00%)
        // instead of dividing by zero.
        tempString = String.format(
            Locale.getDefault(),
            "%d(%.2f%%)",
                levelStats.getGamesPlayed(),
            (levelStats.getGamesPlayed() * 100.0)
                / (
                levelStats.getGamesPlayed() +
                levelStats.getWins() +
                1e-6
            )
        );
        
        ((DialogVictoryBinding) binding).textView14.setText(tempString);
        ((DialogVictoryBinding) binding).textView10.setText(String.valueOf(
            levelStats.getWinStreak()
        ));

        ((DialogVictoryBinding) binding).textView3.setText(String.valueOf(
            levelStats.getLongestWinStreak() 
        ));

        ((DialogVictoryBinding) binding).coinCountView.setCoinCount(
                coins.getCoinCount()
            );
            // Sums the games-played counters of all three levels; the helper uses this total to
            // decide whether the super bonus is offered.
            int totalVictoryTimes = 0;
        totalVictoryTimes = stats.getFirstLevelStats().getGamesPlayed()
            + stats.getSecondLevelStats().getGamesPlayed()
            + stats.getThirdLevelStats().getGamesPlayed();

        // When ads cannot be shown the helper is never asked and hasReward keeps its false
        // default.
        if (AppState.getInstance().canShowAds()) {
            hasReward = SuperBonusHelper
                .getInstance()
                .canShowSuperBonus(
                    getContext(),
                    totalVictoryTimes
                );
        }
        // The level's base bonus is shown as text whichever branch follows.
        final int scedono = SuperBonusHelper.getInstance().getBaseBonus(game.getLevel());
        ((DialogVictoryBinding) binding).textView7.setText(""+scedono);
        // With a reward the bonus button pulses. Otherwise view3 pulses instead and buttonNext is
        // removed from layout with GONE, so only the non-ad exit remains.
        if (hasReward) {
            ((DialogVictoryBinding) binding).defaultActivityButton.setVisibility(View.VISIBLE);
            pulseAnimator = startPulse(((DialogVictoryBinding) binding).defaultActivityButton);
            FlurryUtil.logVictoryBonusBtnShow();
        } else {
            ((DialogVictoryBinding) binding).view3.setVisibility(View.VISIBLE);
            blinkAnimator = startPulse(((DialogVictoryBinding) binding).view3);
            ((DialogVictoryBinding) binding).buttonNext.setVisibility(View.GONE);
            ((DialogVictoryBinding) binding).view1.setBackgroundResource(2131231696);
            ((DialogVictoryBinding) binding).view3.setBackgroundResource(R.drawable.ui2_d9_1);
        }
    }

    /**
     * Inflates a fresh binding and fills it in the same order as onCreate: populate first, then
     * bind listeners.
     */
    public void initViews() {
        DialogVictoryBinding views = inflateBinding();
        binding = views;
        setContentView(views.getRoot());
        populateStats();
        bindListeners();
    }
    /**
     * The coin counter is hidden before the window goes away, and pending ticker and dismiss
     * messages are dropped afterwards.
     */
    @Override
    public void dismiss() {
        ((DialogVictoryBinding) binding).coinCountView.setVisibility(View.GONE);
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Kept so animateOverlay can tell whether a fade is still running and onDetachedFromWindow can
     * cancel it.
     */
    private ObjectAnimator fadeAnimator;
    private ObjectAnimator pulseAnimator;
    /**
     * Fades frameLayout1 in or out after delay milliseconds. A call made while a fade is running
     * is ignored, not queued.
     */
    public void animateOverlay(
        boolean show,
        long delay
    ) {
        if (
            fadeAnimator != null &&
            fadeAnimator.isRunning()
        ) {
            return;
        }

        // show=true animates alpha 0→1 and makes the view visible at the start; show=false
        // animates 1→0 and sets it GONE only at the end, so the fade-out stays visible.
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;

        ((DialogVictoryBinding) binding).frameLayout1.setAlpha(from);

        fadeAnimator = ObjectAnimator.ofFloat(
            ((DialogVictoryBinding) binding).frameLayout1,
            "alpha",
            from,
            to
        );

        fadeAnimator.addListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (
                        show &&
                        ((DialogVictoryBinding) binding).frameLayout1 != null
                    ) {
                        ((DialogVictoryBinding) binding).frameLayout1.setVisibility(
                            View.VISIBLE
                        );
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        ((DialogVictoryBinding) binding).frameLayout1.setVisibility(
                            View.GONE
                        );
                    }
                }
            }
        );

        fadeAnimator.setStartDelay(delay);
        fadeAnimator.start();
    }


    /**
     * Chosen once in populateStats; it decides which button is shown and whether closing records a
     * skipped bonus.
     */
    private boolean hasReward;

    /**
     * Created in onCreate, which runs before the window is attached, so it already exists when
     * onAttachedToWindow posts the ticker.
     */
    private DismissHandler handler;
    @Override
    public void onAttachedToWindow(
    ) {
        Log.d(
            "hhh",
            "onAttachedToWindow"
        );
        super.onAttachedToWindow();
        // Starts the particle loop 40 ms after attach; the ticker keeps reposting itself until the
        // handler's callbacks are removed.
        handler.postDelayed(
            particleTicker,
            40
        );
        // The rotation stopped at detach starts again when the dialog is shown again.
        if (rotationAnimator == null) {
            startRotation();
        }
    }

    /**
     * Read in populateStats to show the current coin count in the counter view.
     */
    private GameSettings coins;

    // Spawns a particle from the centre of the rotating image every 40 ms
    private Runnable particleTicker = new Runnable() {
        @Override
        public void run(
        ) {
            // The spawn point is the centre of imageView4; for a 300 px wide view cx is 150 and
            // speed is -100.
            int cx = ((DialogVictoryBinding) binding).imageView4.getWidth() / 2;
            int cy = ((DialogVictoryBinding) binding).imageView4.getHeight() / 2;
            int speed = -((DialogVictoryBinding) binding).imageView4.getWidth() / 3;
            // nextInt(180) yields 0..179, so after subtracting 90 the heading falls in -90..89.
            int heading = random.nextInt(180) - 90;

            // Before layout the view measures 0, so nothing is spawned, but the ticker still
            // reschedules and starts spawning once the size is known.
            if (
                cx != 0 &&
                    cy != 0 &&
                    speed != 0
            ) {
                ParticleView
                    .ParticleSpawner
                    .spawn(
                        ((DialogVictoryBinding) binding).frameLayout2,
                        cx,
                        cy,
                        speed,
                        heading,
                        true,
                        2000
                    );
            }

            handler.postDelayed(
                this,
                40
            );
        }
    };
    /**
     * textSuperBonus opens the overlay, frameTopSpace closes it, textSuperBonusButton takes the
     * plain exit and buttonNext takes the ad exit.
     */
    @Override
    public void onClick(
        View v
    ) {
        switch (v.getId()) {
            // Only fades in when the overlay is not already visible, so repeated taps do not
            // restart it from alpha 0.
            case R.id.textSuperBonus: {
                if (
                    ((DialogVictoryBinding) binding).frameLayout1.getVisibility() != View.VISIBLE
                ) {
                    animateOverlay(
                        true,
                        0
                    );
                }
                break;
            }
            // Logs the bonus click after the ad flow has been requested.
            case R.id.buttonNext: {
                continueToNextLevel();
                FlurryUtil.logVictoryBonusBtnClick();
                break;
            }
            case R.id.textSuperBonusButton: {
                closeWithResult();
                break;
            }
            case R.id.frameTopSpace: {
                animateOverlay(
                    false,
                    0
                );
                break;
            }
        }
    }
    /**
     * Order matters: the handler must exist before any dismiss is posted, and populateStats must
     * run before bindListeners, which reads the chosen button states.
     */
    @Override
    public void onCreate(
        Bundle savedInstanceState
    ) {
        super.onCreate(
            savedInstanceState
        );

        handler = new DismissHandler(
            this
        );

        coins = GameSettings.getInstance(
            getContext()
        );

        populateStats();

        bindListeners();

        adjustForDisplayCutout();

        // When the settings report a win total of 0, the overlay fades in on its own 300 ms after
        // creation.
        if (settings.getWinTotal() == 0) {
            animateOverlay(
                true,
                300
            );
        }
    }
    /**
     * Everything started while attached is stopped here, and each animator reference is nulled so
     * a later attach can tell it needs restarting.
     */
    @Override
    public void onDetachedFromWindow(
    ) {
        Log.d(
            "hhh",
            "onDetachedFromWindow"
        );

        super.onDetachedFromWindow();

        // Passing null removes both the particle ticker and any pending dismiss message.
        handler.removeCallbacksAndMessages(
            null
        );

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }

        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     * Holds the dialog through a WeakReference, so a delayed message does not keep the dialog
     * reachable after it is gone.
     */
    public static class DismissHandler
        extends Handler {
        private WeakReference ownerRef;

        public DismissHandler(
            VictoryDialog dialog
        ) {
            ownerRef = new WeakReference<>(
                dialog
            );
        }

        @Override
        public void handleMessage(
            Message msg
        ) {
            // Only message 0, sent by postDismiss, is handled; any other what value is ignored.
            if (msg.what == 0) {
                VictoryDialog dialog = (VictoryDialog) ownerRef.get();

                if (dialog != null) {
                    Activity owner = dialog.getOwnerActivity();

                    // Dismisses when no owner activity is set, or when the owner exists and is not
                    // finishing; a finishing owner is left alone.
                    if (owner == null) {
                        dialog.dismiss();
                    } else if (!owner.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
    private void onCloseClick(android.view.View view) { onClick(view); }
    private void onShareClick(android.view.View view) { onClick(view); }
    private void onNextClick(android.view.View view) { onClick(view); }
    private void onMenuClick(android.view.View view) { onClick(view); }
    /**
     * These are the two callbacks handed to the ad call: one leads to the rewarded result, the
     * other to the plain one.
     */
    private void showRewardedResult() { showResults(true); }
    private void showPlainResult() { showResults(false); }
    /**
     * Plain exit: credits the non-rewarded bonus and disables both buttons so neither exit can
     * fire again.
     */
    private void closeWithResult() {
        // Records a skipped bonus only when a bonus was actually offered.
        if (hasReward) {
            SuperBonusHelper.getInstance().skipVictoryBonus(getContext());
        }
        ((DialogVictoryBinding) binding).view3.setVisibility(View.GONE);
        ((DialogVictoryBinding) binding).defaultActivityButton.setVisibility(View.GONE);
        ((DialogVictoryBinding) binding).textSuperBonusButton.setEnabled(false);

        ((DialogVictoryBinding) binding).buttonNext.setEnabled(false);
        showResult(false, computeStars(false));
    }

    private void showResults(boolean rewarded) {
        int stars = computeStars(rewarded);
        showResult(rewarded, stars);
    }

    /**
     * Ad exit. It locks the same controls as closeWithResult, posts an AdClaimEvent, refreshes
     * device info and resets the skip counter before asking for the VICTORY ad.
     */
    private void continueToNextLevel() {
        ((DialogVictoryBinding) binding).view3.setVisibility(View.GONE);
        ((DialogVictoryBinding) binding).defaultActivityButton.setVisibility(View.GONE);
        ((DialogVictoryBinding) binding).textSuperBonusButton.setEnabled(false);

        ((DialogVictoryBinding) binding).buttonNext.setEnabled(false);
        EventBus.getDefault().post(new AdClaimEvent());
        DeviceInfo.getInstance().refresh();

        SuperBonusHelper.getInstance()
                .resetSkipWinCount(getContext());

        // The result is not shown here; it arrives later through showRewardedResult or
        // showPlainResult.
        AppState.getInstance().showAd(AppState.Placement.VICTORY,this::showRewardedResult, this::showPlainResult);
    }

    /**
     * Despite the name, it gets the level's bonus scaled by the rewarded flag, passes it to
     * CurrencyManager.tryApply as a coin delta, and returns that same amount for the coin
     * animation.
     */
    private int computeStars(boolean h) {

        int scaled = SuperBonusHelper
                .getInstance()
                .getScaledBonus(game.getLevel(), h);

        final int bonus = scaled;
        // The anonymous change reports only a coin delta, equal to the scaled bonus captured in a
        // final local.
        CurrencyManager.CurrencyChange result =
                new CurrencyManager.CurrencyChange() {
                    @Override
                    public int coinDelta() {
                        return bonus;
                    }
                };

        CurrencyManager manager =
                CurrencyManager.getInstance(Utils.getApp());


        manager.tryApply(result);


        return scaled;
    }

    /**
     * Only on API 28 and later, and only when ClickGuard.isPortrait is false, does it move the
     * coin counter below a cutout it overlaps.
     */
    private void adjustForDisplayCutout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        if (ClickGuard.isPortrait(getContext())) {
            return;
        }

        ((DialogVictoryBinding) binding).coinCountView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs inside a post on the coin counter, so the layout has happened and
                        // the root insets and global rect are available.
                        WindowInsets insets =
                                getWindow()
                                        .getDecorView()
                                        .getRootWindowInsets();

                        if (insets != null) {
                            DisplayCutout cutout =
                                    insets.getDisplayCutout();

                            if (cutout != null) {
                                // Only the first bounding rect of the cutout is checked.
                                Rect rect =
                                        cutout.getBoundingRects()
                                                .get(0);

                                Rect visible = new Rect();

                                ((DialogVictoryBinding) binding).coinCountView
                                        .getGlobalVisibleRect(
                                                visible
                                        );

                                // Rect.intersects leaves rect unchanged when there is an overlap.
                                // rect.bottom is therefore the bottom of the cutout, and the coin
                                // counter is pushed 20 px below it.
                                if (
                                        Rect.intersects(
                                                rect,
                                                visible
                                        )
                                ) {
                                    ConstraintLayout.LayoutParams lp =
                                            (ConstraintLayout.LayoutParams)
                                                    ((DialogVictoryBinding) binding).coinCountView
                                                            .getLayoutParams();

                                    // For a cutout ending at 80 px, the counter's top margin
                                    // becomes 100.
                                    lp.topMargin =
                                            rect.bottom + 20;

                                    ((DialogVictoryBinding) binding).coinCountView
                                            .setLayoutParams(
                                                    lp
                                            );
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Plain results go straight to the coin flight; rewarded ones first show and stamp imageView9,
     * then fly the coins.
     */
    private void showResult(boolean rewarded, int scoreDelta) {
        if (!rewarded) {
            flyCoins(scoreDelta);
            return;
        }

        ((DialogVictoryBinding) binding).imageView9.setVisibility(View.VISIBLE);
        playStampAnimation(scoreDelta);
    }

    /**
     * Both axes scale together through 0 → 1 → 1.6 → 1 in 300 ms, an overshoot before settling;
     * the coin flight starts when this ends.
     */
    private void playStampAnimation(int scoreDelta) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(
                ((DialogVictoryBinding) binding).imageView9, View.SCALE_X, 0f, 1f, 1.6f, 1f
        );
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                ((DialogVictoryBinding) binding).imageView9, View.SCALE_Y, 0f, 1f, 1.6f, 1f
        );

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2);
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        flyCoins(scoreDelta);
                    }
                }
        );
        set.start();
    }

    /**
     * Coins fly from imageView3 into the counter, and completion triggers postDismiss.
     */
    private void flyCoins(int scoreDelta) {
        ((DialogVictoryBinding) binding).coinCountView.playCoinAnimation(
                ((DialogVictoryBinding) binding).imageView3,
                scoreDelta,
                () -> postDismiss()
        );
    }

    /**
     * Sends message 0 to close the dialog 500 ms after the coins land.
     */
    private void postDismiss() {
        handler.sendEmptyMessageDelayed(0, 500);
    }
    /**
     * The pulsing view3 animator for the no-reward case; it is cancelled on detach.
     */
    private ObjectAnimator blinkAnimator;
    private ObjectAnimator rotationAnimator;

    /**
     * One pass of 0→1 alpha lasts 500 ms and then reverses, so a full fade in and out takes 1000
     * ms and repeats until cancelled.
     */
    private ObjectAnimator startPulse(View target) {
        ObjectAnimator a = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0f, 1.0f);
        a.setDuration(500);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.start();
        return a;
    }

    private void startRotation(){
        // Cancelling first keeps two rotations from driving imageView4 at once when this runs more
        // than once.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = ObjectAnimator.ofFloat(((DialogVictoryBinding) binding).imageView4, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // One full turn every 10 s at constant speed, repeating forever until detach cancels it.
        rotationAnimator.setDuration(10000);
        rotationAnimator.start();
    }
}
