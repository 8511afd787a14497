/*
 * Tracks which card-face, card-back and background images the user has unlocked, storing one
 * string set of image names per category in a private SharedPreferences file. The full catalogue
 * of each category is parsed lazily from a JSON raw resource and cached. A single instance comes
 * from getInstance, and its constructor runs the old-user grant at once, which loads all three
 * catalogues. Each query or edit maps a PIC_SOURCE to its preference key through transformToKey.
 */
package com.raldarel.spider.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.raldarel.spider.R;
import com.raldarel.spider.game.App;
import com.raldarel.spider.util.VersionStore;
import com.raldarel.spider.view.PicView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理牌面、牌背、背景图片的解锁（购买）状态，保存在 SharedPreferences 中。
 */
public class ThemeManager {

    /**
     * Preference file shared by all three category keys; the old-user check treats this whole file
     * being empty as a fresh install.
     */
    private static final String NAME_SP_PURCHASE = "purchase_image";
    /**
     * Returned when a category key was never written, so lookups treat that category as having
     * nothing unlocked.
     */
    private static final Set<String> DEFAULT_PURCHASE_SET = Collections.emptySet();
    private static final String KEY_PURCHASE_CARD_FACE = "purchase_card_face";
    private static final String KEY_PURCHASE_CARD_BACK = "purchase_card_back";
    private static final String KEY_PURCHASE_BACKGROUND = "purchase_background";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ThemeManager sInstance;
    private final SharedPreferences mSharedPreferences;
    /**
     * Cached catalogues, each null until its list method first reads the raw resource.
     */
    private List<ImageJson> cardFaceList;
    private List<ImageJson> cardBackList;
    private List<ImageJson> backgroundList;

    private ThemeManager(Context context) {
        this.mSharedPreferences = context.getSharedPreferences(NAME_SP_PURCHASE,
                Context.MODE_PRIVATE);
        unlockForOldUser();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static ThemeManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (ThemeManager.class) {
                if (null == sInstance) {
                    sInstance = new ThemeManager(context);
                }
            }
        }
        return sInstance;
    }

    private List<ImageJson> readImageListFromRaw(Context context, int rawId) {
        Gson gson = new Gson();
        // The stream is closed in finally whether parsing succeeds or the UTF-8 reader cannot be
        // created; on that encoding failure an empty list is returned.
        InputStream is = context.getResources().openRawResource(rawId);
        TypeToken<List<ImageJson>> typeToken = new TypeToken<List<ImageJson>>() {
        };
        try {
            Reader reader = new InputStreamReader(is, "UTF-8");
            return gson.fromJson(new JsonReader(reader), typeToken.getType());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 转化为 SharedPreference的KEY
     *
     * @param picSource 图片分类来源，PIC_CARDFACE、PIC_CARDBACK 之外的均视为背景
     * @return SharedPreference的KEY
     */
    private String transformToKey(PicView.PIC_SOURCE picSource) {
        // Anything other than card face or card back, null included, falls to the background key.
        return picSource == PicView.PIC_SOURCE.PIC_CARDFACE
                ? KEY_PURCHASE_CARD_FACE
                : picSource == PicView.PIC_SOURCE.PIC_CARDBACK
                ? KEY_PURCHASE_CARD_BACK
                : KEY_PURCHASE_BACKGROUND;
    }

    /**
     * 对于安装版本低于 44 且尚无解锁数据的老用户，解锁全部图片
     */
    private void unlockForOldUser() {
        int code = VersionStore.getInstallVersion();
        boolean installFirst = code >= 44;
        // Any write by unlock or remove creates a key, even an empty set written by remove, so
        // once a category has been touched this grant never runs again.
        boolean newInstall = mSharedPreferences.getAll().isEmpty();
        // Example: install version 43 with an empty file unlocks every catalogue image; version
        // 44, or any existing key, leaves the stored sets as they are.
        if (!installFirst && newInstall) {
            Set<String> cardFaceSet = new HashSet<>();
            for (ImageJson imageJson : listCardFace()) {
                cardFaceSet.add(imageJson.name);
            }
            Set<String> cardBackSet = new HashSet<>();
            for (ImageJson imageJson : listCardBack()) {
                cardBackSet.add(imageJson.name);
            }
            Set<String> backgroundSet = new HashSet<>();
            for (ImageJson imageJson : listBackground()) {
                backgroundSet.add(imageJson.name);
            }
            // All three sets go into one edit, so a single apply persists them together.
            mSharedPreferences.edit()
                    .putStringSet(KEY_PURCHASE_CARD_FACE, cardFaceSet)
                    .putStringSet(KEY_PURCHASE_CARD_BACK, cardBackSet)
                    .putStringSet(KEY_PURCHASE_BACKGROUND, backgroundSet)
                    .apply();
        }
    }

    public boolean isLock(PicView.PIC_SOURCE picSource, String picName) {
        String key = transformToKey(picSource);
        // Example: for PIC_CARDBACK and a name stored under the card-back key this returns false;
        // an unlisted name or a never-written key gives true.
        Set<String> purchaseSet = mSharedPreferences.getStringSet(key, DEFAULT_PURCHASE_SET);
        return !purchaseSet.contains(picName);
    }

    public List<ImageJson> listBackground() {
        if (null == backgroundList) {
            // Loaded with the application context from App, not the context passed to getInstance.
            backgroundList = readImageListFromRaw(App.getAppContext(),R.raw.background_price);
        }
        return backgroundList;
    }

    public List<ImageJson> listCardBack() {
        if (null == cardBackList) {
            cardBackList = readImageListFromRaw(App.getAppContext(),R.raw.cardback_price);
        }
        return cardBackList;
    }

    public List<ImageJson> listCardFace() {
        if (null == cardFaceList) {
            cardFaceList = readImageListFromRaw(App.getAppContext(),R.raw.cardface_price);
        }
        return cardFaceList;
    }

    public void remove(PicView.PIC_SOURCE picSource, String picName) {
        String key = transformToKey(picSource);
        Set<String> purchaseSet = mSharedPreferences.getStringSet(key, DEFAULT_PURCHASE_SET);
        // Copied because the set returned by getStringSet must not be modified in place; writing a
        // new set is what makes the change persist.
        Set<String> cardFaceSet = new HashSet<>(purchaseSet);
        cardFaceSet.remove(picName);
        mSharedPreferences.edit().putStringSet(key, cardFaceSet).apply();
    }

    public void unlock(PicView.PIC_SOURCE picSource, String picName) {
        String key = transformToKey(picSource);
        // Same copy-then-write pattern as remove; adding a name already present leaves the set
        // unchanged.
        Set<String> purchaseSet = mSharedPreferences.getStringSet(key, Collections.<String>emptySet());
        Set<String> cardFaceSet = new HashSet<>(purchaseSet);
        cardFaceSet.add(picName);
        mSharedPreferences.edit().putStringSet(key, cardFaceSet).apply();
    }


    public Set<String> listPurchasedBackground() {
        // Returns the preference's own set, which callers must not modify.
        return mSharedPreferences.getStringSet(KEY_PURCHASE_BACKGROUND, DEFAULT_PURCHASE_SET);
    }

    public Set<String> listPurchasedCardBack() {
        return mSharedPreferences.getStringSet(KEY_PURCHASE_CARD_BACK, DEFAULT_PURCHASE_SET);
    }

    public Set<String> listPurchasedCardFace() {
        return mSharedPreferences.getStringSet(KEY_PURCHASE_CARD_FACE, DEFAULT_PURCHASE_SET);
    }
}
