/*
 * Stand-in for Play Games services (not served here): keeps the best score submitted to each
 * leaderboard, for the account it was made for. There is no leaderboards screen.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    final GoogleSignInAccount account;
    final Map<String, Long> bestScores = new HashMap<>();

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public synchronized void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forException(new Exception("Play Games is not available"));
    }
}
