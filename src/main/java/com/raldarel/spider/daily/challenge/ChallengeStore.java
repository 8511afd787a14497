/*
 * Contract for recording challenged days and answering per-day checks, whole-history counts and
 * per-month counts and listings.
 */
package com.raldarel.spider.daily.challenge;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface ChallengeStore {

    int countAllChallenges();

    int countChallengesInMonth(int year, int month);

    void recordChallenge(LocalDate date, LocalDate challengingDate);

    boolean isChallenged(LocalDate date);

    List<ChallengeDayRecord> getMonthRecords(int year, int month);
}
