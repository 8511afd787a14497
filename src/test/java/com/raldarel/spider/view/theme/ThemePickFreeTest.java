/*
 * Tests picking a free card back and a free background. The test observes the picks three ways: an
 * EventBus subscriber, the ImageStore's change and selection listeners, and GameSettings. The
 * background reaches the selection listener and the settings right away. The card back posts its
 * event at once, but reaches the change listener and the settings only when the dialog is
 * dismissed.
 */
package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.view.theme.viewmodel.SS_BackgroundViewModel;
import com.raldarel.spider.view.theme.viewmodel.SS_CardBackViewModel;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.game.support.GameSettings;
import events.ImageChangedEvent;

/**
 * Picking a free card back and a free background: the choice is posted as an ImageChangedEvent,
 * stored in GameSettings and handed to the ImageStore listeners the table listens with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemePickFreeTest {

    public static class Events {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onImageChanged(ImageChangedEvent event) {
            names.add(event.getImageItem().getName());
        }
    }

    @Test
    public void freeCardBackAndBackgroundAreApplied() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        List<String> cardBacks = new ArrayList<>();
        List<String> backgrounds = new ArrayList<>();
        ImageStore store = ImageProvider.getStore(main);
        // This listener receives the card back; the assertions show it is called only once the
        // dialog closes.
        store.addChangeListener(item -> cardBacks.add(item.getName()));
        // This listener receives the background when it is picked.
        store.addSelectionListener(item -> backgrounds.add(item.getName()));
        Events events = new Events();
        // Registered before the dialog opens so that the first pick's event is caught. The default
        // bus is shared, so the subscriber is unregistered at the end.
        EventBus.getDefault().register(events);

        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.CARD_BACK);
        // Position 0 is the "add your own" cell, then cardback1 (current), cardback2, cardback3.
        ThemeTestSupport.clickItem(dialog, "card_back", 2);
        // The event is posted as soon as the item is tapped.
        assertEquals("[cardback2]", events.names.toString());
        SS_CardBackViewModel.CardBackItem picked = (SS_CardBackViewModel.CardBackItem)
                ThemeTestSupport.items(dialog, "card_back", SS_CardBackViewModel.class).get(2);
        assertTrue(picked.isSelected());

        ThemeTestSupport.find(dialog.getView(), com.raldarel.spider.R.id.background_tab).performClick();
        ThemeTestSupport.idle();
        // 0 add cell, then bg0, bg1 (current), bg2.
        ThemeTestSupport.clickItem(dialog, "background", 1);
        // The background's event is appended after the card back's.
        assertEquals("[cardback2, bg0]", events.names.toString());
        // The background reaches the selection listener without waiting for the dialog to close.
        assertEquals("[bg0]", backgrounds.toString());
        assertEquals("bg0", GameSettings.getInstance(main).getBackground());
        SS_BackgroundViewModel.BackgroundItem bg = (SS_BackgroundViewModel.BackgroundItem)
                ThemeTestSupport.items(dialog, "background", SS_BackgroundViewModel.class).get(1);
        assertTrue(bg.isActive());

        // The card back is stored when the page closes with the dialog.
        dialog.dismiss();
        ThemeTestSupport.idle();
        // Exactly one card-back change arrives, after the dismiss and idle.
        assertEquals("[cardback2]", cardBacks.toString());
        assertEquals("cardback2", GameSettings.getInstance(main).getCardBack());
        // Unregistering stops this subscriber from collecting events in later tests that share the
        // default bus.
        EventBus.getDefault().unregister(events);
    }
}
