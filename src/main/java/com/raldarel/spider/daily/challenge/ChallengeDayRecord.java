/*
 * Immutable value holding one challenged day and a flag that is true when its challenge was
 * recorded with an equal challenging date; getMonthRecords builds these.
 */
package com.raldarel.spider.daily.challenge;

import org.threeten.bp.LocalDate;

public class ChallengeDayRecord {
    private final LocalDate date;
    private final boolean sameDayChallenged;

    public ChallengeDayRecord(LocalDate date, boolean sameDayChallenged) {
        this.date = date;
        this.sameDayChallenged = sameDayChallenged;
    }

    public LocalDate getDate() {
        return date;
    }

    public boolean isSameDayChallenged() {
        return sameDayChallenged;
    }
}
