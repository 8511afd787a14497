/*
 * Connects the game to Google Play Games achievements and leaderboards. init stores the Activity,
 * and connect uses it to sign in silently. If the last signed-in account already has the games
 * scopes, the two clients are built at once; otherwise a silent sign-in runs and builds them when
 * it succeeds. submitScore, unlock and incrementAchievement forward to those clients. While the
 * clients are still null they do nothing beyond logging, so calls made before sign-in completes,
 * or after it fails, are dropped.
 */
package com.raldarel.spider.hep;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.raldarel.spider.game.App;

import org.cydadex.library.util.LU;

public class GoogleGameHep {
    ConnectionResult connectionResult;
    Activity mMainActivity;
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;

    /**
     * Must be called before connect, because signInSilently ties its completion listener to
     * mMainActivity.
     */
    public void init(Activity mainAy) {
        mMainActivity = mainAy;
    }

    public void connect() {
        signInSilently(mMainActivity);
    }

    public void disconnect() {

    }

    public void submitScore(String id, long score) {
        if (mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(id, score);
        }
    }

    /**
     * Unlock achievement.
     */
    public void unlock(String achievementId) {
        LU.sushifeng("Do unlock: " + achievementId);
        if (mAchievementsClient != null) {
            mAchievementsClient.unlock(achievementId);
        }
    }

    /**
     * num is the number of steps added to an incremental achievement.
     */
    public void incrementAchievement(String achievementId,int num) {
        LU.sushifeng("Do increment: " + achievementId);
        if (mAchievementsClient != null) {
            mAchievementsClient.increment(achievementId,num);
        }
    }

    private void errorToast() {
        Toast.makeText(App.getAppContext(), "Error", Toast.LENGTH_SHORT).show();
    }

    void signInSilently(final Context context) {
        final GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, signInOption.getScopeArray())) {
            Log.d("hhh","已经登陆");
            mAchievementsClient = Games.getAchievementsClient(context, account);
            mLeaderboardsClient = Games.getLeaderboardsClient(context, account);
        } else {
            Log.d("hhh","登陆");
            // No account with the needed scopes yet; try a silent sign-in.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(context, signInOption);
            Task<GoogleSignInAccount> signInTask = signInClient.silentSignIn();
            // The listener is scoped to mMainActivity, so it is dropped if that activity stops
            // before the task completes.
            signInTask.addOnCompleteListener(mMainActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("hhh","登陆成功");
                        GoogleSignInAccount signedInAccount = task.getResult();
                        mAchievementsClient = Games.getAchievementsClient(context, signedInAccount);
                        // Assigned inside the callback, so the clients become usable only after
                        // the silent sign-in has finished.
                        mLeaderboardsClient = Games.getLeaderboardsClient(context, signedInAccount);
                    } else {
                        // On failure both clients stay null, and nothing retries until connect is
                        // called again.
                        Log.d("hhh","登陆失败");
                    }
                }
            });
        }
    }

}
