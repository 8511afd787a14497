/*
 * Decodes 52 card drawables into a static array, only once, and exposes a shared stroke Paint and
 * a static Path. init(Context) must run before getCardImage returns anything other than null.
 */
package com.dev.svganimation.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Locale;

public class DevFake
{

    /**
     * Sized 53 so card numbers 1..52 index it directly; slot 0 is never filled.
     */
    static Bitmap[] allCardImage = new Bitmap[53];

    public static Paint paint;

    static
    {

        paint = new Paint();
        paint.setColor(Color.parseColor("#a4366f"));
        paint.setStyle(Paint.Style.STROKE);

    }

    private static boolean inited = false;

    public static void init(Context context)
    {
        Resources res = context.getResources();
        String packageName = context.getPackageName();

        // The flag makes later calls do nothing, so the bitmaps are decoded only on the first
        // call.
        if (!inited)
        {

            for (int i = 1; i <= 52; i++)
            {
                int resId = -1;
                String resName = null;
                // Each block of 13 numbers maps to a letter prefix and a rank 1..13, e.g. i = 20
                // gives "d7_1" and i = 40 gives "s1_1".
                if (i <= 13)
                {
                    resName = String.format(Locale.ENGLISH, "c%d_1", i);
                }
                else if (i <= 26)
                {
                    resName = String.format(Locale.ENGLISH, "d%d_1", i - 13);
                }
                else if (i <= 39)
                {
                    resName = String.format(Locale.ENGLISH, "h%d_1", i - 26);
                }
                else if (i <= 52)
                {
                    resName = String.format(Locale.ENGLISH, "s%d_1", i - 39);
                }

                if (resName != null)
                {
                    resId = res.getIdentifier(resName, "drawable", packageName);
                    allCardImage[i] = BitmapFactory.decodeResource(res, resId);
                }

            }

            inited = true;
        }
    }

    /**
     * Returns null for index 0 and before init(); an index outside 0..52 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Bitmap getCardImage(int index)
    {
        return allCardImage[index];
    }

    public static Path path;

}
