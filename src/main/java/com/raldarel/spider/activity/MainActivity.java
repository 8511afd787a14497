package com.raldarel.spider.activity;

import android.os.Bundle;

import com.raldarel.spider.R;
import com.raldarel.spider.view.CardDesktop;

/**
 * The game table (UI2 layout ui2_activity_main).
 */
public class MainActivity extends BaseActivity {

    /** Preferences file of the game settings. */
    public static final String SETTINGS_PREF_NAME = "settings";
    public static final String PREFS_NAME = SETTINGS_PREF_NAME;

    private CardDesktop cardDesktop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui2_activity_main);
        cardDesktop = findViewById(R.id.card_desktop);
    }
}
