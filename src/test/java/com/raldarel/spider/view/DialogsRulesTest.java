/*
 * Shows UI2_RulesDialog and reads its page RecyclerView, its IndicatorView dots and the label on
 * the step button. Four clicks must each scroll one page and move the selected dot with it, and a
 * fifth click on the last page closes the sheet. A second sheet is then closed through footerFrame
 * from its first page.
 */
package com.raldarel.spider.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules: five pages with a dot each; the button steps through them and closes on the last page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class DialogsRulesTest {

    @Test
    public void nextStepsThroughThePagesAndCloses() throws Exception {
        MainActivity main = DialogsTestSupport.launchMain().get();
        UI2_RulesDialog dialog = UI2_RulesDialog.newInstance(main);
        dialog.show2();
        DialogsTestSupport.settle();
        assertNotNull(DialogsTestSupport.shown(main, UI2_RulesDialog.class));

        RecyclerView pages = DialogsTestSupport.view(dialog, R.id.recycler_view);
        IndicatorView dots = DialogsTestSupport.view(dialog, R.id.indicator_view);
        TextView button = DialogsTestSupport.view(dialog, R.id.titleText);
        // The cast needs a LinearLayoutManager, which is used to ask which page is fully visible.
        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals(5, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals("Next", button.getText().toString());

        // Pages 1 to 4 are reached by four clicks. After each click the fully visible position and
        // the selected dot must equal the page index.
        for (int page = 1; page < 5; page++) {
            DialogsTestSupport.click(dialog, R.id.rule_btn);
            assertEquals(page, layout.findFirstCompletelyVisibleItemPosition());
            assertTrue(dots.getChildAt(page).isSelected());
        }
        // On the last page the label changes from Next to Got it.
        assertEquals("Got it", button.getText().toString());
        // Child 0 is the first page view attached at this point. Its text must be the rule_winning
        // string, the last page's text.
        TextView text = pages.getChildAt(0).findViewById(R.id.text);
        assertEquals(main.getString(R.string.rule_winning), text.getText().toString());

        // On the last page the same button closes the sheet instead of scrolling.
        DialogsTestSupport.click(dialog, R.id.rule_btn);
        assertNull(DialogsTestSupport.shown(main, UI2_RulesDialog.class));

        // The close button closes from any page.
        dialog = UI2_RulesDialog.newInstance(main);
        dialog.show2();
        DialogsTestSupport.settle();
        DialogsTestSupport.click(dialog, R.id.footerFrame);
        assertNull(DialogsTestSupport.shown(main, UI2_RulesDialog.class));
    }
}
