/*
 * Remembers which theme images the user owns, keeping one string set of image names per kind in
 * the purchase_image SharedPreferences file. The full catalog of each kind is loaded lazily from a
 * JSON raw resource. One instance is created through getInstance, and its constructor seeds
 * ownership for older installs before any query. isNotOwned reads a set, while addOwned and
 * removeOwned copy it, change it and write it back. The catalog getters load through
 * App.getAppContext(), so they need App.onCreate to have run first.
 */
package com.raldarel.spider.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.raldarel.spider.R;
import com.raldarel.spider.game.App;
import com.raldarel.spider.view.ThemePicView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.raldarel.spider.util.VersionStore;

/**
 * 通过SharedPreferences记忆已购买项目
 */
public class PurchaseImageStore {

    /**
     * Declared volatile so the unlocked read in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile PurchaseImageStore instance;
    /**
     * Returned when a key is absent, so a kind with no saved set reads as owning nothing.
     */
    private static final Set<String> emptySet = Collections.emptySet();
    private final SharedPreferences prefs;
    /**
     * These caches are filled on the first call to the matching getter and kept for the life of
     * the instance.
     */
    private List<ImageJson> cardFaceImages;
    private List<ImageJson> cardBackImages;
    private List<ImageJson> backgroundImages;

    private PurchaseImageStore(Context context){
        prefs = context.getSharedPreferences("purchase_image", Context.MODE_PRIVATE);
        initDefaults();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static PurchaseImageStore getInstance(Context context){
        if (instance == null){
            synchronized (PurchaseImageStore.class){
                if (instance == null){
                    instance = new PurchaseImageStore(context);
                }
            }
        }
        return instance;
    }

    private List<ImageJson> loadImagesFromRaw(Context context, int resId){
        Gson gson = new Gson();
        InputStream inputStream = context.getResources().openRawResource(resId);
        Type type = new TypeToken<List<ImageJson>>(){}.getType();
        List<ImageJson> cardBackImageList = new ArrayList<>();
        try {
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            // If reader setup throws UnsupportedEncodingException, the empty list created above is
            // returned. The finally block closes the stream whichever way the try exits.
            cardBackImageList = gson.fromJson(new JsonReader(reader), type);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cardBackImageList;
    }

    private String getPreferenceKey(ThemePicView.PicType type){
        // Any type other than card face or card back, including null, maps to the background key.
        return type == ThemePicView.PicType.PIC_CARDFACE ? "purchase_card_face" :
                type == ThemePicView.PicType.PIC_CARDBACK ? "purchase_card_back" :
                        "purchase_background";
    }

    private void initDefaults() {
        // Seeding happens only when the install version is below 44 and the preferences file is
        // empty. For example, install version 40 with no saved data marks every catalog name of
        // all three kinds as owned, while version 44 or later starts with nothing owned. After
        // this write the file holds the three keys, so later constructions skip seeding.
        boolean defaultInitialize = VersionStore.getInstallVersion() >= 44;
        boolean isEmpty = prefs.getAll().isEmpty();
        if (!defaultInitialize && isEmpty) {
            Set<String> cardFaces = new HashSet<>();
            List<ImageJson> allCardFaces = getCardFaceImages();
            for (ImageJson item : allCardFaces) {
                cardFaces.add(item.name);
            }

            Set<String> cardbacks = new HashSet<>();
            List<ImageJson> allCardBacks = getCardBackImages();
            for (ImageJson item : allCardBacks) {
                cardbacks.add(item.name);
            }

            Set<String> backgrounds = new HashSet<>();
            List<ImageJson> allBackgrounds = getBackgroundImages();
            for (ImageJson item : allBackgrounds) {
                backgrounds.add(item.name);
            }

            prefs.edit()
                    .putStringSet("purchase_card_face", cardFaces)
                    .putStringSet("purchase_card_back", cardbacks)
                    .putStringSet("purchase_background", backgrounds)
                    .apply();
        }
    }

    /**
     * 已购买列表中是否不包含指定名字的图片
     * @param type card back, face or background
     * @param name file name
     * @return 未购买时为true
     */
    public boolean isNotOwned(ThemePicView.PicType type, String name){
        String key = getPreferenceKey(type);
        // A kind with no saved set yields true for every name.
        Set<String> purchaseImages = prefs.getStringSet(key, emptySet);
        return !purchaseImages.contains(name);
    }

    public List<ImageJson> getBackgroundImages(){
        if (backgroundImages == null) {
            Context context = App.getAppContext();
            backgroundImages = loadImagesFromRaw(context, R.raw.ui2_background_images);
        }
        return backgroundImages;
    }

    public List<ImageJson> getCardBackImages(){
        if (cardBackImages == null){
            Context context = App.getAppContext();
            cardBackImages = loadImagesFromRaw(context, R.raw.ui2_card_back_images);
        }
        return cardBackImages;
    }

    public List<ImageJson> getCardFaceImages(){
        if (cardFaceImages == null){
            Context context = App.getAppContext();
            cardFaceImages = loadImagesFromRaw(context, R.raw.ui2_card_face_images);
        }
        return cardFaceImages;
    }

    /**
     * Returns the stored set itself, so callers must not modify it; the update methods copy before
     * editing for this reason.
     */
    public Set<String> getOwnedCardBacks(){
        return prefs.getStringSet("purchase_card_back", emptySet);
    }

    public void removeOwned(ThemePicView.PicType type, String name) {
        String key = getPreferenceKey(type);
        Set<String> purchaseImages = prefs.getStringSet(key, emptySet);
        // The set is copied first because the one returned by getStringSet must not be changed in
        // place. Writing back a fresh set is what makes the change persist.
        Set<String> updatePurchaseImages = new HashSet<>(purchaseImages);
        // Removing a name that is not owned leaves the set unchanged, but the set is still
        // rewritten.
        updatePurchaseImages.remove(name);
        prefs.edit().putStringSet(key, updatePurchaseImages).apply();
    }

    /**
     * 新增已购买图片
     * @param type 图片类型   card back, face or background
     * @param name 文件名
     */
    public void addOwned(ThemePicView.PicType type, String name){
        String key = getPreferenceKey(type);
        Set<String> purchaseImages = prefs.getStringSet(key, Collections.emptySet());
        Set<String> updatePurchaseImages = new HashSet<>(purchaseImages);
        // Adding a name that is already owned leaves the set unchanged. apply updates memory at
        // once and writes to disk in the background.
        updatePurchaseImages.add(name);
        prefs.edit().putStringSet(key, updatePurchaseImages).apply();
    }
}
