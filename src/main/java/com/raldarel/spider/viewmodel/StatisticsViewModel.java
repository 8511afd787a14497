/*
 * Builds display-ready summaries of three levels' statistics from an AllLevelStats repository and
 * publishes one level at a time through three LiveData fields. setRepository must run before
 * loadStats or refresh, since both dereference the repository. loadStats rebuilds all three
 * summaries into cached fields, and each show method pushes its cached summary into its LiveData
 * and records that field as selected. That summary is null if loadStats has not run. refresh
 * resets the repository, then rebuilds and republishes only the level shown last.
 */
package com.raldarel.spider.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.LevelStats;

import app.support.TimeFormat;

public class StatisticsViewModel extends AndroidViewModel {
    private StatsSummary firstStats;
    private StatsSummary secondStats;
    private StatsSummary thirdStats;
    /**
     * Holds whichever of the three data fields was shown last, or null before any show call;
     * refresh compares against it by reference.
     */
    private MutableLiveData selected;
    private AllLevelStats repository;

    /**
     * Declared as raw MutableLiveData, so observers receive an Object and must cast it to
     * StatsSummary.
     */
    public final MutableLiveData firstData = new MutableLiveData();
    public final MutableLiveData secondData = new MutableLiveData();
    public final MutableLiveData thirdData = new MutableLiveData();

    public StatisticsViewModel(@NonNull Application application) {
        super(application);
    }

    private StatsSummary createSummary(LevelStats levelStats) {
        // The win rate: games won (getGamesPlayed, raised once per won game) over games won plus
        // games lost (getWins, raised once per lost game). For example, 2 won and 4 lost give 2 / 6.
        // When both are zero, the float division yields NaN rather than throwing.
        float ratio = levelStats.getGamesPlayed() / (float) (levelStats.getGamesPlayed() + levelStats.getWins());
        int positiveCount = levelStats.getGamesPlayed();
        String negativeCount = String.valueOf(levelStats.getWins());
        // Each time is passed twice to TimeFormat, once for the minutes part and once for the
        // seconds part, and the two results are joined with a colon.
        String pairOne = String.format("%s:%s", TimeFormat.formatMinutes(levelStats.getBestTime()), TimeFormat.formatSeconds(levelStats.getBestTime()));
        String pairTwo = String.format("%s:%s", TimeFormat.formatMinutes(levelStats.getWorstTime()), TimeFormat.formatSeconds(levelStats.getWorstTime()));
        String pairThree = String.format("%s:%s", TimeFormat.formatMinutes(levelStats.getAverageTime()), TimeFormat.formatSeconds(levelStats.getAverageTime()));
        // The six values are read from getFewestMoves, getMostMoves, getPerfectGames,
        // getBestScore, getWinStreak and getLongestWinStreak, in that order.
        String valueOne = String.valueOf(levelStats.getFewestMoves());
        String valueTwo = String.valueOf(levelStats.getMostMoves());
        String valueThree = String.valueOf(levelStats.getPerfectGames());
        String valueFour = String.valueOf(levelStats.getBestScore());
        String valueFive = String.valueOf(levelStats.getWinStreak());
        String valueSix = String.valueOf(levelStats.getLongestWinStreak());
        // The won count is kept as an int, while the lost count and all remaining figures are
        // passed as strings.
        StatsSummary summary = new StatsSummary(positiveCount, ratio, negativeCount, pairOne, pairTwo, pairThree, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix);

        return summary;
    }

    public void loadStats() {
        // All three levels are recomputed even though only one is shown; the show methods read
        // these cached fields, so they publish the figures from the last call here.
        firstStats = createSummary(repository.getFirstLevelStats());
        secondStats = createSummary(repository.getSecondLevelStats());
        thirdStats = createSummary(repository.getThirdLevelStats());
    }


    public void setRepository(AllLevelStats repository) {
        this.repository = repository;
    }

    public void refresh() {
        // The reset runs before any reload so the rebuilt summary reflects it; when no level has
        // been shown yet, selected is null, no branch matches, and the reset happens with nothing
        // reloaded or published.
        repository.resetAll();
        if (selected == firstData) {
            loadStats();
            showFirst();
        } else if (selected == secondData) {
            loadStats();
            showSecond();
        } else if (selected == thirdData) {
            loadStats();
            showThird();
        }
    }

    public void showFirst() {
        // LiveData.setValue must be called on the main thread, so these show methods must be as
        // well.
        firstData.setValue(firstStats);
        selected = firstData;
    }

    public void showSecond() {
        secondData.setValue(secondStats);
        selected = secondData;
    }

    public void showThird() {
        thirdData.setValue(thirdStats);
        selected = thirdData;
    }

    /**
     * Immutable holder for one level's figures; its constructor is private, so within the shown
     * code only createSummary builds instances.
     */
    public static class StatsSummary {
        private final int positiveCount;
        private final float ratio;
        private final String negativeCount;
        private final String pairOne;
        private final String pairTwo;
        private final String pairThree;
        private final String valueOne;
        private final String valueTwo;
        private final String valueThree;
        private final String valueFour;
        private final String valueFive;
        private final String valueSix;

        public String getPairThree() {
            return pairThree;
        }

        public String getValueFour() {
            return valueFour;
        }

        public String getValueSix() {
            return valueSix;
        }

        public String getNegativeCount() {
            return negativeCount;
        }

        public String getValueTwo() {
            return valueTwo;
        }

        public String getPairTwo() {
            return pairTwo;
        }

        public String getValueOne() {
            return valueOne;
        }

        public String getPairOne() {
            return pairOne;
        }

        public int getPositiveCount() {
            return positiveCount;
        }

        public float getRatio() {
            return ratio;
        }

        public String getValueFive() {
            return valueFive;
        }

        public String getValueThree() {
            return valueThree;
        }

        private StatsSummary(int positiveCount, float ratio, String negativeCount, String pairOne, String pairTwo, String pairThree, String valueOne, String valueTwo, String valueThree, String valueFour, String valueFive, String valueSix) {
            this.positiveCount = positiveCount;
            this.ratio = ratio;
            this.negativeCount = negativeCount;
            this.pairOne = pairOne;
            this.pairTwo = pairTwo;
            this.pairThree = pairThree;
            this.valueOne = valueOne;
            this.valueTwo = valueTwo;
            this.valueThree = valueThree;
            this.valueFour = valueFour;
            this.valueFive = valueFive;
            this.valueSix = valueSix;
        }
    }
}
