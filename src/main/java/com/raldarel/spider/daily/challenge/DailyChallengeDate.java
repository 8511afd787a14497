/*
 * Immutable value for one passed daily challenge, holding its date and whether it was passed on
 * that same day.
 */
package com.raldarel.spider.daily.challenge;

import org.threeten.bp.LocalDate;

/**
 * 每日挑战时间
 */
public class DailyChallengeDate {
    private final LocalDate date;

    // 当天挑战通过
    private final boolean sameDay;

    public DailyChallengeDate(LocalDate date, boolean sameDay) {
        this.date = date;
        this.sameDay = sameDay;
    }

    public LocalDate getDate() {
        return date;
    }

    public boolean isSameDay() {
        return sameDay;
    }
}
