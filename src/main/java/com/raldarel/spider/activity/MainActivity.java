package com.raldarel.spider.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.raldarel.spider.R;
import com.raldarel.spider.ad.AdUnitInterstitialAd;
import com.raldarel.spider.ad.GameAdStrategy;
import com.raldarel.spider.ad.IntervalInterstitialAd;
import com.raldarel.spider.ad.RewardAdHelper;
import com.raldarel.spider.anim.GatherAnimationHelper;
import com.raldarel.spider.cardwinanimation.WinAnimationPlayer;
import com.raldarel.spider.daily.challenge.ChallengeRepositoryProvider;
import com.raldarel.spider.daily.challenge.DailyDeal;
import com.raldarel.spider.daily.challenge.DateSelectListener;
import com.raldarel.spider.daily.challenge.UI2_DailyChallengeDialog;
import com.raldarel.spider.event.LongPressUndoPromptEvent;
import com.raldarel.spider.event.RestartGameEvent;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.game.GameCounters;
import com.raldarel.spider.hep.BoardHep2;
import com.raldarel.spider.hep.GoogleGameHep;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.model.MoveAction;
import com.raldarel.spider.model.RtLog;
import com.raldarel.spider.presenter.MainPresenter;
import com.raldarel.spider.util.DisplayUtils;
import com.raldarel.spider.view.CardDesktop;
import com.raldarel.spider.view.OrientationLockToasts;
import com.raldarel.spider.view.QuitGameDialog;
import com.raldarel.spider.victory.UI2_VictoryDialog;
import com.raldarel.spider.victory.WinRatePrompt;
import com.raldarel.spider.view.UI2_CoinStoreDialog;
import com.raldarel.spider.view.UI2_GameFailedDialog;
import com.raldarel.spider.view.UI2_MagicStoreDialog;
import com.raldarel.spider.view.UI2_NewGameDialog;
import com.raldarel.spider.view.UI2_SettingDialog;
import com.raldarel.spider.view.rt.UI2_RtDialog;
import com.raldarel.spider.view.theme.UI2_AddCoinDialog;

import com.utility.ad.view.AdView;

import org.cydadex.library.model.PublicConstant;
import org.cydadex.library.util.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.threeten.bp.LocalDate;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.adjust.AdjustTracker;
import app.challenge.DailyChallenge;
import app.challenge.NewUserChallenge;
import app.core.FeatureFlags;
import app.events.AdClaimEvent;
import app.game.support.AppVersion;
import app.game.support.CardLayout;
import app.game.support.GameSettings;
import app.game.support.SoundPlayer;
import app.game.support.UndoHintTracker;
import app.privacy.ConsentManager;
import app.spider.GameHelper;
import app.spider.ui.CardTouchListener;
import app.spider.ui.CardView;
import app.spider.ui.UpdateDialog;
import app.storage.GameSaves;
import app.ui.MessageView;
import app.update.UpdateChecker;
import game.StatsHelper;
import dordalix.AdUnitBase;
import lorveno.AdManager;

/**
 * The game table (UI2 layout ui2_activity_main): the cards of a Game drawn as CardViews in the
 * CardDesktop at the places CardLayout computes, the stock, the bottom bar and the time, moves
 * and score labels. The bottom bar, the back key, a win and a stuck game open the game's dialogs;
 * GameHelper serves purchases, wands, theme changes and the message line.
 */
public class MainActivity extends BaseActivity implements DateSelectListener,
        SettlementDialog.Callback2, SettlementAnimDialog.Callback, GameSettings.SettingListener {

    /** Preferences file of the game settings. */
    public static final String SETTINGS_PREF_NAME = "settings";
    public static final String PREFS_NAME = SETTINGS_PREF_NAME;

    /** Count of winning deals started, added to the daily board index (pref in PREFS_NAME). */
    private static final String PREF_WINNING_DEALS = "winning_deals";
    /** Date of a daily deal, saved with the game (pref in PREFS_NAME). */
    private static final String PREF_DAILY_DATE = "daily_date";

    // SoundPlayer keys (see SoundPlayer.init)
    private static final int SOUND_VICTORY = 2;
    private static final int SOUND_FLIP = 4;
    private static final int SOUND_RUN = 8;
    private static final int SOUND_CLICK = 9;
    private static final int SOUND_ERROR = 10;
    private static final int SOUND_PLACE = 11;
    private static final int SOUND_SHUFFLE = 14;

    private static final long HINT_DURATION = 2000;
    /** Idle time after which auto hint shows the hint by itself. */
    private static final long AUTO_HINT_DELAY = 5000;

    private CardDesktop cardDesktop;
    private TextView timeView;
    private TextView movesView;
    private TextView scoreView;
    private MessageView messageView;

    private Game game;
    private GameSettings settings;
    private SharedPreferences prefs;
    private CardLayout cardLayout;
    private CardTouchListener touchListener;
    private GameHelper gameHelper;
    /** Statistics of the three levels (stat.dat). */
    private AllLevelStats stats;
    private RtLog rtLog;
    private final GoogleGameHep googleGameHep = new GoogleGameHep();
    /** Banner under the table, while ads are not removed. */
    private AdView banner;
    /** Interstitial after the victory dialog (GameAdStrategy's rule, 31 s apart), while ads are not removed. */
    private IntervalInterstitialAd victoryAd;
    private MainPresenter presenter;
    /** Tells who holds the lock when GameHelper's orientation check finds the screen not turning. */
    private OrientationLockToasts orientationToasts;
    /** Date of the daily deal on the table. */
    private LocalDate dailyDate;

    private final HashMap<Card, CardView> cardViews = new HashMap<>();
    /** Empty places: 10 columns, the stock, 8 foundations. */
    private final ArrayList<CardView> slotViews = new ArrayList<>();
    private final Set<Card> shownFaceUp = new HashSet<>();
    private final Set<Card> onFoundation = new HashSet<>();
    /** Cards turning face up (CardView.flipAnimated). */
    private final Set<Card> flipping = new HashSet<>();

    private final PointF[] tableau = new PointF[Game.COLUMNS];
    private final PointF[] stackPoints = new PointF[Game.STOCK_PILES];
    private final PointF[] slotPoints = new PointF[Game.FOUNDATIONS];
    private int tableWidth;
    private int tableHeight;

    private boolean hinting;
    boolean won;
    boolean failed;
    private boolean resumed;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            updateTimer();
        }
    };

    private final Runnable hintEnd = new Runnable() {
        @Override
        public void run() {
            cancelHint();
        }
    };

    private final Runnable autoHint = new Runnable() {
        @Override
        public void run() {
            if (resumed && !failed && settings.getAutoHint()) {
                onHint(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui2_activity_main);
        cardDesktop = findViewById(R.id.card_desktop);
        timeView = findViewById(R.id.tv_time);
        movesView = findViewById(R.id.tv_moves);
        scoreView = findViewById(R.id.tv_score);
        messageView = findViewById(R.id.message_view);

        ConsentManager.updateConsent(false);
        presenter = new MainPresenter(this);
        RewardAdHelper.getInstance().load();
        AdManager.onActivityCreated(this);
        if (!FeatureFlags.isEnabled()) {
            AdUnitBase inter = AdManager.getInterstitialAd("_inter");
            if (inter != null) {
                victoryAd = new IntervalInterstitialAd(new AdUnitInterstitialAd(inter));
                victoryAd.load(null);
            }
            if (GameAdStrategy.getInstance().canNewUserShowBanner()) {
                banner = AdManager.getAdView("_banner");
                if (banner != null) {
                    banner.load(null);
                    banner.addInViewGroup(findViewById(R.id.ads_banner_frame));
                }
            }
        }

        settings = GameSettings.getInstance(this);
        settings.addListener(this);
        applyOrientationLock();
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        Card.setSkin(settings.getNewCardFile());
        CardView.setBackImage(this, settings.getCardBack(), null);
        cardLayout = new CardLayout(this);
        touchListener = new CardTouchListener(this);
        AppUtils.init(getApplicationContext());
        BoardHep2.loadBoard(R.raw.boards, boards -> { });
        stats = StatsHelper.loadStat();
        if (stats == null) {
            stats = new AllLevelStats();
        }
        rtLog = GameSaves.loadRtLog();
        gameHelper = new GameHelper(this, settings, prefs);
        gameHelper.setRules(stats);
        gameHelper.setView(messageView);
        gameHelper.initBilling();
        gameHelper.startOrientationListener();
        gameHelper.requestNotificationPermission();
        gameHelper.showTips();
        googleGameHep.init(this);
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(orientationToasts = new OrientationLockToasts(this));
        refreshBackground(null);
        SettlementDialog.preloadAnimation(this);
        SettlementAnimDialog.preload(this);

        findViewById(R.id.btn_new_game).setOnClickListener(this::newGameClick);
        findViewById(R.id.btn_settings).setOnClickListener(v -> showSettings());
        findViewById(R.id.btn_hint).setOnClickListener(v -> onHint());
        findViewById(R.id.btn_magic).setOnClickListener(v -> onMagic());
        findViewById(R.id.btn_undo).setOnTouchListener(this::onUndoTouch);
        cardDesktop.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != tableWidth || b - t != tableHeight) {
                onTableSized(r - l, b - t);
            }
        });

        Game saved = GameSaves.loadGame();
        setGame(saved != null ? saved : newWinningGame());
        String daily = prefs.getString(PREF_DAILY_DATE, null);
        dailyDate = game.isDailyDeal() && daily != null ? LocalDate.parse(daily) : null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleGameHep.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onActivityResumed(this);
        resumed = true;
        startTimer();
        showUpdatePrompt();
    }

    /**
     * The update prompt, while the update check says this version should update.
     */
    private void showUpdatePrompt() {
        UpdateChecker checker = UpdateChecker.getInstance();
        if (checker.getUpdateType() != 0) {
            UpdateDialog dialog = new UpdateDialog(this);
            dialog.setCallback(new UpdateDialog.Callback() {
                @Override
                public void onConfirm(Dialog d) {
                    d.dismiss();
                }

                @Override
                public void onCancel(Dialog d) {
                    d.dismiss();
                }
            });
            dialog.show();
            dialog.setTitle(checker.getTitle());
            dialog.setMessage(checker.getContent());
            dialog.setFirstButtonText(checker.getConfirmText());
            dialog.setSecondButtonText(checker.getCancelText());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onActivityPaused(this);
        resumed = false;
        handler.removeCallbacks(timerTick);
        gameHelper.setTimerRunning(false);
        if (game != null) {
            cancelHint();
            for (Card card : flipping) {
                card.setFaceUp(true);
            }
            GameSaves.saveGame(game);
            prefs.edit().putString(PREF_DAILY_DATE, dailyDate != null ? dailyDate.toString() : null).apply();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        touchListener.clearActivity();
        gameHelper.unregisterListeners();
        settings.removeListener(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(orientationToasts);
        AdManager.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdManager.onConfigurationChanged();
    }

    // region Game ---------------------------------------------------------------------------------

    public Game getGame() {
        return game;
    }

    /**
     * Puts a game on the table: new card views, then the layout once the table has its size.
     */
    public void setGame(Game game) {
        handler.removeCallbacks(hintEnd);
        hinting = false;
        this.game = game;
        gameHelper.setGame(game);
        won = game.isWon();
        failed = false;
        cardDesktop.removeAllViews();
        cardViews.clear();
        slotViews.clear();
        shownFaceUp.clear();
        onFoundation.clear();
        flipping.clear();
        if (tableWidth > 0) {
            createCardViews();
        }
        updateInfo();
        startTimer();
    }

    /**
     * The new-game button: the new-game sheet (random, winning, replay, coins or no ads, daily).
     */
    public void newGameClick(View v) {
        SoundPlayer.getInstance().playSound(SOUND_CLICK);
        UI2_NewGameDialog dialog = UI2_NewGameDialog.newInstance(this);
        dialog.setOptionListener(new UI2_NewGameDialog.OnOptionListener() {
            @Override
            public void onOptionOneSelected(View view) {
                startGame(new Game(settings.getLevel()));
            }

            @Override
            public void onOptionTwoSelected(View view) {
                startGame(newWinningGame());
            }

            @Override
            public void onOptionThreeSelected(View view) {
                restartGame();
            }

            @Override
            public void onOptionFourSelected(View view) {
                showCoinStore();
            }

            @Override
            public void onOptionFiveSelected(View view) {
                showDailyChallenge();
            }
        });
        dialog.show2();
    }

    /**
     * A new deal on the table; it is no daily deal.
     */
    private void startGame(Game game) {
        dailyDate = null;
        setGame(game);
    }

    /**
     * The deal on the table from its start again.
     */
    public void restartGame() {
        game.restart();
        setGame(game);
    }

    /**
     * Restart from the settings sheet.
     */
    @Subscribe
    public void onRestartGame(RestartGameEvent event) {
        restartGame();
    }

    public void showDailyChallenge() {
        UI2_DailyChallengeDialog dialog = UI2_DailyChallengeDialog.newInstance(this, true, null, false);
        dialog.setDateSelectListener(this);
        dialog.show2();
    }

    /**
     * The day chosen in the daily-challenge calendar: its deal at the level of the settings.
     */
    @Override
    public void onDateSelected(LocalDate date) {
        try {
            Game daily = DailyDeal.newGame(this, settings.getLevel(), date);
            setGame(daily);
            dailyDate = date;
            DailyChallenge.logDailyChallenge(date);
            NewUserChallenge.logChallengeStart(date);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showCoinStore() {
        UI2_CoinStoreDialog dialog = UI2_CoinStoreDialog.newInstance(this, FeatureFlags.isEnabled());
        dialog.setPurchaseListener(gameHelper::purchase);
        dialog.show2();
    }

    public void showMagicStore() {
        UI2_MagicStoreDialog dialog = UI2_MagicStoreDialog.newInstance(this);
        dialog.setActionListener(new UI2_MagicStoreDialog.OnActionListener() {
            @Override
            public void onPurchased(int count) {
                // the store has credited the wands already
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show2();
    }

    /**
     * Coins bought (GameHelper): the coins dialog.
     */
    public void showCoinDialog(int coins) {
        UI2_AddCoinDialog.newInstance(this, coins).show2();
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ads removed by a purchase: the banner leaves the table.
     */
    public void removeAdView() {
        if (banner != null) {
            banner.removeFromContainer();
            banner = null;
        }
    }

    /** After the theme screen: the banner goes if the ads are removed. */
    public void refreshAdState() { if (isAdFree()) removeAdView(); }

    /**
     * The back key asks before leaving the game.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            QuitGameDialog.show(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The next of the fixed winning deals (res/raw/boards.txt), from the daily board index on.
     */
    private Game newWinningGame() {
        int played = prefs.getInt(PREF_WINNING_DEALS, 0);
        prefs.edit().putInt(PREF_WINNING_DEALS, played + 1).apply();
        int[] deal = BoardHep2.parseBoard(boardLine(dailyIndex(new Date()) + played));
        return new Game(settings.getLevel(), deal, false);
    }

    /**
     * A board index wrapped over the lines of the board file.
     */
    static int boardLine(int index) {
        return index % BoardHep2.sBoardStrs.length;
    }

    /**
     * DAILY_START_INDEX plus the days from DAILY_START_DATE to day.
     */
    static int dailyIndex(Date day) {
        try {
            Date start = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(PublicConstant.DAILY_START_DATE);
            return PublicConstant.DAILY_START_INDEX
                    + (int) TimeUnit.MILLISECONDS.toDays(day.getTime() - start.getTime());
        } catch (ParseException e) {
            return PublicConstant.DAILY_START_INDEX;
        }
    }

    public boolean isGameNull() {
        return game == null;
    }

    // endregion

    // region Card views and layout -----------------------------------------------------------------

    private void onTableSized(int width, int height) {
        tableWidth = width;
        tableHeight = height;
        cardLayout.configureScreen(this, width, height);
        // The background is decoded from the card width, known only now.
        refreshBackground(null);
        boolean mirrored = settings.getLeftHand();
        if (width >= height) {
            cardLayout.layoutColumns(mirrored, stackPoints, tableau, slotPoints);
        } else {
            cardLayout.layoutSlots(mirrored, stackPoints, tableau, slotPoints);
        }
        if (cardViews.isEmpty()) {
            createCardViews();
        } else {
            layoutCards();
        }
    }

    /**
     * One view per empty place and per card of the game, then the layout.
     */
    public void createCardViews() {
        float w = cardLayout.getCardWidth();
        float h = cardLayout.getCardHeight();
        for (int i = 0; i < Game.COLUMNS; i++) {
            addSlot(new CardView(Card.CardType.TYPE_EMPTY, 0, 0, w, h, this));
        }
        addSlot(new CardView(Card.CardType.TYPE_STOCK, 0, 0, w, h, this));
        for (int i = 0; i < Game.FOUNDATIONS; i++) {
            addSlot(new CardView(Card.CardType.TYPE_FOUNDATION, 0, 0, w, h, this));
        }
        for (Card card : allCards()) {
            CardView view = new CardView(card, 0, 0, w, h, this);
            view.setOnTouchListener(touchListener);
            cardDesktop.addView(view);
            cardViews.put(card, view);
            if (card.isFaceUp()) {
                shownFaceUp.add(card);
            }
        }
        for (int f = 0; f < Game.FOUNDATIONS; f++) {
            onFoundation.addAll(game.getFoundation(f));
        }
        layoutCards();
    }

    private void addSlot(CardView view) {
        cardDesktop.addView(view);
        slotViews.add(view);
    }

    private List<Card> allCards() {
        ArrayList<Card> cards = new ArrayList<>();
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            cards.addAll(game.getStackPile(p));
        }
        for (int f = 0; f < Game.FOUNDATIONS; f++) {
            cards.addAll(game.getFoundation(f));
        }
        for (int col = 0; col < Game.COLUMNS; col++) {
            cards.addAll(game.getPileCards(col));
        }
        return cards;
    }

    /**
     * Puts every view at its place: empty places, stock piles, foundations, then the columns top to
     * bottom, so later cards lie on earlier ones. Cards that turned face up flip; a run that has
     * just reached a foundation flies there.
     */
    private void layoutCards() {
        if (tableWidth == 0 || cardViews.isEmpty()) {
            return;
        }
        boolean mirrored = settings.getLeftHand();
        for (int col = 0; col < Game.COLUMNS; col++) {
            place(slotViews.get(col), tableau[col].x, tableau[col].y);
        }
        PointF stockPlace = stackPoints[Game.STOCK_PILES - 1];
        place(slotViews.get(Game.COLUMNS), stockPlace.x, stockPlace.y);
        for (int f = 0; f < Game.FOUNDATIONS; f++) {
            place(slotViews.get(Game.COLUMNS + 1 + f), slotPoints[f].x, slotPoints[f].y);
        }
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            for (Card card : game.getStackPile(p)) {
                place(cardViews.get(card), stackPoints[p].x, stackPoints[p].y);
            }
        }
        ArrayList<View> gathering = new ArrayList<>();
        ArrayList<Point> gatherPoints = new ArrayList<>();
        Set<Card> nowOnFoundation = new HashSet<>();
        for (int f = 0; f < Game.FOUNDATIONS; f++) {
            for (Card card : game.getFoundation(f)) {
                nowOnFoundation.add(card);
                if (onFoundation.contains(card)) {
                    place(cardViews.get(card), slotPoints[f].x, slotPoints[f].y);
                } else {
                    gathering.add(cardViews.get(card));
                    gatherPoints.add(new Point((int) slotPoints[f].x, (int) slotPoints[f].y));
                }
            }
        }
        onFoundation.retainAll(nowOnFoundation);
        for (int col = 0; col < Game.COLUMNS; col++) {
            ArrayList<Card> pile = game.getPileCards(col);
            float[] offsets = cardLayout.getCardOffsets(col, mirrored);
            for (int i = 0; i < pile.size(); i++) {
                Card card = pile.get(i);
                CardView view = cardViews.get(card);
                place(view, tableau[col].x, tableau[col].y + offsets[i]);
                if (card.isFaceUp() && shownFaceUp.add(card)) {
                    flip(view);
                }
            }
        }
        for (Card card : cardViews.keySet()) {
            if (!card.isFaceUp() && !flipping.contains(card)) {
                shownFaceUp.remove(card);
            }
        }
        if (!gathering.isEmpty()) {
            gather(gathering, gatherPoints, nowOnFoundation);
        }
    }

    /**
     * Turns a card face up with CardView's flip, which shows the card face down until it is half
     * way: meanwhile the card takes no touches.
     */
    private void flip(CardView view) {
        Card card = view.getCard();
        flipping.add(card);
        view.flipAnimated(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flipping.remove(card);
            }
        });
    }

    /**
     * A finished run flies from its column to its foundation (GatherAnimationHelper).
     */
    private void gather(List<View> views, List<Point> points, Set<Card> nowOnFoundation) {
        SoundPlayer.getInstance().playSound(SOUND_RUN);
        Animator animator = GatherAnimationHelper.getAnimator(views, points, false);
        onFoundation.addAll(nowOnFoundation);
        if (animator == null) {
            layoutCards();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View v : views) {
                    v.setTranslationX(0);
                    v.setTranslationY(0);
                    v.setRotation(0);
                    v.setScaleX(1);
                    v.setScaleY(1);
                }
                layoutCards();
            }
        });
        animator.start();
    }

    /**
     * Lays a view out with its top left corner at x, y; a hinted (selected) card grows by the glow
     * around it.
     */
    private void place(CardView view, float x, float y) {
        int w = (int) cardLayout.getCardWidth();
        int h = (int) cardLayout.getCardHeight();
        int left = (int) x;
        int top = (int) y;
        view.setTranslationX(0);
        view.setTranslationY(0);
        if (view.getCard() != null && view.getCard().isSelected()) {
            int ox = CardView.getOffsetX();
            int oy = CardView.getOffsetY();
            view.layout(left - ox, top - oy, left + w + ox, top + h + oy);
        } else {
            view.layout(left, top, left + w, top + h);
        }
        view.bringToFront();
        view.invalidate();
    }

    public CardView findCardView(Card card) {
        return cardViews.get(card);
    }

    public boolean isCompactMode() {
        return AppVersion.isVersionAtLeast409();
    }

    // endregion

    // region Touch and moves ---------------------------------------------------------------------

    public boolean isUserInputDisabled() {
        return won || GatherAnimationHelper.isAnimationRunning() || !flipping.isEmpty();
    }

    /**
     * End of a touch on a card (CardTouchListener): a stock card deals a row; a dragged run goes
     * to the column it is dropped on; a tapped run goes, with the tap-to-move setting, to the
     * best column that takes it. An illegal move is refused with the error sound and the cards go
     * back.
     */
    public boolean onCardTouched(CardView view, boolean drag, boolean valid) {
        Card card = view.getCard();
        if (card == null || game == null || isUserInputDisabled()) {
            return false;
        }
        if (game.findColumn(card) < 0) {
            if (!drag && valid && !card.isFaceUp() && isInStock(card)) {
                dealCards();
            }
            return true;
        }
        ArrayList<Card> moving = game.getMovingCards(card);
        if (moving == null) {
            layoutCards();
            return true;
        }
        int from = game.findColumn(card);
        int to;
        if (drag) {
            to = dropColumn(view, from, moving.size());
        } else if (valid && settings.getTapMove()) {
            to = tapColumn(from, moving.size());
        } else {
            layoutCards();
            return true;
        }
        if (to >= 0 && game.move(from, moving.size(), to)) {
            SoundPlayer.getInstance().playSound(SOUND_PLACE);
            onMoveFinished();
        } else {
            refuseMove();
        }
        return true;
    }

    private boolean isInStock(Card card) {
        for (int p = 0; p < Game.STOCK_PILES; p++) {
            if (game.getStackPile(p).contains(card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The column whose place is nearest the centre of the dropped card, if the run may go there.
     */
    private int dropColumn(CardView view, int from, int count) {
        float centre = view.getLeft() + view.getWidth() / 2f;
        int best = -1;
        float bestDistance = cardLayout.getCardWidth();
        for (int col = 0; col < Game.COLUMNS; col++) {
            float distance = Math.abs(tableau[col].x + cardLayout.getCardWidth() / 2 - centre);
            if (col != from && distance < bestDistance) {
                best = col;
                bestDistance = distance;
            }
        }
        return best >= 0 && game.canMove(from, count, best) ? best : -1;
    }

    /**
     * For tap-to-move: a column ending in the next higher card of the run's suit, else any column
     * that takes the run, else an empty column; -1 when none does.
     */
    private int tapColumn(int from, int count) {
        ArrayList<Card> source = game.getPileCards(from);
        Card first = source.get(source.size() - count);
        int any = -1;
        int empty = -1;
        for (int col = 0; col < Game.COLUMNS; col++) {
            if (col == from || !game.canMove(from, count, col)) {
                continue;
            }
            ArrayList<Card> target = game.getPileCards(col);
            if (target.isEmpty()) {
                if (empty < 0) empty = col;
            } else if (target.get(target.size() - 1).getSuit() == first.getSuit()) {
                return col;
            } else if (any < 0) {
                any = col;
            }
        }
        return any >= 0 ? any : empty;
    }

    private void refuseMove() {
        SoundPlayer.getInstance().playSound(SOUND_ERROR);
        layoutCards();
    }

    /**
     * Deals a stock row (tap on the stock); refused while a column is empty unless the
     * unlimited-deal setting is on.
     */
    public void dealCards() {
        cancelHint();
        if (game.deal(settings.getUnlimitedDeal())) {
            SoundPlayer.getInstance().playSound(SOUND_SHUFFLE);
            onMoveFinished();
        } else {
            refuseMove();
        }
    }

    /**
     * After a move or deal: the new layout, the labels, play going on (playOn), then a win or a
     * game with no move left.
     */
    private void onMoveFinished() {
        layoutCards();
        updateInfo();
        scheduleAutoHint();
        playOn();
        if (game.isWon()) {
            onGameWon();
        } else if (game.findHints(settings.getUnlimitedDeal()).isEmpty()) {
            showGameFailed();
        }
    }

    /**
     * All runs are on the foundations: the game goes into the statistics (with its new-record
     * line) and the win count, then, once the last run has landed, the win animation (if the
     * setting is on), the settlement and the victory dialog.
     */
    public void onGameWon() {
        won = true;
        handler.removeCallbacks(timerTick);
        SoundPlayer.getInstance().playSound(SOUND_VICTORY);
        gameHelper.refreshHint();
        StatsHelper.saveStat(stats);
        GameCounters.setWinCount(GameCounters.getWinCount() + 1);
        AdjustTracker.trackWinCount();
        gameHelper.onFinishGame();
        handler.post(winAnimation);
    }

    private final Runnable winAnimation = new Runnable() {
        @Override
        public void run() {
            if (GatherAnimationHelper.isAnimationRunning()) {
                handler.postDelayed(this, 100);
                return;
            }
            List<List<CardView>> runs = new ArrayList<>();
            for (int f = 0; f < Game.FOUNDATIONS; f++) {
                List<CardView> run = new ArrayList<>();
                for (Card card : game.getFoundation(f)) {
                    run.add(cardViews.get(card));
                }
                runs.add(run);
            }
            if (WinAnimationPlayer.play(cardDesktop, runs, new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    showSettlement();
                }
            }) == null) {
                showSettlement();
            }
        }
    };

    /**
     * The settlement animation; when it has gone, the victory dialog.
     */
    private void showSettlement() {
        if (isFinishing()) {
            return;
        }
        if (AppVersion.isVersionAtLeast409()) {
            SettlementAnimDialog.create(this).show();
        } else {
            SettlementDialog.newInstance(this).show();
        }
    }

    @Override
    public void onSettlementAnimEnd() {
        showVictory();
    }

    @Override
    public void onHostDetached() {
        showVictory();
    }

    /**
     * The victory dialog (it credits the win's coins); after it, a won daily deal is marked done in
     * the calendar, the rate prompt may follow, a new winning deal is on the table, and the
     * interstitial shows.
     */
    private void showVictory() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        UI2_VictoryDialog dialog = UI2_VictoryDialog.newInstance(this, game, stats, gameHelper.getScores());
        dialog.setOnDismissListener(d -> afterVictory());
        dialog.show2();
        GameAdStrategy.getInstance().onShowVictoryDialog();
    }

    /**
     * The victory dialog's ten-times reward through the rewarded video.
     */
    @Subscribe
    public void onAdClaim(AdClaimEvent event) {
        GameAdStrategy.getInstance().onShowVictroyRewardVideo();
    }

    private void afterVictory() {
        if (game.isDailyDeal() && dailyDate != null) {
            UI2_DailyChallengeDialog done = UI2_DailyChallengeDialog.newInstance(this, false, dailyDate, true);
            done.setDateSelectListener(this);
            done.show2();
            // the dialog reads the records before the pass is saved, so it animates it
            getSupportFragmentManager().executePendingTransactions();
            ChallengeRepositoryProvider.getInstance().finishChallenge(dailyDate, LocalDate.now());
            NewUserChallenge.logChallengeComplete(dailyDate);
            dailyDate = null;
        }
        if (WinRatePrompt.onGameWon(this, rtLog != null ? rtLog.getRecords() : null)) {
            UI2_RtDialog.newInstance(this).show2();
        }
        startGame(newWinningGame());
        if (victoryAd != null && !isAdFree() && GameAdStrategy.getInstance().canShowInterOnVictoryDialogDismiss()) {
            victoryAd.show();
        }
    }

    /**
     * No move is left: the game-failed dialog. Back to the game leaves the table as it is, the
     * clock stopped until an undo, move or deal (playOn); magic uses a wand (or opens the store); a
     * new game counts this one as lost and deals a new winning deal.
     */
    public void showGameFailed() {
        failed = true;
        handler.removeCallbacks(timerTick);
        UI2_GameFailedDialog dialog = UI2_GameFailedDialog.newInstance(this);
        dialog.setResultListener(flag -> {
            switch (flag) {
                case 200:
                    onMagic();
                    break;
                case 300:
                    gameHelper.onGameLost();
                    StatsHelper.saveStat(stats);
                    startGame(newWinningGame());
                    break;
            }
        });
        dialog.show2();
    }

    // endregion

    // region Undo, hint, magic ---------------------------------------------------------------------

    /**
     * The undo button: one undo on touch down, then one every 200 ms while it is held; quick taps
     * are counted for the tip to hold it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onUndoTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UndoHintTracker.getInstance().recordPress();
                gameHelper.setTimerRunning(true);
                v.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gameHelper.setTimerRunning(false);
                v.setPressed(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * Five quick undo taps (UndoHintTracker): the tip to hold the undo button instead.
     */
    @Subscribe
    public void onLongPressUndoPrompt(LongPressUndoPromptEvent event) {
        showToast(getString(R.string.tips_4));
    }

    public void onUndo() {
        if (game == null || isUserInputDisabled() || !game.canUndo()) {
            return;
        }
        cancelHint();
        game.undo();
        playOn();
        scheduleAutoHint();
        SoundPlayer.getInstance().playSound(SOUND_FLIP);
        layoutCards();
        updateInfo();
    }

    public boolean isHinting2() {
        return hinting;
    }

    /**
     * The hint button: the cards of the best move glow for a while; no move at all is the
     * game-failed path.
     */
    public void onHint() {
        onHint(true);
    }

    /**
     * A hint; only one asked for (the hint button's) counts in the game (Game.hint).
     */
    private void onHint(boolean asked) {
        if (game == null || won) {
            return;
        }
        cancelHint();
        ArrayList<MoveAction> hints = asked ? game.hint(settings.getUnlimitedDeal())
                : game.findHints(settings.getUnlimitedDeal());
        if (hints.isEmpty()) {
            showGameFailed();
            return;
        }
        showHintAnimation(hints.get(0));
    }

    private void showHintAnimation(MoveAction hint) {
        if (hint.getFrom() == MoveAction.Zone.POS_STOCK) {
            ArrayList<Card> pile = game.getStackPile(hint.getFromIndex());
            pile.get(pile.size() - 1).setSelected(true);
        } else {
            ArrayList<Card> source = game.getPileCards(hint.getFromIndex());
            for (int i = source.size() - hint.getCount(); i < source.size(); i++) {
                source.get(i).setSelected(true);
            }
            ArrayList<Card> target = game.getPileCards(hint.getToIndex());
            if (!target.isEmpty()) {
                target.get(target.size() - 1).setSelected(true);
            }
        }
        hinting = true;
        layoutCards();
        handler.postDelayed(hintEnd, HINT_DURATION);
    }

    /**
     * Auto hint: the hint button's hint, not counted as asked for, once the table has been left
     * alone for AUTO_HINT_DELAY, while the setting is on.
     */
    private void scheduleAutoHint() {
        handler.removeCallbacks(autoHint);
        handler.postDelayed(autoHint, AUTO_HINT_DELAY);
    }

    public void cancelHint() {
        handler.removeCallbacks(hintEnd);
        if (!hinting) {
            return;
        }
        hinting = false;
        for (Card card : cardViews.keySet()) {
            card.setSelected(false);
        }
        layoutCards();
    }

    /**
     * The magic button: a magic wand, while there are any, orders the unseen cards so the next row
     * fits the columns, or with the stock empty turns up a card that fits (Game.useWand), and play
     * goes on; without wands the magic store opens.
     */
    public void onMagic() {
        if (game == null || won) {
            SoundPlayer.getInstance().playSound(SOUND_ERROR);
            return;
        }
        if (!gameHelper.hasSavedGame()) {
            showMagicStore();
            return;
        }
        if (!game.useWand()) {
            SoundPlayer.getInstance().playSound(SOUND_ERROR);
            return;
        }
        gameHelper.deductCoins();
        SoundPlayer.getInstance().playSound(SOUND_RUN);
        layoutCards();
        playOn();
    }

    /**
     * The settings button: the settings sheet, with the game and the statistics.
     */
    public void showSettings() {
        SoundPlayer.getInstance().playSound(SOUND_CLICK);
        UI2_SettingDialog dialog = UI2_SettingDialog.newInstance(this, game, stats);
        dialog.setSettingsCallback(() -> onTableSized(cardDesktop.getWidth(), cardDesktop.getHeight()));
        dialog.show2();
    }

    /**
     * A setting changed: left hand mirrors the table at once; auto hint waits for the idle time again.
     */
    @Override
    public void onSettingChanged(String key) {
        switch (key) {
            case "leftHand":
                onTableSized(tableWidth, tableHeight);
                break;
            case "autoHint":
                scheduleAutoHint();
                break;
        }
    }

    /**
     * The orientation lock of the settings, applied as the settings sheet applies it; with none
     * the system chooses.
     */
    private void applyOrientationLock() {
        switch (settings.getOrientation()) {
            case "1":
                DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "2":
                DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "1_upside_down":
                DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case "2_upside_down":
                DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
        DisplayUtils.applyOrientation(this);
    }

    // endregion

    // region Themes, sounds and the helper's questions -------------------------------------------

    /**
     * A new card face (GameHelper set the skin): the cards draw their faces again.
     */
    public void refreshCardFaces() {
        invalidateAllCards();
    }

    public void invalidateAllCards() {
        for (CardView view : cardViews.values()) {
            view.invalidate();
        }
        for (CardView view : slotViews) {
            view.invalidate();
        }
    }

    /**
     * The table's background: the given one, or (null) the one of the settings.
     */
    public void refreshBackground(Drawable background) {
        findViewById(R.id.main_root).setBackground(background != null ? background : gameHelper.getBackgroundDrawable());
    }

    /** Red dots on the custom card back / custom background tiles (settings flags). */
    public boolean canShowCardbackRedPoint() { return settings.getCardBackRedPoint(); }

    public boolean showGameBackRedPoint() { return settings.getGameBackRedPoint(); }

    /** The classic grid's name for the custom background dot. */
    public boolean isGameRestricted() { return showGameBackRedPoint(); }

    /** The classic theme screen's tab dots (cb_hint: card backs, cb_theme: backgrounds). */
    public boolean isHintAllowed() { return canShowCardbackRedPoint(); }

    public boolean isStoreAvailable() { return showGameBackRedPoint(); }

    /** The custom card back tile was tapped: its dot goes. */
    public void setUnlimitedDeal() { settings.setCardBackRedPoint(false); }

    /** The custom background tile was tapped: its dot goes. */
    public void setLeftHandEnabled() { settings.setGameBackRedPoint(false); }

    /** The table shows no dot of its own to refresh. */
    public void updateFavoriteState() { }

    /** True once the ads are removed. */
    public boolean isAdFree() { return FeatureFlags.isEnabled(); }

    public SoundPlayer getSoundManager() {
        return SoundPlayer.getInstance();
    }

    /**
     * New-record lines are shown while the hints setting is on.
     */
    public boolean isRecordHintEnabled() {
        return settings.getHints();
    }

    public RtLog getSavedGameRecord() {
        return rtLog;
    }

    public float getCardWidthPx() {
        return cardLayout.getCardWidth();
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    // endregion

    // region Time, moves, score ------------------------------------------------------------------

    private void startTimer() {
        handler.removeCallbacks(timerTick);
        scheduleAutoHint();
        if (resumed && game != null && !won && !failed) {
            handler.postDelayed(timerTick, 1000);
        }
    }

    /**
     * Play goes on after the game-failed dialog (an undo, move, deal or wand): the clock and the
     * auto hint run again. A running clock keeps its tick, so quick undos do not hold it back.
     */
    private void playOn() {
        if (failed) {
            failed = false;
            startTimer();
        }
    }

    /**
     * One second of play.
     */
    public void updateTimer() {
        game.tick();
        updateInfo();
        handler.postDelayed(timerTick, 1000);
    }

    private void updateInfo() {
        int seconds = game.getElapsedTime();
        timeView.setText(getString(R.string.table_time, seconds / 60, seconds % 60));
        movesView.setText(getString(R.string.table_moves, game.getMoveCount()));
        scoreView.setText(getString(R.string.table_score, game.getScore()));
        int visibility = settings.getTimeMoves() ? View.VISIBLE : View.INVISIBLE;
        timeView.setVisibility(visibility);
        movesView.setVisibility(visibility);
    }

    // endregion
}
