/*
 * Stand-in for Play Games services (not served here): keeps the unlocked achievements and the steps
 * added to each, for the account it was made for. There is no achievements screen.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    final GoogleSignInAccount account;
    final Set<String> unlocked = new HashSet<>();
    final Map<String, Integer> steps = new HashMap<>();

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public synchronized void unlock(String id) {
        unlocked.add(id);
    }

    public synchronized void increment(String id, int numSteps) {
        Integer old = steps.get(id);
        steps.put(id, (old == null ? 0 : old) + numSteps);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forException(new Exception("Play Games is not available"));
    }
}
