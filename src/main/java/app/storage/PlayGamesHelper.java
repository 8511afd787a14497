/*
 * Connects to Google Play Games and keeps achievements and leaderboard clients for later score and
 * achievement calls. setActivity must be called before signIn, since sign-in uses the activity as
 * its context and as the listener's host. An account that already holds the games scopes gets its
 * clients at once; otherwise a silent sign-in runs and sets the clients only if it succeeds. Until
 * then submitScore and incrementAchievement do nothing.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import lib.common.core.util.DebugLog;

public class PlayGamesHelper {
    Activity activity;
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;

    public PlayGamesHelper() {
    }

    public void setActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void signIn() {
        signInWith(activity);
    }

    void signInWith(final Context context) {
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // hasPermissions returns false for a null account, so a user who never signed in goes to
        // silent sign-in.
        if (GoogleSignIn.hasPermissions(account, signInOption.getScopeArray())) {
            Log.d("hhh", "已经登陆");
            achievementsClient = Games.getAchievementsClient(context, account);
            leaderboardsClient = Games.getLeaderboardsClient(context, account);
        } else {
            Log.d("hhh", "登陆");
            GoogleSignInClient signInClient = GoogleSignIn.getClient(context, signInOption);
            Task<GoogleSignInAccount> task = signInClient.silentSignIn();
            // The listener is tied to the activity and is removed when it stops, so a result
            // arriving after that sets no clients.
            task.addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("hhh", "登陆成功");
                        GoogleSignInAccount account = task.getResult();
                        achievementsClient = Games.getAchievementsClient(context, account);
                        leaderboardsClient = Games.getLeaderboardsClient(context, account);
                    } else {
                        // On failure the clients keep their earlier values, which are null on a
                        // first attempt.
                        Log.d("hhh", "登陆失败");
                    }
                }
            });
        }
    }

    public void release() {

    }

    public void submitScore(String leaderboardId, long score) {
        if (leaderboardsClient != null) {
            leaderboardsClient.submitScore(leaderboardId, score);
        }
    }

    public void incrementAchievement(final String achievementId, int numSteps) {
        // The log line is written even when no client exists yet.
        DebugLog.log("Do increment: " + achievementId);
        if (achievementsClient != null) {
            achievementsClient.increment(achievementId, numSteps);
        }
    }
}
