/*
 * Builds a title-less dialog whose only content is an ImageView showing the given bitmap. The
 * factory makes a tap on the image dismiss the dialog and gives the window a transparent
 * background, so only the bitmap shows.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows one card (face, back or background) large, from the classic theme screen; a tap closes it.
 */
public class CardPreviewDialog extends Dialog {

    /**
     * Private, so every instance comes from create, which does the setup.
     */
    private CardPreviewDialog(Context context) {
        super(context);
    }

    public static CardPreviewDialog create(Context context, Bitmap bitmap) {
        CardPreviewDialog dialog = new CardPreviewDialog(context);
        // The feature has to be requested before setContentView, because Android refuses window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
