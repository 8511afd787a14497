package com.raldarel.spider.presenter;

import android.content.Context;

import com.raldarel.spider.util.AppLauncher;

/**
 * The table's decisions that do not belong to a view: here, whether the recommended-app screen
 * (RecActivity) may be offered.
 */
public class MainPresenter {
    /** The app RecActivity recommends. */
    public static final String REC_PACKAGE = "com.crossword.bible.cookies.find.english";

    private final Context context;

    public MainPresenter(Context context) {
        this.context = context;
    }

    /**
     * The recommendation is offered while the recommended app is not installed.
     */
    public boolean canShowRecDialog() {
        return !AppLauncher.isInstalled(context, REC_PACKAGE);
    }
}
