package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;
import com.raldarel.spider.view.theme.viewmodel.SS_AbstractThemeViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from the launcher as StartTest does and drives the theme dialog on MainActivity.
 */
final class ThemeTestSupport {

    private ThemeTestSupport() {
    }

    /**
     * Forgets the app singletons that hold a Context or cached settings, as a new process would;
     * Robolectric keeps static fields between tests of one class loader.
     */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {app.game.support.GameSettings.class,
                app.game.CurrencyManager.class, com.raldarel.spider.image.impl.ImageRepositoryImpl.class,
                app.cache.BitmapCache.class, app.cache.CardBackBitmapCache.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static MainActivity startMain() throws Exception {
        newProcess();
        return Table.launch().get();
    }

    static UI2_ThemeDialog open(MainActivity main, UI2_ThemeViewModel.ThemeSection section) {
        UI2_ThemeDialog dialog = UI2_ThemeDialog.newInstance(main, section);
        dialog.show2();
        idle();
        assertNotNull(dialog.getView());
        return dialog;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets Glide's worker threads finish decoding and post their results. */
    static void settleImages() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The page RecyclerView of a section ("card_face", "card_back" or "background"), laid out. */
    static RecyclerView page(UI2_ThemeDialog dialog, String tag) {
        Fragment fragment = dialog.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        RecyclerView list = (RecyclerView) fragment.getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    /** The items the page's view model lists (what the grid shows). */
    static List<?> items(UI2_ThemeDialog dialog, String tag,
            Class<? extends SS_AbstractThemeViewModel<?>> viewModel) {
        Fragment fragment = dialog.getChildFragmentManager().findFragmentByTag(tag);
        return new ViewModelProvider(fragment).get(viewModel).getItems().getValue();
    }

    /** Clicks grid cell position of the page and lets the dialogs it opens show. */
    static void clickItem(UI2_ThemeDialog dialog, String tag, int position) {
        RecyclerView list = page(dialog, tag);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(tag + " item " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    static View find(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** Adds (or with a negative delta takes) coins through the app's CurrencyManager. */
    static void addCoins(Context context, int delta) {
        app.game.CurrencyManager.getInstance(context).tryApply(
                new app.game.CurrencyManager.CurrencyChange() {
                    @Override
                    public int coinDelta() {
                        return delta;
                    }
                });
    }

    static int coins(Context context) {
        return (Integer) app.game.CurrencyManager.getInstance(context).getCoinsData().getValue();
    }

    /** The shown dialog fragment of that class on the activity, or null. */
    static <T extends androidx.fragment.app.DialogFragment> T shown(MainActivity main, Class<T> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isAdded() ? type.cast(f) : null;
    }

    /** Clicks the alert's button (R.id.positiveButton or R.id.negativeButton). */
    static void clickAlert(MainActivity main, int buttonId) {
        com.raldarel.spider.view.common.UI2_AlertDialog alert =
                shown(main, com.raldarel.spider.view.common.UI2_AlertDialog.class);
        assertNotNull("alert shown", alert);
        find(alert.getView(), buttonId).performClick();
        idle();
    }

    static String alertMessage(MainActivity main) {
        com.raldarel.spider.view.common.UI2_AlertDialog alert =
                shown(main, com.raldarel.spider.view.common.UI2_AlertDialog.class);
        assertNotNull("alert shown", alert);
        return ((android.widget.TextView) find(alert.getView(),
                com.raldarel.spider.R.id.messageView)).getText().toString();
    }

    /** Draws the dialog's window into target/screenshots/NAME.png. */
    static void screenshot(androidx.fragment.app.DialogFragment dialog, String name) throws Exception {
        settleImages();
        View root = dialog.getDialog().getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(),
                root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
