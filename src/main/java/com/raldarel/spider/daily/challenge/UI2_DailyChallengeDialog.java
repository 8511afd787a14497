/*
 * Shows a month calendar of daily challenges in a dialog fragment: it draws whatever
 * SS_DailyChallengeViewModel publishes and sends button and cell taps back to it. onCreate creates
 * the handler and the animator list and subscribes the observers. onViewCreated then builds the
 * weekday header and the date grid and wires the buttons. When a challenge state arrives, a
 * delayed handler message starts an icon animation on the selected cell, then a progress-bar
 * animation, and that animation's end hides the loading indicator and calls viewModel.onResume.
 * onDestroy cancels the animators still running and drops pending handler messages.
 */
package com.raldarel.spider.daily.challenge;

import binder.ItemBinder;
import app.support.LoadingHelper;
import com.raldarel.spider.R;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import util.ClickGuard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chrnie.various.Various;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.raldarel.spider.databinding.Ui2DialogDailyChallengeBinding;
import com.raldarel.spider.databinding.Ui2ItemDailyChallengeDateBinding;
import com.raldarel.spider.view.BaseDialogFragment;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

public class UI2_DailyChallengeDialog extends BaseDialogFragment<Ui2DialogDailyChallengeBinding> {
    /**
     * Holds the AnimatorSet and the ValueAnimator created by the challenge-result flow, so
     * onDestroy can cancel the ones still running and clear the list.
     */
    private List<Animator> animators;
    private DateSelectListener dateListener;
    /**
     * Created in onCreate. It carries the delayed message with what 0 and the challenge state back
     * onto this dialog.
     */
    private DialogHandler handler;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced on every configuration change, so updateDateList always feeds the adapter currently
     * attached to the date grid.
     */
    private Various multiAdapter;
    private SS_DailyChallengeViewModel viewModel;

    /**
     * With no last signed-in Google account this starts the games sign-in flow instead. Otherwise
     * it requests the achievements intent and launches it with request code 1 only when that task
     * succeeds.
     */
    private void showAchievements() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account == null) {
            signIn();
        } else {
            Games.getAchievementsClient(getContext(), account)
                    .getAchievementsIntent()
                    .addOnSuccessListener(intent -> startAchievementsActivity(intent));
        }
    }

    /**
     * Same pattern as showAchievements: sign-in when no account is found, otherwise the
     * all-leaderboards intent is launched with request code 3 once it is available.
     */
    private void showLeaderboards() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account == null) {
            signIn();
        } else {
            Games.getLeaderboardsClient(getContext(), account).getAllLeaderboardsIntent().addOnSuccessListener(intent -> startLeaderboardsActivity(intent));
        }
    }

    private void signIn() {
        // Uses DEFAULT_GAMES_SIGN_IN options and request code 2, which keeps the sign-in result
        // apart from achievements (1) and leaderboards (3).
        startActivityForResultSafely(this, GoogleSignIn.getClient(getContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), 2);
    }

    /**
     * Calls attach(context) and stores the arguments that observeViewModel reads later:
     * key_select_date as the date to open on and key_challenge_pass as the isChallengeFinish flag.
     * Both are passed to viewModel.updateChallenge.
     */
    public static UI2_DailyChallengeDialog newInstance(Context context, boolean isNeedLoadData, LocalDate date, boolean isChallengeFinish) {
        UI2_DailyChallengeDialog dialog = new UI2_DailyChallengeDialog();
        dialog.attach(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("user_manual_open", isNeedLoadData);
        bundle.putSerializable("key_select_date", date);
        bundle.putBoolean("key_challenge_pass", isChallengeFinish);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment. LiveData delivers values
     * only while this fragment is at least started, so the handlers can use binding even though
     * they are registered in onCreate, before the view exists.
     */
    private void observeViewModel() {
        this.viewModel = (SS_DailyChallengeViewModel) new ViewModelProvider(this).get(SS_DailyChallengeViewModel.class);
        this.viewModel.getChallengeDate().observe(this, date -> showDate(date));
        this.viewModel.getMonth().observe(this, month -> showMonth(month));
        this.viewModel.getDaysInMonth().observe(this, days -> showChallengeCount(days));
        this.viewModel.getMonthPassCount().observe(this, passCount -> showProgress(passCount));
        this.viewModel.getHasChallengeDate().observe(this, canAction -> setStartEnabled(canAction));
        this.viewModel.getCanGoPrevious().observe(this, canPrev -> setPrevEnabled(canPrev));
        this.viewModel.getCanGoNext().observe(this, canNext -> setNextEnabled(canNext));
        this.viewModel.getDateEvent().observe(this, event -> onDateSelected(event));
        this.viewModel.getDays().observe(this, days -> updateDateList(days));
        this.viewModel.getChallengeStateEvent().observe(this, state -> onChallengeStateChanged(state));
        // Without arguments the view model receives a null date and false.
        LocalDate date = null;
        boolean challengeFinish = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            date = (LocalDate) bundle.getSerializable("key_select_date");
            challengeFinish = bundle.getBoolean("key_challenge_pass",false);
        }
        this.viewModel.updateChallenge(date, challengeFinish);
    }

    /**
     * SAME_DAY_CHALLENGED and CHALLENGED pick the matching done icon; any other state keeps the
     * image already shown. The icon fades in over 200 ms while it shrinks from 1.8x to normal size
     * over 600 ms with overshoot, so the set ends after 600 ms.
     */
    private void playChallengeAnimation(final ImageView iconView, SS_DailyChallengeViewModel.ChallengeState state, boolean isChallenge) {
        if (state == SS_DailyChallengeViewModel.ChallengeState.SAME_DAY_CHALLENGED) {
            iconView.setImageResource(R.drawable.ui2_daily_done_same_day);
        } else if (state == SS_DailyChallengeViewModel.ChallengeState.CHALLENGED) {
            iconView.setImageResource(R.drawable.ui2_daily_done);
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iconView, View.ALPHA, 0.0f, 1.0f);
        alphaAnim.setDuration(200L);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.8f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.8f, 1.0f);
        scaleXAnim.setDuration(600L);
        scaleYAnim.setDuration(600L);
        scaleXAnim.setInterpolator(new OvershootInterpolator());
        scaleYAnim.setInterpolator(new OvershootInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        this.animators.add(animatorSet);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well. This flag stops a
            // cancelled set, for example one cancelled by onDestroy, from starting the progress
            // animation.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // Adds one to the pass count read at this moment. For example, a count of 4 in a
                // 30-day month animates the bar toward 5 * 10 = 50 of its max 300.
                Integer curCount = ((Integer) UI2_DailyChallengeDialog.this.viewModel.getMonthPassCount().getValue()) + 1;
                Integer totalCount = (Integer) UI2_DailyChallengeDialog.this.viewModel.getDaysInMonth().getValue();
                UI2_DailyChallengeDialog.this.animateProgress(curCount, totalCount);
            }
        });
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    private void showChallengeResult(SS_DailyChallengeViewModel.ChallengeState state) {
        // Finds the selected cell among the laid-out children of the grid by the index the view
        // model reports, then reaches its icon through the shared DateViewHolder.
        View child = this.binding.dailyDates.getLayoutManager().findViewByPosition(this.viewModel.indexOfSelected());
        ImageView iconView = ((DateViewHolder) this.binding.dailyDates.getChildViewHolder(child)).iconView;
        playChallengeAnimation(iconView, state, true);
    }

    /**
     * Animates the bar from its current value to progress * 10, the same tenfold scale that
     * showChallengeCount uses for the max, so each passed day spans ten integer steps. When the
     * animation ends, the loading indicator shown by onChallengeStateChanged is hidden and
     * viewModel.onResume is called.
     */
    private void animateProgress(int progress, int total) {
        ValueAnimator fillValueAnimator = ValueAnimator.ofInt(this.binding.progressBar.getProgress(), progress * 10);
        this.animators.add(fillValueAnimator);
        fillValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                ((Ui2DialogDailyChallengeBinding) UI2_DailyChallengeDialog.this.binding).progressBar.setProgress(animatedValue);
            }
        });
        fillValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LoadingHelper.hide(UI2_DailyChallengeDialog.this.getActivity());
                UI2_DailyChallengeDialog.this.viewModel.onResume();
            }
        });
        fillValueAnimator.start();
    }

    /**
     * Every button goes through onButtonClick, which switches on the view id. The per-button
     * methods only forward to it.
     */
    private void setClickListeners() {
        this.binding.footerFrame.setOnClickListener(v -> onRootClick(v));
        this.binding.dailyPreviousMonth.setOnClickListener(v2 -> onPrevClick(v2));
        this.binding.dailyNextMonth.setOnClickListener(v3 -> onNextClick(v3));
        this.binding.dailyPlay.setOnClickListener(v4 -> onActionClick(v4));
        this.binding.dailyAchievements.setOnClickListener(v5 -> onStartClick(v5));
        this.binding.dailyLeaderboards.setOnClickListener(v6 -> onShareClick(v6));
    }

    /**
     * The header and the date grid both use seven columns, so weekday names line up with date
     * cells. The grid adapter is built with DateItemBinder paired with DateItem and
     * HiddenItemBinder paired with HiddenItem.
     */
    private void setupRecyclerViews() {
        this.binding.dailyWeekdays.setHasFixedSize(true);
        this.binding.dailyWeekdays.setLayoutManager(new GridLayoutManager(getContext(), 7));
        this.binding.dailyWeekdays.setAdapter(new UI2_WeekAdapter());
        
        multiAdapter = new Various.a_2()
                .b(SS_DailyChallengeViewModel.DateItem.class, new DateItemBinder())
                .b(SS_DailyChallengeViewModel.HiddenItem.class, new HiddenItemBinder())
                .a();

        gridLayoutManager = new GridLayoutManager(getContext(), 7);
        this.binding.dailyDates.setLayoutManager(gridLayoutManager);
        this.binding.dailyDates.setAdapter(multiAdapter);
    }

    private void showDate(LocalDate date) {
        Log.d("hhh","date: "+ date.toString());
        // The pattern comes from the daily_date_format string resource and is formatted in the
        // default locale.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.daily_date_format), Locale.getDefault());
        this.binding.dailyDate.setText(formatter.format(date));
    }


    private void showMonth(Integer month) {
        if (month >= 1 && month <= 12) {
            this.binding.dailyMonthIconA.setImageResource(R.drawable.ui2_daily_month_a);
            this.binding.dailyMonthIconC.setImageResource(R.drawable.ui2_daily_month_c);
            this.binding.dailyMonthIconB.setImageResource(R.drawable.ui2_daily_month_b);
        }
        // Shows the short month name in the default locale; for example, 3 gives the abbreviated
        // name of March.
        this.binding.dailyMonth.setText(Month.of(month).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
    }

    private void showChallengeCount(Integer count) {
        this.binding.dailyDaysCount.setText(String.valueOf(count));
        // Sets the max to ten times the day count, so 31 days gives 310. This matches the progress
        // * 10 used by showProgress and animateProgress.
        this.binding.progressBar.setMax(count * 10);
    }

    /**
     * Shows the text as "passes/days", for example "5/31". It sets the bar to 50 directly, without
     * animation.
     */
    private void showProgress(Integer progress) {
        int count = (Integer) this.viewModel.getDaysInMonth().getValue();
        String progressText = progress + "/" + count;
        this.binding.dailyPassCount.setText(progressText);
        this.binding.progressBar.setProgress(progress * 10);
    }

    private void setStartEnabled(Boolean canStart) {
        this.binding.dailyPlay.setEnabled(canStart.booleanValue());
    }

    private void setPrevEnabled(Boolean canPrev) {
        this.binding.dailyPreviousMonth.setEnabled(canPrev.booleanValue());
    }

    private void setNextEnabled(Boolean canNext) {
        this.binding.dailyNextMonth.setEnabled(canNext.booleanValue());
    }

    /**
     * LocalDate.MIN closes without notifying the listener. For any other date the listener is
     * optional, and the dialog closes either way.
     */
    private void onDateSelected(LocalDate date) {
        if (LocalDate.MIN.equals(date)) {
            dismiss();
            return;
        }
        DateSelectListener dateSelectListener = this.dateListener;
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(date);
        }
        dismiss();
    }

    /**
     * Hands the whole list to multiAdapter and then redraws every cell with notifyDataSetChanged.
     */
    private void updateDateList(List items) {
        this.multiAdapter.a(items);
        this.multiAdapter.notifyDataSetChanged();
    }

    /**
     * NONE is ignored. Any other state shows the loading indicator and posts message 0 with the
     * state after 500 ms; DialogHandler then calls showChallengeResult. The indicator stays up
     * until the progress animation ends or onDestroy runs.
     */
    private void onChallengeStateChanged(SS_DailyChallengeViewModel.ChallengeState state) {
        if (state == SS_DailyChallengeViewModel.ChallengeState.NONE) {
            return;
        }

        LoadingHelper.show(getActivity());
        Message msg = this.handler.obtainMessage(0);
        Bundle data = new Bundle();
        data.putSerializable("key_challenge_state", state);
        msg.setData(data);
        this.handler.sendMessageDelayed(msg, 500L);
    }

    private void onRootClick(View view) {
        onButtonClick(view);
    }

    private void onPrevClick(View view) {
        onButtonClick(view);
    }

    private void onNextClick(View view) {
        onButtonClick(view);
    }

    private void onActionClick(View view) {
        onButtonClick(view);
    }

    private void onStartClick(View view) {
        onButtonClick(view);
    }

    private void onShareClick(View view) {
        onButtonClick(view);
    }

    private void startAchievementsActivity(Intent intent) {
        startActivityForResultSafely(this, intent, 1);
    }

    /**
     * Public so every forwarding listener can share it. The footer frame calls clearDateEvent on
     * the view model, and ids not listed are ignored.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.daily_play:
                this.viewModel.startChallenge();
                break;
            case R.id.daily_achievements:
                showAchievements();
                break;
            case R.id.daily_previous_month:
                this.viewModel.goToPreviousMonth();
                break;
            case R.id.daily_next_month:
                this.viewModel.goToNextMonth();
                break;
            case R.id.daily_leaderboards:
                showLeaderboards();
                break;
            case R.id.footerFrame:
                this.viewModel.clearDateEvent();
                break;
            default:
                break;
        }
    }

    private void startLeaderboardsActivity(Intent intent) {
        startActivityForResultSafely(this, intent, 3);
    }

    /**
     * The listener is called from onDateSelected for any date except LocalDate.MIN.
     */
    public void setDateSelectListener(DateSelectListener listener) {
        this.dateListener = listener;
    }

    @Override
    protected Ui2DialogDailyChallengeBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogDailyChallengeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected ViewGroup getFadeView() {
        return null;
    }

    @Override
    protected ViewGroup getScaleView() {
        return null;
    }

    /**
     * Updates the existing views in place for the new orientation instead of recreating them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 1 is Configuration.ORIENTATION_PORTRAIT, so isVertical is true only in portrait.
        boolean isVertical = newConfig.orientation == 1;
        // A fresh inflation resolves the layout resource for the new configuration. Its root and
        // body constraints are cloned and applied to the live footer and body layouts.
        ConstraintLayout root = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.ui2_dialog_daily_challenge, null);
        ConstraintSet footerConstraints = new ConstraintSet();
        footerConstraints.clone(root);
        footerConstraints.applyTo(this.binding.footerLayout);
        ConstraintLayout bodyRoot = (ConstraintLayout) root.findViewById(R.id.daily_body);
        ConstraintSet bodyConstraints = new ConstraintSet();
        bodyConstraints.clone(bodyRoot);
        bodyConstraints.applyTo(this.binding.bodyLayout);
        // The colors and divider drawables that differ between orientations are set in code; a
        // resource id of 0 removes the divider background when not in portrait.
        this.binding.footerLayout.setBackgroundColor(Color.parseColor(isVertical ? "#2C8758" : "#FFFFFF"));
        this.binding.firstDivider.setBackgroundResource(isVertical ? R.drawable.ui2_daily_divider_a : 0);
        this.binding.thirdDivider.setBackgroundResource(isVertical ? R.drawable.ui2_daily_divider_b : 0);
        this.binding.dailyDate.setTextColor(Color.parseColor(isVertical ? "#FFFFFF" : "#000000"));
        int gapTextColor = Color.parseColor(isVertical ? "#FFFFFF" : "#B3BBC2");
        this.binding.dailyPassCount.setTextColor(gapTextColor);
        this.binding.dailyPassLabel.setTextColor(gapTextColor);
        this.binding.dailyDaysLabel.setTextColor(gapTextColor);
        this.binding.dailyDaysCount.setTextColor(gapTextColor);
        // A new adapter makes every date cell pass through onCreateHolder again, where the tablet
        // cell height depends on the grid's newly measured height. reloadMonth then has the view
        // model refill it.
        Various various = this.multiAdapter = new Various.a_2().b(SS_DailyChallengeViewModel.DateItem.class, new DateItemBinder())
                .b(SS_DailyChallengeViewModel.HiddenItem.class, new HiddenItemBinder())
                .a();
        this.binding.dailyDates.setAdapter(various);
        this.viewModel.reloadMonth();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The handler and the animator list must exist before the observers are registered,
        // because the state and animation handlers use both.
        this.handler = new DialogHandler(this);
        this.animators = new ArrayList<>();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a pending showChallengeResult from running after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
        // Hides the loading indicator and calls onResume here, because the progress animation's
        // end handler, which normally does both, does not run once the animators are cancelled.
        LoadingHelper.hide(getActivity());
        this.viewModel.onResume();
        for (Animator animator : this.animators) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
        this.animators.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // The recycler views and listeners need binding, which is available from this point.
        super.onViewCreated(view, state);
        setupRecyclerViews();
        setClickListeners();
    }

    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        // Pads the overlay by the left, top and right insets but keeps its own bottom padding.
        this.binding.overlayFrame.setPadding(left, top, right, this.binding.overlayFrame.getPaddingBottom());
        ConstraintLayout.LayoutParams overlayParams = (ConstraintLayout.LayoutParams) this.binding.overlayFrame.getLayoutParams();
        // The overlay grows by the top inset. For example, if 120 dp is 360 px, a 24 px inset
        // gives a height of 384 px.
        overlayParams.height = com.blankj.utilcode.util.SizeUtils.dp2px(120.0f) + top;
        this.binding.overlayFrame.setLayoutParams(overlayParams);
        ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) this.binding.secondDivider.getLayoutParams();
        // The second divider's side and bottom margins follow the matching insets.
        dividerParams.leftMargin = left;
        dividerParams.rightMargin = right;
        dividerParams.bottomMargin = bottom;
        this.binding.secondDivider.setLayoutParams(dividerParams);
    }

    // Skips the launch when no intent is available.
    public static void startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the dialog through a WeakReference, so a queued message does not keep it reachable.
     * Message 0 carries the challenge state in its data bundle for showChallengeResult. Message 3
     * carries the current and total counts in arg1 and arg2 for animateProgress.
     */
    public static class DialogHandler extends Handler {
        private WeakReference dialogRef;

        public DialogHandler(UI2_DailyChallengeDialog dialog) {
            this.dialogRef = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 0) {
                SS_DailyChallengeViewModel.ChallengeState state = (SS_DailyChallengeViewModel.ChallengeState) msg.getData().getSerializable("key_challenge_state");
                ((UI2_DailyChallengeDialog) this.dialogRef.get()).showChallengeResult(state);
            } else if (i == 3) {
                int currentCount = msg.arg1;
                int totalCount = msg.arg2;
                ((UI2_DailyChallengeDialog) this.dialogRef.get()).animateProgress(currentCount, totalCount);
            }
        }
    }

    /**
     * Both binders create this holder, which lets showChallengeResult cast any date cell's holder
     * to reach its icon.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleText;

        DateViewHolder(Ui2ItemDailyChallengeDateBinding binding) {
            super(binding.getRoot());
            this.titleText = binding.titleText;
            this.iconView = binding.iconView;
        }
    }

    private class HiddenItemBinder extends ItemBinder {
        private HiddenItemBinder() {
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, Object item, List payloads) {
            bindHidden((DateViewHolder) holder, (SS_DailyChallengeViewModel.HiddenItem) item, payloads);
        }

        public void bindHidden(DateViewHolder holder, SS_DailyChallengeViewModel.HiddenItem item, List payloads) {
            // 8 is View.GONE, so a hidden item's cell is not drawn.
            holder.itemView.setVisibility(8);
        }

        @Override
        public DateViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent) {
            Ui2ItemDailyChallengeDateBinding binding = Ui2ItemDailyChallengeDateBinding.inflate(inflater, parent, false);
            View root = binding.getRoot();
            int h = parent.getMeasuredHeight();
            ViewGroup.LayoutParams params = root.getLayoutParams();
            if (ClickGuard.isTablet(parent.getContext())) {
                params.height = (int) Math.max(params.height, h / 6.0f);
            }
            root.setLayoutParams(params);
            return new DateViewHolder(binding);
        }
    }

    private class DateItemBinder extends ItemBinder {
        private DateItemBinder() {
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, Object item, List payloads) {
            bindDate((DateViewHolder) holder, (SS_DailyChallengeViewModel.DateItem) item, payloads);
        }

        /**
         * NONE shows the getDayOfMonth text with no icon. Other states clear the text and show the
         * state's icon.
         */
        public void bindDate(DateViewHolder holder, final SS_DailyChallengeViewModel.DateItem item, List payloads) {
            if (item.getState() == SS_DailyChallengeViewModel.ChallengeState.NONE) {
                holder.titleText.setText(String.valueOf(item.getDayOfMonth()));
                holder.iconView.setImageResource(0);
            } else {
                holder.titleText.setText(null);
                if (item.getState() == SS_DailyChallengeViewModel.ChallengeState.SAME_DAY_CHALLENGED) {
                    holder.iconView.setImageResource(R.drawable.ui2_daily_done_same_day);
                } else {
                    holder.iconView.setImageResource(R.drawable.ui2_daily_done);
                }
            }
            // Both views get the same selected state on every bind, so a recycled holder never
            // keeps the selection of its previous item.
            if (item.isSelected()) {
                holder.titleText.setSelected(true);
                holder.iconView.setSelected(true);
            } else {
                holder.titleText.setSelected(false);
                holder.iconView.setSelected(false);
            }
            // A cell is enabled only when its day is playable (not after today).
            holder.titleText.setEnabled(item.isPlayable());
            holder.itemView.setEnabled(item.isPlayable());
            // The listener is replaced on every bind, so a recycled cell always refers to its
            // current item.
            holder.itemView.setOnClickListener(v -> onDateItemClick(item, v));
        }

        private void onDateItemClick(SS_DailyChallengeViewModel.DateItem item, View v) {
            // Selection is left to the item's own select(); this binder changes no view on click.
            item.select();
        }

        @Override
        public DateViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent) {
            Ui2ItemDailyChallengeDateBinding binding = Ui2ItemDailyChallengeDateBinding.inflate(inflater, parent, false);
            View root = binding.getRoot();
            int h = parent.getMeasuredHeight();
            ViewGroup.LayoutParams params = root.getLayoutParams();
            if (ClickGuard.isTablet(parent.getContext())) {
                params.height = (int) Math.max(params.height, h / 6.0f);
            }
            root.setLayoutParams(params);
            return new DateViewHolder(binding);
        }
    }
}
