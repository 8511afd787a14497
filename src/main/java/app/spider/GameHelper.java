/*
 * Connects the main activity to billing, coin and magic changes, per-difficulty records, the
 * message view, notification scheduling, card back and background images, and device rotation. A
 * main-looper handler runs two delayed tasks. One is a 200 ms tick that calls the activity's undo
 * hook while the timer runs. The other is a rotation check posted 3 s after the orientation
 * listener sees the device disagree with the screen. The setters for game, rules and view must run
 * before the record and message methods that read those fields, and initBilling must run before
 * purchase. When AppVersion.isVersionAtLeast409() holds, the constructor registers three image
 * store listeners, and unregisterListeners removes them.
 */
package app.spider;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.Utils;
import com.dev.svganimation.toolkit.RenderView;
import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.cardwinanimation.WinAnimationEntry;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.image.PurchaseImageStore;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.LevelStats;
import com.raldarel.spider.view.ThemePicView;

import app.billing.BillingManager;
import app.cache.CardBackBitmapCache;
import app.analytics.EventLogger;
import app.analytics.FlurryEvents;
import core.AppContext;
import app.core.FeatureFlags;
import app.event.OrientationEvent;
import app.game.CurrencyManager;
import app.game.GameOverHandler;
import app.game.support.AppVersion;
import app.game.support.GameSettings;
import app.game.support.GameStats;
import app.spider.ui.CardView;
import app.support.BitmapUtils;
import app.support.Navigator;
import com.raldarel.spider.util.NotificationHelper;
import com.raldarel.spider.util.DisplayUtils;
import app.support.StreamUtils;
import app.ui.MessageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class GameHelper {
    /**
     * application context from AppContext, used for strings, resources and private files, while
     * activity is used for views, permissions and billing
     */
    Context context;
    /**
     * main-looper handler for two message kinds: 1000 is a self-repeating tick and 1001 is a
     * one-shot rotation check
     */
    Handler handler;
    MainActivity activity;
    SharedPreferences preferences;
    /**
     * best time, fewest moves and best score, in that order, filled by refreshHint and null until
     * it first runs
     */
    int[] scores;
    MessageView view;
    Game game;
    int index;
    AllLevelStats rules;
    GameSettings settings;
    /**
     * stays null unless the version check in the constructor passes, which is why
     * unregisterListeners tests it
     */
    ImageStore imageManager;
    /**
     * null until initBilling runs on a device where billing is supported
     */
    private BillingManager billing;
    String orderId;

    public GameHelper(MainActivity activity, GameSettings settings, SharedPreferences preferences) {
        context = AppContext.getContext();
        this.activity = activity;
        this.settings = settings;
        this.preferences = preferences;
        // Java runs field initializers before the constructor body, so the three listener fields
        // declared further down are already set when they are registered here
        if (AppVersion.isVersionAtLeast409()) {
            imageManager = ImageProvider.getStore(this.activity);
            imageManager.addListener(cardListener);
            imageManager.addChangeListener(undoListener);
            imageManager.addSelectionListener(backgroundListener);
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        // the tick reposts itself before doing its work, so the undo hook fires
                        // about every 200 ms until the pending message is removed
                        sendEmptyMessageDelayed(1000, 200);
                        activity.onUndo();
                        break;
                    case 1001:
                        try {
                            // a value of 0 means the system auto-rotate switch is off, which posts
                            // event 2, and any other value posts event 1
                            if (Settings.System.getInt(GameHelper.this.activity.getContentResolver(), "accelerometer_rotation") == 0) {
                                EventBus.getDefault().post(new OrientationEvent(2));
                            } else {
                                EventBus.getDefault().post(new OrientationEvent(1));
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                            // when the system setting can't be read, the app's own orientation
                            // setting is used instead, with "0" mapping to event 2
                            if (settings.getOrientation().equals("0")) {
                                EventBus.getDefault().post(new OrientationEvent(2));
                            } else {
                                EventBus.getDefault().post(new OrientationEvent(1));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void initRenderView() {
        final RenderView renderView = activity.findViewById(R.id.RenderView);
        // binds the win animation to the layout's RenderView and the card_game_play raw resource,
        // and unregisterListeners destroys it
        WinAnimationEntry.instance.init(AppContext.getContext(), renderView, R.raw.card_game_play);
    }

    public void purchase(String sku) {
        // the readiness check comes first, so no id is made and no flow starts when billing is
        // absent or not ready
        if (!isBillingReady()) {
            return;
        }

        orderId = UUID.randomUUID().toString();
        billing.launchPurchaseFlow(sku, null);
    }

    public void setTimerRunning(boolean running) {
        if (running) {
            // one message starts the loop in handleMessage, and removeMessages drops every pending
            // 1000, which ends the loop because each tick is posted only by the one before
            handler.sendEmptyMessage(1000);
        } else {
            handler.removeMessages(1000);
        }
    }

    /**
     * the end of a game, won or lost: its state and the settings go to Flurry
     */
    public void onFinishGame() {
        com.raldarel.spider.game.GameSettings state = com.raldarel.spider.game.GameSettings.getInstance(activity);
        // read again, since the table changes the settings through app.game.support.GameSettings
        state.loadSettings();
        FlurryEvents.logGameState(game, state);
    }

    public void initBilling() {
        // without billing support the field stays null, so isBillingReady returns false and
        // purchase does nothing
        if (!Navigator.isBillingSupported()) {
            return;
        }

        billing = new BillingManager(activity, new BillingManager.BillingListener() {
            @Override
            public void onError() {
                // view work goes through runOnUiThread, so it runs on the UI thread whatever
                // thread the callback arrives on
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        activity.showError(activity.getResources().getString(R.string.monetization_purchase_failed_message));
                    }
                });
            }

            @Override
            public void onPurchaseGranted() {
                Log.d("hhh", "onBlockAd");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FeatureFlags.setAdsRemoved(true);
                        activity.removeAdView();
                    }
                });
            }

            @Override
            public void onSetupFinished() {

            }

            @Override
            public void onConsumeResult(Purchase purchase, int responseCode) {
                // coins are granted only for a non-null consumed purchase with an OK response, and
                // anything else is ignored
                if (purchase != null && responseCode == BillingClient.BillingResponseCode.OK) {
                    ArrayList<String> skus = purchase.getSkus();
                    int coinsCount = 0;
                    // products are tested in this order and the first match sets the count, e.g. a
                    // purchase holding the 3600 product gives 3600, while a product not listed
                    // leaves 0, so no dialog and no currency change follow
                    if (skus.contains("com.raldarel.spider.1000coins")) {
                        coinsCount = 1000;
                    } else if (skus.contains("com.raldarel.spider.3000coins_not_ads")) {
                        coinsCount = 3000;
                    } else if (skus.contains("com.raldarel.spider.3600coins")) {
                        coinsCount = 3600;
                    } else if (skus.contains("com.raldarel.spider.6000coins_not_ads")) {
                        coinsCount = 6000;
                    } else if (skus.contains("com.raldarel.spider.8000coins")) {
                        coinsCount = 8000;
                    } else if (skus.contains("com.raldarel.spider.15000coins_not_ads")) {
                        coinsCount = 15000;
                    } else if (skus.contains("com.raldarel.spider.20000coins")) {
                        coinsCount = 20000;
                    }
                    if (coinsCount != 0) {
                        activity.showCoinDialog(coinsCount);
                        // coinsCount is reassigned above and so isn't effectively final, which
                        // means the anonymous class can't capture it, and this final copy is what
                        // coinDelta returns
                        final int coins = coinsCount;
                        CurrencyManager.CurrencyChange purchasedCoinChange = new CurrencyManager.CurrencyChange() {
                            @Override
                            public int coinDelta() {
                                return coins;
                            }
                        };
                        CurrencyManager.getInstance(Utils.getApp()).tryApply(purchasedCoinChange);
                    }
                    Log.i("BillingManager", "Consume successful: " + purchase.getSkus());
                }
            }

            @Override
            public void onAcknowledgeResult(Purchase purchase, int responseCode) {
                if (purchase != null && responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i("BillingManager", "Acknowledge successful: " + purchase.getSkus());
                }
            }
        });
    }

    public boolean isSupported() {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void unregisterListeners() {
        // the win animation is torn down on every call, but the image listeners are removed only
        // when they were registered
        WinAnimationEntry.instance.destroy();
        if (AppVersion.isVersionAtLeast409()) {
            if (null != imageManager) {
                imageManager.removeListener(cardListener);
                imageManager.removeChangeListener(undoListener);
                imageManager.removeSelectionListener(backgroundListener);
            }
        }
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void unlockCardbacks() {
        // owning either card back removes both from the owned set and shows one toast, and owning
        // neither changes nothing
        Set<String> ownedCardBacks = PurchaseImageStore.getInstance(activity).getOwnedCardBacks();
        if (ownedCardBacks.contains("cardback13") || ownedCardBacks.contains("cardback14")) {
            PurchaseImageStore.getInstance(activity).removeOwned(ThemePicView.PicType.PIC_CARDBACK, "cardback13");
            PurchaseImageStore.getInstance(activity).removeOwned(ThemePicView.PicType.PIC_CARDBACK, "cardback14");
            activity.showToast(activity.getString(R.string.unlock_cardback));
        }
    }

    public boolean isBillingReady() {
        // true only after initBilling has created the manager and the manager reports itself ready
        return billing != null && billing.isBillingReady();
    }

    public void deductCoins() {
        // the change overrides magicDelta with -1, applied once per call through tryApply
        CurrencyManager.CurrencyChange deductCoinChange = new CurrencyManager.CurrencyChange() {
            @Override
            public int magicDelta() {
                return -1;
            }
        };
        CurrencyManager.getInstance(Utils.getApp()).tryApply(deductCoinChange);
    }

    public boolean hasSavedGame() {
        return settings.getMagicStickNum() > 0;
    }

    public void refreshHint() {
        // setGame and setRules must have run first, since game and rules are read without null
        // checks
        scores = new int[3];
        int[] recordNum = new int[3];
        if (game.getDifficulty() == 0) {
            LevelStats easyLevelStats = rules.getFirstLevelStats();
            // the stored bests are read before recordGame, so scores keeps the values the finished
            // game was measured against
            scores[0] = easyLevelStats.getBestTime();
            scores[1] = easyLevelStats.getFewestMoves();
            scores[2] = easyLevelStats.getBestScore();
            // recordGame's array replaces the zeros, and for a difficulty outside 0 to 2 it stays
            // all zeros, so no hint shows
            recordNum = easyLevelStats.recordGame(game);
        } else if (game.getDifficulty() == 1) {
            LevelStats mediumLevelStats = rules.getSecondLevelStats();
            scores[0] = mediumLevelStats.getBestTime();
            scores[1] = mediumLevelStats.getFewestMoves();
            scores[2] = mediumLevelStats.getBestScore();
            recordNum = mediumLevelStats.recordGame(game);
        } else if (game.getDifficulty() == 2) {
            LevelStats hardLevelStats = rules.getThirdLevelStats();
            scores[0] = hardLevelStats.getBestTime();
            scores[1] = hardLevelStats.getFewestMoves();
            scores[2] = hardLevelStats.getBestScore();
            recordNum = hardLevelStats.recordGame(game);
        }
        // the hint is shown at most once, at the first nonzero entry, and only when the activity
        // enables record hints
        if (activity.isRecordHintEnabled()) {
            for (int i = 0; i < recordNum.length; i++) {
                if (recordNum[i] != 0) {
                    showHint(recordNum);
                    break;
                }
            }
        }
    }

    public void showHint(int[] recordNum) {
        int[] resId = new int[3];
        // the string triple is picked by suit count, so the same record is labelled as one-, two-
        // or four-suited
        if (game.isOneSuit()) {
            resId[0] = R.string.one_suited_time;
            resId[1] = R.string.one_suited_moves;
            resId[2] = R.string.one_suited_score;

        } else if (game.isTwoSuits()) {
            resId[0] = R.string.two_suited_time;
            resId[1] = R.string.two_suited_moves;
            resId[2] = R.string.two_suited_score;

        } else if (game.isFourSuits()) {
            resId[0] = R.string.four_suited_time;
            resId[1] = R.string.four_suited_moves;
            resId[2] = R.string.four_suited_score;

        }
        int shortTimeRecord = recordNum[0];
        int lessMovesRecord = recordNum[1];
        // only the third entry is added, with its score string, when nonzero, and view must have
        // been set by setView
        if (recordNum[2] != 0) {
            view.addStat(context.getString(resId[2]),
                    recordNum[2]);
        }
    }

    public void onGameLost() {
        if (game.getDifficulty() == 0) {
            rules.getFirstLevelStats().setWins(rules.getFirstLevelStats().getWins() + 1);
        } else if (game.getDifficulty() == 1) {
            rules.getSecondLevelStats().setWins(rules.getSecondLevelStats().getWins() + 1);
        } else if (game.getDifficulty() == 2) {
            rules.getThirdLevelStats().setWins(rules.getThirdLevelStats().getWins() + 1);
        }
        // the lifetime game count rises by one and the win streak resets to 0
        GameStats.setGameCount(GameStats.getGameCount() + 1);
        GameStats.setWinStreak(0);
        EventLogger.logEvent("Lost");
        // the game state goes to Flurry before the game-over handler gets the game and the sound
        // manager
        onFinishGame();
        GameOverHandler.onLost(activity.getGame(), activity.getSoundManager());
    }

    public void requestNotificationPermission() {
        // devices from this manufacturer skip both the permission request and the scheduling
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // AndroidX accepts a launcher registration only before the activity reaches STARTED,
            // so this call must come early in the activity's life, and the callback schedules only
            // when permission is granted
            activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                            isGranted -> onNotificationPermissionResult(isGranted))
                    .launch(android.Manifest.permission.POST_NOTIFICATIONS);
        } else {
            // permission is already held, so the notification is scheduled at once
            showMessage();
        }
    }

    private void onNotificationPermissionResult(boolean granted) {
        if (granted) {
            showMessage();
        }
    }

    private void showMessage() {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        int intervalMs;
        int times;
        if (AppContext.isDebug()) {
            // debug builds use 15 s and pass 2 as the count, while release builds use 432,000,000
            // ms, which is 5 days, and pass 1
            intervalMs = 15000;
            times = 2;
        } else {
            intervalMs = 432000000;
            times = 1;
        }
        notificationHelper.scheduleNotification(notificationHelper.buildNotification(context.getResources().getString(R.string.takeaction)), intervalMs, times);

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRules(AllLevelStats rules) {
        this.rules = rules;
    }

    public void addCoins(int num) {
        CurrencyManager.CurrencyChange addCoinChange = new CurrencyManager.CurrencyChange() {
            @Override
            public int magicDelta() {
                return num;
            }
        };
        CurrencyManager.getInstance(Utils.getApp()).tryApply(addCoinChange);
    }

    public void showTips() {
        int[] resId = new int[6];
        // six tips, tips_0 through tips_5, are each trimmed of surrounding whitespace before being
        // added
        for (int i = 0; i < 6; i++) {
            // the tip strings have consecutive resource ids
            resId[i] = R.string.tips_0 + i;

            view.addTip(context.getString( resId[i]).trim(), 1);
        }
    }

    public void showCount() {
        // the count shown is the size of the activity's saved record list
        view.addStat(context.getString(R.string.history_games_count), activity.getSavedGameRecord().getRecords().size());
    }

    public void setView(MessageView view) {
        this.view = view;
    }

    public void loadBackground() {
        // the fallback back is indexed by the publisher's ordinal, so cardBackNames needs an entry
        // at that position
        String defaultBack = DisplayUtils.cardBackNames[DisplayUtils.publisher.ordinal()];
        String back = settings.getCardBack();
        // names starting with "userdefined" are files in the app's private storage, and any other
        // name is looked up as a drawable
        if (back.startsWith("userdefined")) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = context.openFileInput(back);
                CardView.setBackImage(context, back, fileInputStream);
            } catch (FileNotFoundException e) {
                // a missing file falls back to the default back and writes it to the settings, so
                // later loads don't look for the file again
                CardView.setBackImage(context, defaultBack, null);
                settings.setCardBack(defaultBack);
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(fileInputStream);
            }
        } else {
            // getIdentifier returns 0 when no drawable has that name, e.g. a saved back with no
            // matching drawable is replaced by the default both on screen and in the settings
            int resId = context.getResources().getIdentifier(back, "drawable", context.getPackageName());
            if (resId != 0) {
                CardView.setBackImage(context, back, null);
            } else {
                CardView.setBackImage(context, defaultBack, null);
                settings.setCardBack(defaultBack);
            }
        }
    }

    private void onCardChanged(ImageStore.BackgroundImage backgroundImage) {
        // the image name must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException, and it becomes the card skin before the faces are redrawn
        Card.setSkin(Integer.valueOf(backgroundImage.getName()));
        activity.refreshCardFaces();
    }

    /**
     * each listener casts to one image type: BackgroundImage here, BackImage for undoListener and
     * FaceImage for backgroundListener, so another type throws ClassCastException
     */
    private final ImageStore.ImageListener cardListener = image -> onCardChanged((ImageStore.BackgroundImage) image);

    private final ImageStore.ImageListener undoListener = image -> restoreGame((ImageStore.BackImage) image);

    private final ImageStore.ImageListener backgroundListener = image -> dismissAd((ImageStore.FaceImage) image);

    private void restoreGame(ImageStore.BackImage backImage) {
        // cached back bitmaps are dropped before the current card back setting is reapplied and
        // every card is invalidated
        CardBackBitmapCache.getInstance(this.activity).clearCache();
        String back = settings.getCardBack();
        CardView.setBackImage(this.activity, back, null);
        activity.invalidateAllCards();
    }

    private void dismissAd(ImageStore.FaceImage faceImage) {
        // refreshBackground gets null, and the face image itself is not passed on
        activity.refreshBackground(null);
    }

    public BitmapDrawable getBackgroundDrawable() {
        BitmapDrawable backgroundDrawable = null;
        // this follows the same fallback scheme as loadBackground, except that a missing user file
        // leaves the result null and the setting unchanged, so callers must handle null
        String defaultBackground = DisplayUtils.backgroundNames[DisplayUtils.publisher.ordinal()];
        String background = settings.getBackground();
        if (background.startsWith("userdefined")) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = context.openFileInput(background);
                // the decode is sized from the card width and screen density, both cast to int
                Bitmap bm = BitmapUtils.decodeStream(fileInputStream, (int) activity.getCardWidthPx(), (int) activity.getDensity());
                backgroundDrawable = new BitmapDrawable(context.getResources(), bm);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(fileInputStream);
            }
        } else {
            int resId = context.getResources().getIdentifier(background, "drawable", context.getPackageName());
            if (resId == 0) {
                // an unknown drawable name is replaced by the publisher default both here and in
                // the settings
                resId = context.getResources().getIdentifier(defaultBackground, "drawable", context.getPackageName());
                settings.setBackground(defaultBackground);
            }
            Bitmap bm = BitmapUtils.decodeResource(context.getResources(), resId, (int) activity.getCardWidthPx(), (int) activity.getDensity());
            backgroundDrawable = new BitmapDrawable(bm);
        }
        return backgroundDrawable;
    }

    public int[] getScores() {
        return scores;
    }

    public void startOrientationListener() {
        OrientationEventListener listener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // rotation is the device angle in degrees, 0 to 359, or ORIENTATION_UNKNOWN, and
                // each flag is true when the device is at least 45 degrees from the angle matching
                // the current screen rotation
                int currentScreenRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // e.g. with the screen at ROTATION_0, a device angle of 90 sets this flag, while
                // 20 doesn't
                boolean isRotateToPortraitLeft = (currentScreenRotation == Surface.ROTATION_0 && rotation <= 315 && rotation >= 45);//竖屏
                boolean isRotateToPortraitUp = (currentScreenRotation == Surface.ROTATION_90 && Math.abs(rotation - 270) >= 45);// 横屏向左转，90度
                boolean isRotateToPortrait = (currentScreenRotation == Surface.ROTATION_270 && Math.abs(rotation - 90) >= 45);
                // the unknown case is excluded below because, with the screen at ROTATION_90,
                // ORIENTATION_UNKNOWN (-1) lies 271 from 270 and would otherwise count as a
                // mismatch
                boolean isRotateToPortraitRight = (currentScreenRotation == Surface.ROTATION_180 && Math.abs(rotation - 180) >= 45);
                // device and screen disagree: check the rotation setting after a delay
                if ((isRotateToPortraitLeft || isRotateToPortraitUp || isRotateToPortrait || isRotateToPortraitRight) && rotation != ORIENTATION_UNKNOWN) {
                    // a pending check is left as it is, so repeated readings don't push it back,
                    // and it fires once the mismatch has lasted 3 s with no agreeing reading in
                    // between
                    if (!handler.hasMessages(1001)) {
                        handler.sendEmptyMessageDelayed(1001, 3000);
                    }
                } else {
                    // any agreeing or unknown reading cancels the pending check
                    if (handler.hasMessages(1001)) {
                        handler.removeMessages(1001);
                    }
                }
            }
        };
        // the listener is enabled only where the sensor can report orientation, and otherwise no
        // rotation check is ever scheduled
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }
}
