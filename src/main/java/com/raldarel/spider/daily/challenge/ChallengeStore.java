package com.raldarel.spider.daily.challenge;

import java.util.List;

import o.b.a.f_2;

public interface ChallengeStore {

    /**
     * Counts recorded dates. The year and month arguments elsewhere are compared against n() and
     * m() of each date.
     */
    int countAllChallenges();

    int countChallengesInMonth(int year, int month);

    void recordChallenge(f_2 date, f_2 challengingDate);

    boolean isChallenged(f_2 date);

    List<ChallengeDayRecord> getMonthRecords(int year, int month);
}
