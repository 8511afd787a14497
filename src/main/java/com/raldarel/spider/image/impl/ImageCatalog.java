/*
 * Reads three image lists from JSON raw resources into SS_ImageJson lists when constructed: card
 * faces, card backs and backgrounds. Each getter returns an unmodifiable view of the current list.
 * Calling loadAll again replaces all three lists. Parsing runs on the calling thread.
 */
package com.raldarel.spider.image.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.raldarel.spider.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

class ImageCatalog {
    private static final Charset UTF8_CHARSET = Charset.forName("utf-8");

    /**
     * Assigned by loadAll, which the constructor calls before any getter can be used.
     */
    private List cardFaces;
    private List cardBacks;
    private List backgrounds;
    private final Gson gson = new Gson();

    ImageCatalog(Context context) {
        loadAll(context);
    }

    /**
     * Parses a JSON array of objects with name and price fields. The TypeToken keeps the generic
     * element type so Gson builds SS_ImageJson objects rather than maps. Closing the JsonReader
     * also closes the resource stream, and an IOException on close is ignored because parsing has
     * already finished.
     */
    private List loadJsonList(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);

        Type type = new TypeToken<List<SS_ImageJson>>() {
        }.getType();

        InputStreamReader inputStreamReader = new InputStreamReader(is, UTF8_CHARSET);
        JsonReader reader = new JsonReader(inputStreamReader);
        try {
            return gson.fromJson(reader, type);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    public List getBackgrounds() {
        return Collections.unmodifiableList(backgrounds);
    }

    public List getCardBacks() {
        return Collections.unmodifiableList(cardBacks);
    }

    public List getCardFaces() {
        return Collections.unmodifiableList(cardFaces);
    }

    public void loadAll(Context context) {

        cardFaces = loadJsonList(context, R.raw.cardface);
        cardBacks = loadJsonList(context, R.raw.cardback);
        backgrounds = loadJsonList(context, R.raw.background);
    }
}
