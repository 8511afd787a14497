/*
 * Shows the statistics of one difficulty at a time as a two-column table and lets the player wipe
 * them. onViewCreated hands the caller's AllLevelStats to a StatisticsViewModel, sends all three
 * of its summary streams to one drawing method and wires the level tabs. Each tab click marks that
 * tab selected and asks the model to publish its level, and every summary that arrives rebuilds
 * the table from nothing. Reset first asks for confirmation and touches the statistics only on
 * Yes.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogStatisticsBinding;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.view.common.UI2_AlertDialog;
import com.raldarel.spider.viewmodel.StatisticsViewModel;
import com.raldarel.spider.viewmodel.StatisticsViewModel.StatsSummary;

import java.util.Locale;

import game.StatsHelper;

/**
 * Statistics of the three difficulties, one table at a time, built by StatisticsViewModel. Reset asks
 * through UI2_AlertDialog (ui2_dialog_reset_statistics), clears every level and saves the cleared
 * statistics.
 */
public class UI2_StatisticsDialog extends BaseDialogFragment<Ui2DialogStatisticsBinding> {

    /**
     * Kept by reference; newInstance must set it before the view is created, because onViewCreated
     * passes it to the view model.
     */
    private AllLevelStats statistics;
    private StatisticsViewModel viewModel;

    /**
     * statistics is the caller's object: a reset clears it in place.
     */
    public static UI2_StatisticsDialog newInstance(Context context, AllLevelStats statistics) {
        UI2_StatisticsDialog dialog = new UI2_StatisticsDialog();
        dialog.attach(context);
        dialog.statistics = statistics;
        return dialog;
    }

    @Override
    protected Ui2DialogStatisticsBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogStatisticsBinding.inflate(inflater, parent, false);
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.statsBackground;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.statsContent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is scoped to this fragment; setRepository comes first so that loadStats has
        // the statistics to read.
        viewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);
        viewModel.setRepository(statistics);
        viewModel.loadStats();
        // All three levels draw through showSummary, which clears the table each time, so the
        // table shows whichever summary arrived last; the cast turns each delivered value into a
        // StatsSummary.
        viewModel.firstData.observe(getViewLifecycleOwner(), summary -> showSummary((StatsSummary) summary));
        viewModel.secondData.observe(getViewLifecycleOwner(), summary -> showSummary((StatsSummary) summary));
        viewModel.thirdData.observe(getViewLifecycleOwner(), summary -> showSummary((StatsSummary) summary));

        // The index is the tab position, not the suit count: the four-suit tab is level 2.
        binding.statsLevelOne.setOnClickListener(v -> selectLevel(0));
        binding.statsLevelTwo.setOnClickListener(v -> selectLevel(1));
        binding.statsLevelFour.setOnClickListener(v -> selectLevel(2));
        binding.statsClose.setOnClickListener(v -> dismiss());
        binding.statsBackground.setOnClickListener(v -> dismiss());
        // The empty listener makes the content clickable, so taps on it stop there instead of
        // reaching the background, whose click dismisses.
        binding.statsContent.setOnClickListener(v -> { });
        binding.statsReset.setOnClickListener(v -> confirmReset());

        // The dialog opens on the one-suit tab, which this also marks as selected.
        selectLevel(0);
    }

    /** Level 0, 1 or 2 = one, two or four suits. */
    private void selectLevel(int level) {
        // Only one tab is selected at a time; any level other than 0 or 1 falls to the third tab.
        binding.statsLevelOne.setSelected(level == 0);
        binding.statsLevelTwo.setSelected(level == 1);
        binding.statsLevelFour.setSelected(level == 2);
        if (level == 0) {
            viewModel.showFirst();
        } else if (level == 1) {
            viewModel.showSecond();
        } else {
            viewModel.showThird();
        }
    }

    private void showSummary(StatsSummary summary) {
        // Does nothing when there is no summary or no binding to draw into.
        if (summary == null || binding == null) {
            return;
        }
        // Cleared first so that switching levels replaces the rows instead of adding more.
        binding.statsTable.removeAllViews();
        // The games won with the win rate, then the games lost, as the classic dialog shows them;
        // no game at all gives a NaN rate, shown as 0.
        float ratio = Float.isNaN(summary.getRatio()) ? 0f : summary.getRatio() * 100;
        addRow(R.string.stat_games_won,
                String.format(Locale.getDefault(), "%d(%.2f%%)", summary.getPositiveCount(), ratio));
        addRow(R.string.stat_games_lost, summary.getNegativeCount());
        addRow(R.string.stat_best_time, summary.getPairOne());
        addRow(R.string.stat_worst_time, summary.getPairTwo());
        addRow(R.string.stat_average_time, summary.getPairThree());
        addRow(R.string.stat_fewest_moves, summary.getValueOne());
        addRow(R.string.stat_most_moves, summary.getValueTwo());
        addRow(R.string.stat_perfect_games, summary.getValueThree());
        addRow(R.string.stat_best_score, summary.getValueFour());
        addRow(R.string.stat_current_streak, summary.getValueFive());
        addRow(R.string.stat_longest_streak, summary.getValueSix());
    }

    private void addRow(int labelRes, String value) {
        TableRow row = new TableRow(getContext());
        TextView label = new TextView(getContext());
        label.setText(labelRes);
        label.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_text));
        // A width of 0 with weights 3 and 2 splits the row 3:2, so the label gets three fifths of
        // the width and the end-aligned value gets two fifths.
        TableRow.LayoutParams labelParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        row.addView(label, labelParams);
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setGravity(Gravity.END);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_text));
        TableRow.LayoutParams textParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        row.addView(text, textParams);
        binding.statsTable.addView(row);
    }

    /**
     * Yes (101) clears all three levels, republishes the level shown and writes the cleared
     * statistics to stat.dat; No leaves them as they are.
     */
    private void confirmReset() {
        new UI2_AlertDialog.Builder(this)
                .setLayoutId(R.layout.ui2_dialog_reset_statistics)
                .setMessageResId(R.string.reset_statistics_message)
                .setNegativeButtonResId(R.string.dialog_no)
                .setPositiveButtonResId(R.string.dialog_yes)
                .setCancelOnOutside(true)
                .setClickListener(button -> {
                    // 101 is the positive button's code, as in the quit dialog.
                    if (button == 101) {
                        // refresh runs before saveStat so that the file receives the statistics
                        // after they are cleared.
                        viewModel.refresh();
                        StatsHelper.saveStat(statistics);
                    }
                })
                .show();
    }
}
