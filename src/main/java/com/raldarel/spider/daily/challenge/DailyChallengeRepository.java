package com.raldarel.spider.daily.challenge;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface DailyChallengeRepository {

    /**
     * today decides whether the finish also counts as same-day.
     */
    void finishChallenge(LocalDate challengeDay, LocalDate today);

    /**
     * month is 1 to 12.
     */
    int getChallengeCount(int year, int month);

    int getTotalChallengeCount();

    boolean isChallenged(LocalDate localDate);

    List<DailyChallengeDate> listChallengeDate(int year, int month);

    /**
     * Marks a pass that the calendar has yet to show.
     */
    void setPassPending(boolean passPending);
}
