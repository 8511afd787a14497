/*
 * Tests the theme dialog's three tabs. The dialog opens on the card-face section. Each tab click,
 * followed by an idle, brings up that page's list, and the test counts its adapter items and
 * checks which tab is selected. It also takes a screenshot of each page. The footer click at the
 * end closes the dialog.
 */
package com.raldarel.spider.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browsing: the dialog opens on the section asked for, and the tabs switch between the three pages,
 * each listing the catalog (card backs and backgrounds with the "add your own" cell first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class ThemeBrowseTest {

    @Test
    public void tabsShowTheThreeCatalogs() throws Exception {
        MainActivity main = ThemeTestSupport.startMain();
        UI2_ThemeDialog dialog = ThemeTestSupport.open(main, UI2_ThemeViewModel.ThemeSection.CARD_FACE);

        // Two card faces and no add cell on this page.
        assertEquals(2, ThemeTestSupport.page(dialog, "card_face").getAdapter().getItemCount());
        assertTrue(dialog.getView().findViewById(R.id.card_face_tab).isSelected());
        ThemeTestSupport.screenshot(dialog, "theme_card_face");

        ThemeTestSupport.find(dialog.getView(), R.id.card_back_tab).performClick();
        ThemeTestSupport.idle();
        // One add cell plus three card backs.
        assertEquals(1 + 3, ThemeTestSupport.page(dialog, "card_back").getAdapter().getItemCount());
        assertTrue(dialog.getView().findViewById(R.id.card_back_tab).isSelected());
        assertFalse(dialog.getView().findViewById(R.id.card_face_tab).isSelected());
        // Switching tabs hides the previous page fragment, found by its tag, instead of removing
        // it.
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag("card_face").isHidden());
        ThemeTestSupport.screenshot(dialog, "theme_card_back");

        ThemeTestSupport.find(dialog.getView(), R.id.background_tab).performClick();
        ThemeTestSupport.idle();
        // Again one add cell plus three backgrounds.
        assertEquals(1 + 3, ThemeTestSupport.page(dialog, "background").getAdapter().getItemCount());
        assertTrue(dialog.getView().findViewById(R.id.background_tab).isSelected());
        ThemeTestSupport.screenshot(dialog, "theme_background");

        ThemeTestSupport.find(dialog.getView(), R.id.footerFrame).performClick();
        ThemeTestSupport.idle();
        // After the footer click and an idle, the dialog fragment is no longer attached.
        assertFalse(dialog.isAdded());
    }
}
