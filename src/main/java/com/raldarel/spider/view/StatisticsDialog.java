/*
 * Shows statistics for the three game levels as label and value rows in three tables built in
 * code. create sets the AllLevelStats object, and onCreate fills the tables once from it before
 * binding the two click handlers. One view closes the dialog. The other asks for confirmation,
 * then resets all stats, saves them through StatsHelper and closes the dialog.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogStatisticsBinding;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.LevelStats;

import game.StatsHelper;

import java.util.Locale;

public class StatisticsDialog extends BindingDialog<DialogStatisticsBinding> {
    /**
     * Must be set through create before the dialog is shown, because populateTable dereferences it
     * in onCreate.
     */
    private AllLevelStats stats;
    public StatisticsDialog(Context context) {
        super(context);
    }

    /**
     * Both columns use width 0 with weights 3 and 2, so they split the row 3:2 regardless of text
     * length. Sizes are given in px, so the values from SizeUtils.dp2px are taken as pixels. Only the label
     * column is limited to one line.
     */
    private void addRow(TableLayout tableLayout, String metric, String count) {
        TableRow row = new TableRow(getContext());

        // Label column: its text size starts at 48 dp converted to pixels and it is held to one
        // line.
        TextView column1 = new TextView(getContext());
        column1.setTextColor(Color.parseColor("#AB6422"));
        column1.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(48.0F));
        column1.setText(metric);
        column1.setMaxLines(1);
        // Uniform auto-sizing lets the label shrink from 48 dp down to 6 dp in 1 px steps so a
        // long label still fits on its single line.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(column1, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(column1,
                SizeUtils.dp2px(6.0F),
                SizeUtils.dp2px(48.0F),
                1, TypedValue.COMPLEX_UNIT_PX);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 3;
        column1.setLayoutParams(params1);

        TextView column2 = new TextView(getContext());
        column2.setTextColor(Color.parseColor("#AB6422"));
        column2.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(48.0F));
        column2.setText(count);
        // The value column keeps a fixed size and is right-aligned against the row's end.
        column2.setGravity(Gravity.RIGHT);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.weight = 2;
        column2.setLayoutParams(params2);

        row.addView(column1);
        row.addView(column2);
        // Rows are appended, so each table lists them in the order populateTable adds them.
        tableLayout.addView(row);
    }

    /**
     * A dialog built with the plain constructor instead would have null stats and fail while
     * filling its tables.
     */
    public static StatisticsDialog create(Context context, AllLevelStats stats) {
        StatisticsDialog instance = new StatisticsDialog(context);
        instance.setStats(stats);
        return instance;
    }

    /**
     * Both handlers pass through onClick, which picks the action by view id.
     */
    private void bindListeners() {
        binding.buttonGroup.setOnClickListener(this::onDismissClicked);
        binding.titleText.setOnClickListener(this::onResetClicked);
    }

    private void populateTable() {
        LevelStats levelStats = null;
        // Each pass takes one level's stats: 0 for the first, 1 for the second, 2 for the third.
        // The same index later picks the target table.
        for (int level = 0; level < 3; level++) {
            if (level == 0) {
                levelStats = stats.getFirstLevelStats();
            } else if (level == 1) {
                levelStats = stats.getSecondLevelStats();
            } else if (level == 2) {
                levelStats = stats.getThirdLevelStats();
            }
            // Each level gets the same 11 rows, numbered 0 to 10 by the switch below.
            for (int i = 0; i < 11; i++) {
                String winRate = "";
                String item = "";
                switch (i) {
                    case 0:
                        winRate = getContext().getString(R.string.stat_games_won);
                        double n = (double)levelStats.getGamesPlayed();
                        // The tiny addend keeps the divisor above zero, so played 0 and wins 0
                        // give "0(0.00%)". With played 3 and wins 1, the result is 300 / 4.000001,
                        // which shows as "3(75.00%)".
                        double tm = n + levelStats.getWins() + 0.000001;
                        item = String.format(
                                Locale.getDefault(),
                                "%d(%.2f%%)",
                                levelStats.getGamesPlayed(),
                                n * 100 / tm
                        );
                        break;
                    case 1:
                        winRate = getContext().getString(R.string.stat_games_lost);
                        item = String.valueOf(levelStats.getWins());
                        break;
                    case 2:
                        // The value is split into whole minutes and a two-digit remainder, so 125
                        // shows as "2:05" and 59 as "0:59". The same format is used for the next
                        // two rows.
                        winRate = getContext().getString(R.string.stat_best_time);
                        item = String.format(
                                Locale.getDefault(),
                                "%d:%02d",
                                levelStats.getBestTime() / 60,
                                levelStats.getBestTime() % 60
                        );
                        break;
                    case 3:
                        winRate = getContext().getString(R.string.stat_worst_time);
                        item = String.format(
                                Locale.getDefault(),
                                "%d:%02d",
                                levelStats.getWorstTime() / 60,
                                levelStats.getWorstTime() % 60
                        );
                        break;
                    case 4:
                        winRate = getContext().getString(R.string.stat_average_time);
                        item = String.format(
                                Locale.getDefault(),
                                "%d:%02d",
                                levelStats.getAverageTime() / 60,
                                levelStats.getAverageTime() % 60
                        );
                        break;
                    case 5:
                        winRate = getContext().getString(R.string.stat_fewest_moves);
                        item = String.valueOf(levelStats.getFewestMoves());
                        break;
                    case 6:
                        winRate = getContext().getString(R.string.stat_most_moves);
                        item = String.valueOf(levelStats.getMostMoves());
                        break;
                    case 7:
                        winRate = getContext().getString(R.string.stat_perfect_games);
                        item = String.valueOf(levelStats.getPerfectGames());
                        break;
                    case 8:
                        // Colons are removed from these three labels only; the other labels are
                        // shown exactly as stored.
                        winRate = getContext().getString(R.string.stat_best_score).replace(":", "");
                        item = String.valueOf(levelStats.getBestScore());
                        break;
                    case 9:
                        winRate = getContext().getString(R.string.stat_current_streak).replace(":", "");
                        item = String.valueOf(levelStats.getWinStreak());
                        break;
                    case 10:
                        winRate = getContext().getString(R.string.stat_longest_streak).replace(":", "");
                        item = String.valueOf(levelStats.getLongestWinStreak());
                        break;
                }

                // Level 0 fills statsTable, level 1 fills summaryTable and level 2 fills
                // detailsTable.
                if (level == 0) {
                    addRow(binding.statsTable, winRate, item);
                } else if (level == 1) {
                    addRow(binding.summaryTable, winRate, item);
                } else if (level == 2) {
                    addRow(binding.detailsTable, winRate, item);
                }
            }
        }
    }

    private void onDismissClicked(View view) {
        onClick(view);
    }

    private void onResetClicked(View view) {
        onClick(view);
    }

    private void setStats(AllLevelStats stats) {
        this.stats = stats;
    }

    @Override
    protected DialogStatisticsBinding inflateBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return DialogStatisticsBinding.inflate(inflater);
    }

    /**
     * Any view other than the two bound ids is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonGroup:
                dismiss();
                break;
            case R.id.titleText:
                ConfirmDialog dialog = ConfirmDialog.newInstance(getContext(), getContext().getString(R.string.reset_statistics_message));
                dialog.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The stats are reset in memory and saved before the dialog closes; the
                        // tables already shown are not rebuilt.
                        stats.resetAll();
                        StatsHelper.saveStat(stats);
                        dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tables are filled only here, so they show the stats as they were when the dialog was
        // created.
        populateTable();
        bindListeners();
    }

}
