/*
 * Hands out one shared, lazily created DefaultChallengeStore instance.
 */
package com.raldarel.spider.daily.challenge;

public final class ChallengeStoreProvider {
    public static ChallengeStore getStore() {
        return DefaultChallengeStore.InstanceHolder.INSTANCE;
    }
}
