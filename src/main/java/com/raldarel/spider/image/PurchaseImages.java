/*
 * Keeps three per-type string sets of image names in the "purchase_image" preferences, and serves
 * the card face, card back and background price lists parsed from raw JSON resources. getInstance
 * builds one shared instance, and its constructor may seed every set with all the names from the
 * price lists. addPurchase and removePurchase rewrite one set, and isAvailable reports true only
 * for names missing from it. getPrefKey maps each picture type to the key of its set.
 */
package com.raldarel.spider.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.raldarel.spider.R;
import com.raldarel.spider.game.App;
import com.raldarel.spider.util.VersionStore;
import com.raldarel.spider.view.PicItemView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseImages {
    /**
     * Volatile, so a thread that sees a non-null reference in getInstance's unlocked check also
     * sees the fully constructed object.
     */
    private static volatile PurchaseImages instance;
    private static final Set<String> emptySet = Collections.emptySet();

    private final SharedPreferences prefs;

    /**
     * Null until the matching getter first parses its raw resource; the parsed list is then cached
     * and returned to every later caller.
     */
    private List<ImageJson> cardFacePrices;
    private List<ImageJson> cardBackPrices;
    private List<ImageJson> backgroundPrices;

    private PurchaseImages(Context context) {
        prefs = context.getSharedPreferences("purchase_image", Context.MODE_PRIVATE);
        initPurchaseData();
    }


    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second instance. Only the
     * first call's context is used to open the preferences.
     */
    public static PurchaseImages getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseImages.class) {
                if (instance == null) {
                    instance = new PurchaseImages(context);
                }
            }
        }
        return instance;
    }

    private void initPurchaseData() {
        // Seed the stored sets once for installs older than version 44
        boolean isInstallNew = VersionStore.getInstallVersion() >= 44;
        // Any key at all in the file counts, so once the seed below has been written this method
        // never seeds again.
        boolean hasStoredData = !prefs.getAll().isEmpty();

        if (isInstallNew || hasStoredData) {
            return;
        }

        Set<String> cardFaces = new HashSet<>();
        for (ImageJson item : getCardFacePrices()) {
            cardFaces.add(item.name);
        }

        Set<String> cardBacks = new HashSet<>();
        for (ImageJson item : getCardBackPrices()) {
            cardBacks.add(item.name);
        }

        Set<String> backgrounds = new HashSet<>();
        for (ImageJson item : getBackgroundPrices()) {
            backgrounds.add(item.name);
        }

        prefs.edit()
                .putStringSet("purchase_card_face", cardFaces)
                .putStringSet("purchase_card_back", cardBacks)
                .putStringSet("purchase_background", backgrounds)
                .apply();
    }

    public List<ImageJson> getCardBackPrices() {
        if (cardBackPrices == null) {
            cardBackPrices = loadPrices(App.getAppContext(), R.raw.cardback_price);
        }
        return cardBackPrices;
    }

    public List<ImageJson> getCardFacePrices() {
        if (cardFacePrices == null) {
            cardFacePrices = loadPrices(App.getAppContext(), R.raw.cardface_price);
        }
        return cardFacePrices;
    }

    public Set<String> getPurchasedCardBacks() {
        return prefs.getStringSet("purchase_card_back", emptySet);
    }

    public void removePurchase(PicItemView.PicType type, String picName) {
        // The set from getStringSet is copied before editing, because SharedPreferences requires
        // callers not to modify the instance it returns. Removing a name that is absent still
        // writes the unchanged set.
        String key = getPrefKey(type);
        Set<String> original = prefs.getStringSet(key, emptySet);
        Set<String> updated = new HashSet<>(original);
        updated.remove(picName);
        prefs.edit().putStringSet(key, updated).apply();
    }

    public void addPurchase(PicItemView.PicType type, String picName) {
        String key = getPrefKey(type);
        Set<String> original = prefs.getStringSet(key, Collections.emptySet());
        Set<String> updated = new HashSet<>(original);
        updated.add(picName);
        prefs.edit().putStringSet(key, updated).apply();
    }

    public List<ImageJson> getBackgroundPrices() {
        if (backgroundPrices == null) {
            backgroundPrices = loadPrices(App.getAppContext(), R.raw.background_price);
        }
        return backgroundPrices;
    }

    /**
     * Parses the raw resource as a UTF-8 JSON array of ImageJson items. Only an
     * UnsupportedEncodingException falls through to the empty list; a parse failure propagates,
     * and the finally block closes the stream on both paths.
     */
    private List<ImageJson> loadPrices(Context ctx, int rawResId) {
        Gson gson = new Gson();
        InputStream is = ctx.getResources().openRawResource(rawResId);
        // The anonymous subclass keeps the generic List<ImageJson> type, which erasure would drop
        // from a plain class literal.
        com.google.gson.reflect.TypeToken<List<ImageJson>> typeToken = new com.google.gson.reflect.TypeToken<List<ImageJson>>() {
        };
        try {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            JsonReader reader = new JsonReader(isr);
            return gson.fromJson(reader, typeToken.getType());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Example: after addPurchase(PIC_CARDBACK, "x") this returns false for that type and name, and
     * after removePurchase it returns true again.
     */
    public boolean isAvailable(PicItemView.PicType picType, String imageName) {
        String key = getPrefKey(picType);
        Set<String> purchasedSet = prefs.getStringSet(key, emptySet);
        return !purchasedSet.contains(imageName);
    }

    /**
     * Any type other than card face or card back, null included, maps to the background key.
     */
    private String getPrefKey(PicItemView.PicType picType) {
        return picType == PicItemView.PicType.PIC_CARDFACE ? "purchase_card_face" :
                picType == PicItemView.PicType.PIC_CARDBACK ? "purchase_card_back" : "purchase_background";
    }

}
