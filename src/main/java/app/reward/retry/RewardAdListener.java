/*
 * Callbacks a reward ad reports as it starts loading, loads, fails, is shown, closes and grants a
 * reward; the failure callback carries an error name and message.
 */
package app.reward.retry;

public interface RewardAdListener {
	void onRewardAdLoadStart(RewardAdBase rewardAdBase);

	void onRewardAdLoaded(RewardAdBase rewardAdBase);

	void onRewardAdFailed(RewardAdBase rewardAdBase, String s, String s1);

	void onRewardAdShown(RewardAdBase rewardAdBase);

	void onRewardAdClosed(RewardAdBase rewardAdBase);

	void onRewardEarned(RewardAdBase rewardAdBase);

}
