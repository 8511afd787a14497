package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.theme.viewmodel.SS_BackgroundViewModel;
import com.raldarel.spider.view.theme.viewmodel.SS_CardBackViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.game.support.GameSettings;
import core.ExternalLaunch;

/**
 * A custom background and a custom card back from the gallery: the "add" cell opens the picker,
 * the picked image goes through the crop screen, and the cropped picture becomes the chosen image,
 * saved in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemeCustomImageTest {

    @Test
    public void galleryPictureBecomesBackgroundAndCardBack() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.BACKGROUND);

        ThemeTestSupport.clickItem(dialog, "background", 0);
        pickAndCrop(main, Color.MAGENTA);
        assertSaved(main, "userdefined-background");
        GameSettings settings = GameSettings.getInstance(main);
        assertTrue(settings.hasUserDefinedBackground());
        assertEquals("userdefined-background", settings.getBackground());
        // The custom picture is listed first after the add cell, and chosen.
        SS_BackgroundViewModel.BackgroundItem custom = (SS_BackgroundViewModel.BackgroundItem)
                ThemeTestSupport.items(dialog, "background", SS_BackgroundViewModel.class).get(1);
        assertEquals("userdefined-background", custom.getImageItem().getName());
        assertTrue(custom.isActive());

        ThemeTestSupport.find(dialog.getView(), com.raldarel.spider.R.id.card_back_tab).performClick();
        ThemeTestSupport.idle();
        ThemeTestSupport.clickItem(dialog, "card_back", 0);
        pickAndCrop(main, Color.CYAN);
        assertSaved(main, "userdefined_backcard");
        SS_CardBackViewModel.CardBackItem back = (SS_CardBackViewModel.CardBackItem)
                ThemeTestSupport.items(dialog, "card_back", SS_CardBackViewModel.class).get(1);
        assertEquals("userdefined_backcard", back.getImageItem().getName());
        assertTrue(back.isSelected());
        ThemeTestSupport.screenshot(dialog, "theme_custom_card_back");

        dialog.dismiss();
        ThemeTestSupport.idle();
        assertEquals("userdefined_backcard", settings.getCardBack());
    }

    /**
     * A saved gallery background larger than the table asks for is decoded at the power-of-two
     * reduction that keeps at least card width x density (117 x 3 here), so the relaunched table
     * shows the picture, not a stripe.
     */
    @Test
    public void savedGalleryBackgroundShowsAsAPicture() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // Saved and chosen as the crop screen's answer is.
        String name = com.raldarel.spider.image.ImageProvider.getStore(main).findFace(picture).getName();
        GameSettings.getInstance(main).setBackground(name);
        main.finish();

        MainActivity again = ThemeTestSupport.startMain();
        Bitmap table = ((BitmapDrawable) again.findViewById(com.raldarel.spider.R.id.main_root).getBackground()).getBitmap();
        assertEquals("135x240", table.getWidth() + "x" + table.getHeight());
        assertEquals(Color.MAGENTA, table.getPixel(67, 120));
    }

    /**
     * The cropped picture is saved as an image file under the name the loaders read. (Robolectric's
     * MediaStore.Images.Media.getBitmap answers a blank bitmap, so its pixels are not checked.)
     */
    private static void assertSaved(MainActivity main, String name) throws Exception {
        try (java.io.InputStream in = main.openFileInput(name)) {
            assertNotNull(name, android.graphics.BitmapFactory.decodeStream(in));
        }
    }

    /** Answers the gallery with a picture of one colour, and the crop screen with its output. */
    private static void pickAndCrop(MainActivity main, int color) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull("picker opened", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("the user's pictures", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertTrue(ExternalLaunch.inProgress);

        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ThemeTestSupport.idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("crop opened", crop);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picked.toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        ThemeTestSupport.idle();
        assertFalse(ExternalLaunch.inProgress);
    }
}
