/*
 * Connects the app to Google Play Games: onStart signs in through the activity set earlier and
 * keeps achievement and leaderboard clients once an account with the games scopes is available.
 * incrementAchievement and submitScore forward to those clients and do nothing while they are
 * null, so calls made before sign-in completes are dropped. setActivity must run before onStart,
 * because that activity serves both as the sign-in context and as the owner of the sign-in
 * listener.
 */
package game;

import common.Logger2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PlayGamesHelper {

    /**
     * Set through setActivity; used as the sign-in context and as the lifecycle scope of the
     * silent sign-in listener.
     */
    Activity activity;

    /**
     * Null until sign-in succeeds, and the methods that use these clients check for null first.
     */
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;

    public void onStart() {
        signIn(activity);
        return;
    }

    /**
     * Does nothing, so the clients remain in place after stop.
     */
    public void onStop() {
        return;
    }

    public void incrementAchievement(String id, int numSteps) {
        // The log line is written even when there is no client and the increment is skipped.
        Logger2.log("Do increment: " + id);
        if (achievementsClient != null) {
            achievementsClient.increment(id, numSteps);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    void signIn(final Context context) {
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // An already signed-in account that holds the default games scopes is used right away,
        // without silent sign-in.
        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
            Log.d("hhh", "已经登陆");
            achievementsClient = Games.getAchievementsClient(context, account);
            leaderboardsClient = Games.getLeaderboardsClient(context, account);
            return;
        }
        Log.d("hhh", "登陆");
        GoogleSignInClient client = GoogleSignIn.getClient(context, signInOptions);
        // Silent sign-in finishes asynchronously; the listener is bound to the activity, and the
        // clients are set only if the task succeeds.
        client.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("hhh", "登陆成功");
                            GoogleSignInAccount signedInAccount = task.getResult();
                            achievementsClient = Games.getAchievementsClient(context, signedInAccount) ;
                            leaderboardsClient = Games.getLeaderboardsClient(context, signedInAccount);
                        } else {
                            // On failure the clients keep their earlier values, which may be null,
                            // and later achievement and score calls are then skipped.
                            Log.d("hhh", "登陆失败");
                        }
                    }
                });
    }

    public void submitScore(String id, long score) {
        if (leaderboardsClient != null) {
            leaderboardsClient.submitScore(id, score);
        }
    }
}
