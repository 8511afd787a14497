/*
 * Shows a one-month calendar dialog for choosing a daily challenge date and hands the chosen date
 * to the host activity through DateSelectListener. All calendar state lives in
 * DailyChallengeViewModel. onCreate subscribes to its LiveData and seeds it with the date from the
 * "challenging-date" argument, and onViewCreated binds the views those observers write to. Button
 * and day taps call back into the view model, which publishes new values that flow back into the
 * views. A challenge or clear event ends in onDateSelected, which reports the date unless it is
 * LocalDate.MIN and then dismisses. Leaderboard and achievement taps open Google Play Games
 * screens when an account is signed in and start the sign-in flow otherwise, and every resume
 * attempts a silent sign-in.
 */
package com.raldarel.spider.daily.challenge;

import util.ClickGuard;

import org.threeten.bp.LocalDate;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chrnie.various.Various;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.raldarel.spider.R;
import com.raldarel.spider.activity.BaseDialog;
import com.raldarel.spider.event.DailyChallengeDialogEvent;
import com.raldarel.spider.util.NotchUtils;
import com.raldarel.spider.view.WaveView;
import com.safedk.android.utils.Logger;

import binder.ItemBinder;

import java.util.List;
import java.util.Locale;

public class DailyChallengeDialog extends BaseDialog {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes with the fragment and keeps the shown month across them.
     */
    private DailyChallengeViewModel viewModel;

    /**
     * Created once in onCreate and attached to dayGrid in onViewCreated; submitDays hands it each
     * new day list the view model publishes.
     */
    private Various dayAdapter;

    /**
     * Set in onAttach from the host context; onDateSelected calls it without a null check.
     */
    private DateSelectListener dialogListener;

    /**
     * The only view looked up in onCreateView; all the others are bound in onViewCreated.
     */
    private View overlayView;

    private LinearLayoutCompat headerLayout;

    private LinearLayout bodyLayout;

    private TextView dateText;

    private ImageView prevButton;

    private ImageView nextButton;

    private TextView monthText;

    private TextView yearText;

    private RecyclerView weekGrid;

    private RecyclerView dayGrid;

    private ImageView leaderboardButton;

    private ImageView achievementsButton;

    private TextView solvedText;

    private TextView challengedText;

    private TextView challengeButton;

    private TextView clearButton;

    @Override
    public void onDismissed() {
        super.onDismissed();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement DateSelectListener, so attaching to any other context
        // fails at once rather than later, when a date is chosen.
        if (context instanceof DateSelectListener) {
            dialogListener = (DateSelectListener) context;
        } else {
            throw new RuntimeException("context must implement callback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the false event posted in onDestroy, so subscribers can follow the dialog's
        // lifetime from creation to destruction.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DailyChallengeDialogEvent(true));

        viewModel = new ViewModelProvider(this).get(DailyChallengeViewModel.class);

        // Both cell kinds the view model puts into the day list, DayItem and PaddingItem, are
        // paired with a binder here.
        dayAdapter = new Various.a_2()
                .b(DailyChallengeViewModel.DayItem.class, new DayAdapter())
                .b(DailyChallengeViewModel.PaddingItem.class, new SpacerAdapter())
                .a();

        // These observers use the fragment as owner, so LiveData delivers values only once the
        // fragment is started. That happens after onViewCreated has bound the TextViews and
        // buttons these callbacks write to.
        viewModel.getSelectedDate().observe(this, this::showDate);
        viewModel.getMonthName().observe(this, this::showMonthName);
        viewModel.getYear().observe(this, this::showYear);
        viewModel.getToday().observe(this, this::showSolvedCount);
        viewModel.getMonthStats().observe(this, this::showChallengedCount);
        viewModel.getHasSelected().observe(this, this::setChallengeEnabled);
        viewModel.getAchievementsEvent().observe(this, this::onAchievementsEvent);
        viewModel.getLeaderboardsEvent().observe(this, this::onLeaderboardsEvent);
        viewModel.getChallengeEvent().observe(this, this::onDateSelected);
        viewModel.getHasSelected().observe(this, this::updateChallengeEnabled);
        viewModel.getDayItems().observe(this, this::submitDays);

        // A null date is accepted and makes the view model open on today's month; any other date
        // opens its own month with that day selected.
        LocalDate date = (LocalDate)getArguments().getSerializable("challenging-date");
        viewModel.setSelectedDate(date);
    }

    private void showDate(LocalDate date) {
        // The pattern comes from a string resource, so the date format follows the app's
        // translations and the default locale.
        org.threeten.bp.format.DateTimeFormatter fmt = org.threeten.bp.format.DateTimeFormatter
                .ofPattern(getString(R.string.daily_challenge_date), Locale.getDefault());

        dateText.setText(fmt.format(date));
    }

    private void showMonthName(String text) {
        monthText.setText(text);
    }

    /**
     * The list mixes leading PaddingItem entries with one DayItem per day. notifyDataSetChanged
     * rebinds every cell, which is what clears the highlight and stops the wave on a day that is
     * no longer selected.
     */
    private void submitDays(List days) {
        dayAdapter.a(days);
        dayAdapter.notifyDataSetChanged();
    }

    private void showYear(String year) {
        yearText.setText(year);
    }

    /**
     * count is the total of all stored challenges, read once when the view model is built.
     */
    private void showSolvedCount(Integer count) {
        String text = getString(R.string.daily_challenge_solved, count);
        solvedText.setText(text);
    }

    /**
     * count is the number of challenges in the month on screen, refreshed on each month change.
     */
    private void showChallengedCount(Integer count) {
        String text = getString(R.string.daily_challenge_challenged, count);
        challengedText.setText(text);
    }

    private void setChallengeEnabled(Boolean enabled) {
        challengeButton.setEnabled(enabled);
    }

    /**
     * The payload is a placeholder object; only the arrival of the event matters.
     */
    private void onAchievementsEvent(Object o) {
        launchAchievements();
    }

    private void onLeaderboardsEvent(Object o) {
        launchLeaderboards();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_daily_challenge, container, false);
        overlayView = root.findViewById(R.id.overlay);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        org.greenrobot.eventbus.EventBus.getDefault().post(new DailyChallengeDialogEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the sign-in or Games screens, and only
        // logs its outcome. launchAchievements and launchLeaderboards read the last signed-in
        // account only at tap time.
        trySilentSignIn();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerLayout = (LinearLayoutCompat) view.findViewById(R.id.header_layout);
        bodyLayout = (LinearLayout) view.findViewById(R.id.body_layout);
        dateText = (TextView) view.findViewById(R.id.date_text_view);
        prevButton = (ImageView) view.findViewById(R.id.prev_button);
        nextButton = (ImageView) view.findViewById(R.id.next_button);
        monthText = (TextView) view.findViewById(R.id.month_text_view);
        yearText = (TextView) view.findViewById(R.id.year_text_view);
        weekGrid = (RecyclerView) view.findViewById(R.id.week_grid_view);
        dayGrid = (RecyclerView) view.findViewById(R.id.day_grid_view);
        leaderboardButton = (ImageView) view.findViewById(R.id.leaderboard_button);
        achievementsButton = (ImageView) view.findViewById(R.id.achievement_button);
        solvedText = (TextView) view.findViewById(R.id.solved_text_view);
        challengedText = (TextView) view.findViewById(R.id.challenged_text_view);
        challengeButton = (TextView) view.findViewById(R.id.challenge_button);
        clearButton = (TextView) view.findViewById(R.id.clear_button);

        // Changes headerLayout and bodyLayout, so it must run after both are looked up above.
        applyDisplayCutoutInsets();

        overlayView.setOnClickListener(DailyChallengeDialog::onOverlayClicked);

        // Prev is enabled only while the current month is shown, and next only while another month
        // is shown, matching the guards in goToPreviousMonth and goToNextMonth. From the current
        // month the user can step back one month; from an earlier month the user can only step
        // forward until the current month is reached.
        viewModel.getCurrentMonth().observe(this, this::setPrevEnabled);
        viewModel.getNotCurrentMonth().observe(this, this::setNextEnabled);

        prevButton.setOnClickListener(this::onPrevClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        challengeButton.setOnClickListener(this::onChallengeClicked);
        clearButton.setOnClickListener(this::onClearClicked);

        // Seven columns, one per weekday. The week header and the day grid share this span count
        // so their columns line up.
        weekGrid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        weekGrid.setAdapter(new WeekAdapter());

        dayGrid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        dayGrid.setAdapter(dayAdapter);

        leaderboardButton.setOnClickListener(this::onLeaderboardsClicked);
        achievementsButton.setOnClickListener(this::onAchievementsClicked);
    }

    private void onChallengeClicked(View view) {
        // The view model reads the date it last published and answers through the challenge event,
        // which reaches onDateSelected.
        viewModel.requestChallenge();
    }

    private void onClearClicked(View view) {
        // Uses the same challenge event as requestChallenge, so onDateSelected handles both paths.
        viewModel.clearSelection();
    }

    // Consumes clicks so they do not reach the views below the dialog
    private static void onOverlayClicked(View view) { }

    private void onLeaderboardsClicked(View view) {
        viewModel.requestLeaderboards();
    }

    private void onAchievementsClicked(View view) {
        viewModel.requestAchievements();
    }

    private void setPrevEnabled(Boolean enabled) {
        prevButton.setEnabled(enabled);
    }

    private void setNextEnabled(Boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    private void onPrevClicked(View view) {
        // The view model checks the same flag that drives this button's enabled state, so a tap
        // does nothing unless the current month is shown.
        viewModel.goToPreviousMonth();
    }

    private void onNextClicked(View view) {
        // Mirrors onPrevClicked: the view model moves forward only while a month other than the
        // current one is shown.
        viewModel.goToNextMonth();
    }

    private void startAchievementsActivity(Intent intent) {
        // The intent arrives asynchronously from the Games client, and the fragment may have been
        // detached by then. startActivityForResult on a detached fragment throws
        // IllegalStateException, so the launch is skipped instead.
        if (isAdded()) {
            // Request code 1 is used for achievements, 2 for sign-in and 3 for leaderboards.
            startActivityForResultSafely(this, intent, 1);
        }
    }

    private void startLeaderboardsActivity(Intent intent) {
        if (isAdded()) {
            startActivityForResultSafely(this, intent, 3);
        }
    }

    private static void logSilentSignIn(Task task) {
        // isSuccessful() is false for a failed or cancelled silent sign-in; the outcome is only
        // logged.
        Log.i("DailyChallenge", "silently sign in state: " + task.isSuccessful());
    }

    private void launchAchievements() {
        // getLastSignedInAccount returns null when no account is signed in, and that case opens
        // the interactive sign-in screen instead of achievements.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireContext());
        if (account != null) {
            Games.getAchievementsClient(requireContext(), account)
                    .getAchievementsIntent()
                    .addOnSuccessListener(this::startAchievementsActivity);

        } else {
            startSignIn();
        }
    }

    private void launchLeaderboards() {
        // Same flow as launchAchievements, but opening the screen listing all leaderboards.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireContext());
        if (account != null) {
            Games.getLeaderboardsClient(requireContext(), account)
                    .getAllLeaderboardsIntent()
                    .addOnSuccessListener(this::startLeaderboardsActivity);

        } else {
            startSignIn();
        }
    }

    /**
     * LocalDate.MIN is the value clearSelection sends. It closes the dialog without reporting a date to
     * the host.
     */
    private void onDateSelected(LocalDate date) {
        if (!LocalDate.MIN.equals(date)) {
            dialogListener.onDateSelected(date);
        }

        // Dismisses after both a real date and the clear sentinel, so every challenge event closes
        // the dialog.
        dismiss();
    }

    private void updateChallengeEnabled(Boolean enabled) {
        challengeButton.setEnabled(enabled);
    }

    private void startSignIn() {
        // The same Games sign-in options that trySilentSignIn uses, so both attempts ask for the
        // same account access.
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient client = GoogleSignIn.getClient(requireContext(), options);

        // Called from LiveData observers, which are active only while the fragment is started, so
        // no isAdded check is done here.
        startActivityForResultSafely(this, client.getSignInIntent(), 2);
    }

    private void trySilentSignIn() {
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient client = GoogleSignIn.getClient(requireContext(), options);

        // Completes asynchronously. On success, getLastSignedInAccount returns the account when a
        // Games button is tapped later.
        client.silentSignIn()
                .addOnCompleteListener(DailyChallengeDialog::logSilentSignIn);
    }

    // Grows the header by the top inset in portrait, otherwise pads the body by the left inset
    private void applyDisplayCutoutInsets() {
        // DisplayCutout exists from API 28; older devices use the NotchUtils branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Posted to the decor view because root window insets exist only once the window is
            // attached; before that getRootWindowInsets returns null, which the check below
            // handles.
            getActivity().getWindow()
                    .getDecorView()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            WindowInsets insets = getActivity().getWindow()
                                    .getDecorView()
                                    .getRootWindowInsets();

                            if (insets == null) {
                                return;
                            }

                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (cutout == null) {
                                return;
                            }

                            if (ClickGuard.isPortrait(getContext())) {
                                int topOffset = cutout.getSafeInsetTop();
                                View decorView = getActivity().getWindow().getDecorView();

                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                                    headerLayout.getLayoutParams();
                                // Adds the safe inset to the current height; for example, a 100px
                                // header with an 80px top inset becomes 180px.
                                params.height += topOffset;

                                headerLayout.setLayoutParams(params);
                            } else {
                                int leftOffset = cutout.getSafeInsetLeft();
                                // Only the left padding grows; the other three sides are read back
                                // so they keep their values.
                                bodyLayout.setPadding(bodyLayout.getPaddingLeft() + leftOffset,
                                        bodyLayout.getPaddingTop(),
                                        bodyLayout.getPaddingRight(),
                                        bodyLayout.getPaddingBottom());
                            }
                        }
                    });

        } else if (NotchUtils.hasNotch(getContext())) {
            // Pre-28 path: the second entry of the size array from NotchUtils serves as the offset
            // in both orientations.
            int[] notch = NotchUtils.getNotchSize(getContext());

            if (ClickGuard.isPortrait(getContext())) {
                View decorView = getActivity().getWindow().getDecorView();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        headerLayout.getLayoutParams();
                params.height += notch[1];
                headerLayout.setLayoutParams(params);

            } else {
                bodyLayout.setPadding(bodyLayout.getPaddingLeft() + notch[1],
                        bodyLayout.getPaddingTop(),
                        bodyLayout.getPaddingRight(),
                        bodyLayout.getPaddingBottom());
            }
        }
    }

    // Logs the launch and skips it when there is no intent
    public static void startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds the leading PaddingItem blanks. It inflates the same layout as a day cell and then
     * hides it.
     */
    private class SpacerAdapter extends ItemBinder<DayViewHolder, DailyChallengeViewModel.PaddingItem> {

        @Override
        public DayViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.calendar_day_item, container, false);

            return new DayViewHolder(view);
        }

        @Override
        public void onBind(@NonNull DayViewHolder holder,
                      @NonNull DailyChallengeViewModel.PaddingItem value,
                      @NonNull List payloads) {
            bindSpacer(holder, value, payloads);
        }

        public void bindSpacer(DayViewHolder holder, DailyChallengeViewModel.PaddingItem value,
                               List payloads) {

            // The view is hidden, not removed, so the item still holds its adapter position in the
            // seven-column grid and pushes day 1 into its weekday column.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private class DayAdapter extends ItemBinder<DayViewHolder, DailyChallengeViewModel.DayItem> {

        @Override
        public DayViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.calendar_day_item, container, false);

            return new DayViewHolder(view);
        }

        @Override
        public void onBind(@NonNull DayViewHolder holder, @NonNull DailyChallengeViewModel.DayItem value,
                      @NonNull List payloads) {
            bindDayItem(holder, value, payloads);
        }

        public void bindDayItem(DayViewHolder holder, DailyChallengeViewModel.DayItem value,
                                List payloads) {

            // The marker image is chosen for every state, and the visibility block below decides
            // whether it shows. Only SAME_DAY_CHALLENGED uses the same-day bar.
            holder.markerView.setImageResource((value.getState() == DailyChallengeViewModel.ChallengeState.SAME_DAY_CHALLENGED)
                    ? R.drawable.calendar_bar_sameday
                    : R.drawable.calendar_bar);

            // A day with no record shows its number; a challenged day shows the marker in place of
            // the number.
            if (value.getState() == DailyChallengeViewModel.ChallengeState.NONE) {
                holder.markerView.setVisibility(View.GONE);
                holder.dayText.setVisibility(View.VISIBLE);
            } else {
                holder.markerView.setVisibility(View.VISIBLE);
                holder.dayText.setVisibility(View.GONE);
            }
            // The number is set even when it is hidden, so a recycled holder never keeps another
            // day's text.
            holder.dayText.setText(String.valueOf(value.getDayOfMonth()));

            // Both branches set selection and the wave explicitly because holders are recycled and
            // would otherwise keep the previous cell's state.
            if (value.isSelected()) {
                holder.dayText.setSelected(true);
                holder.waveView.start();
            } else {
                holder.dayText.setSelected(false);
                holder.waveView.stop();
            }

            // Days after today are not editable, and a disabled view does not fire its click
            // listener, so only today and earlier days reach onDayClicked.
            holder.dayText.setEnabled(value.isEditable());
            holder.itemView.setEnabled(value.isEditable());
            holder.itemView.setOnClickListener(view -> onDayClicked(value, view));
        }

        private void onDayClicked(DailyChallengeViewModel.DayItem value, View view) {
            // Makes the view model rebuild the month with this day chosen; the new list comes back
            // through submitDays.
            value.selectDate();
        }
    }

    /**
     * Used by both binders, since both inflate calendar_day_item.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        private final TextView dayText;

        private final ImageView markerView;

        private WaveView waveView;

        DayViewHolder(View itemView) {
            super(itemView);

            dayText = itemView.findViewById(R.id.day_text_view);
            markerView = itemView.findViewById(R.id.marker_view);
            waveView = itemView.findViewById(R.id.wave_view);
        }
    }
}
