/*
 * Shows a recommendation screen with two image buttons: tapping the recommendation image asks
 * AppLauncher to open another app by package name and then finishes this activity, while the close
 * image only finishes it.
 */
package com.raldarel.spider.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raldarel.spider.R;
import com.raldarel.spider.util.AppLauncher;

public class RecActivity extends Activity {

    ImageView recImage, closeImage;

    public void openRecommendedApp() {
        AppLauncher.openApp("com.crossword.bible.cookies.find.english");
    }

    public void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec);

        // Both views must exist in the rec layout set above, or setting their listeners throws.
        recImage = (ImageView) findViewById(R.id.ivRec);
        recImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecommendedApp();
                // Runs after the launch request returns, so this screen is gone on coming back.
                close();
            }
        });

        closeImage = (ImageView) findViewById(R.id.ivClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
}
