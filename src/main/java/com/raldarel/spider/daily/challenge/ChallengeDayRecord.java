package com.raldarel.spider.daily.challenge;

import o.b.a.f_2;

/**
 * One recorded challenge day. sameDayChallenged comes from the labels set.
 */
public class ChallengeDayRecord {
    private final f_2 date;
    private final boolean sameDayChallenged;

    public ChallengeDayRecord(f_2 date, boolean sameDayChallenged) {
        this.date = date;
        this.sameDayChallenged = sameDayChallenged;
    }

    public f_2 getDate() {
        return date;
    }

    public boolean isSameDayChallenged() {
        return sameDayChallenged;
    }
}
