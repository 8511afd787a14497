package com.raldarel.spider.daily.challenge;

public final class ChallengeRepositoryProvider {

    /**
     * The one repository of passed daily challenges (daily.dat), made on first use.
     */
    public static DailyChallengeRepository getInstance() {
        return DailyChallengeRepositoryImpl.DailyChallengeRepositoryHolder.repository;
    }
}
