/*
 * Draws one selectable theme thumbnail (card face, background or card back) and paints up to three
 * markers over the image: a check mark near the top-right corner, a coin price badge along the
 * bottom-left, and a small red dot near the top-right. The image comes either from a file in
 * app-private storage or from a drawable resource loaded through Glide, and both paths size it
 * from the view's layout params. When the finger lifts, the view reports its index and source type
 * to a listener, and for backgrounds and card backs it also sends a local broadcast. The lock,
 * check and red-dot setters only store flags, so callers must invalidate the view before a change
 * shows.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestOptions;
import com.raldarel.spider.R;
import app.spider.ui.CardView;
import app.support.BitmapUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.raldarel.spider.util.GameUtility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class PicView extends ImageView implements View.OnTouchListener {
    /**
     * Both marker bitmaps are static, so every PicView shares them; the Rect constructor reloads
     * one only when it is missing or its height differs from a quarter of the new view's height.
     */
    private static Bitmap gouview, bgCoinCountBitmap;
    /**
     * Package-visible; read by onDraw and changed through setRedPoint.
     */
    boolean redPoint;
    private boolean lockFlag, checkFlag;
    private int price;
    private int theid;
    private PIC_SOURCE type;
    private Rect mDrawRect, mTextRect = new Rect();
    private OnPicViewSelectListener picViewSelectListener;

    /**
     * Unlike the Rect constructor, this one attaches no touch listener and sets no layout params,
     * padding or scale type.
     */
    public PicView(Context context) {
        super(context);
        mDrawRect = new Rect();
        mTextRect = new Rect();
    }

    public interface OnPicViewSelectListener {
        void onPicViewSelect(PIC_SOURCE type, int idx);
    }


    //用户选择了不同的图片或者背景或者卡背的类型
    public enum PIC_SOURCE {
        PIC_CARDFACE,
        PIC_BACKGROUND,
        PIC_CARDBACK
    }

    /**
     * The view is sized to targetRect and placed by FrameLayout margins at its top-left, e.g.
     * Rect(-900,-900,-630,-492) gives a 270x408 view with both margins at -900.
     */
    public PicView(Context context, Rect targetRect, float bmpRatio) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                targetRect.right - targetRect.left, targetRect.bottom - targetRect.top);
        params.leftMargin = targetRect.left;
        params.topMargin = targetRect.top;
        setLayoutParams(params);
        setOnTouchListener(this);
        // A 15dp inset on every side keeps the image away from the view's edges; the overlays in
        // onDraw are placed from the canvas clip bounds instead.
        int offset = GameUtility.dpToPx(R.dimen.dp_15);
        setPadding(offset, offset, offset, offset);
        // The check mark is square and a quarter of the view height, e.g. a 408px-tall view gives
        // a 102x102 mark.
        int gouSize = (targetRect.bottom - targetRect.top) / 4;
        if (gouview == null || gouview.getHeight() != gouSize) {
            gouview = CardView.loadBitmapSized(getContext(), "gou", gouSize, gouSize);
        }
        int maxCoinCountWidth = targetRect.right - targetRect.left - GameUtility.dpToPx(R.dimen.dp_5);
        if (bgCoinCountBitmap == null || bgCoinCountBitmap.getHeight() != gouSize) {
            // The badge keeps a 236:84 width-to-height ratio, e.g. a width of 265 gives 265*84/236
            // = 94.3, truncated to 94.
            int maxCoinCountHeight = (int) (maxCoinCountWidth * 84f / 236);
            bgCoinCountBitmap = CardView.loadBitmapSized(getContext(), "bg_theme_coin_count", maxCoinCountWidth,
                    maxCoinCountHeight);
        }

        // Reused by each onDraw pass to receive the clip bounds, so drawing allocates no new Rect
        // per frame.
        mDrawRect = new Rect();
        setScaleType(ScaleType.CENTER_CROP);

    }

    static int canvasSaveCount;
    /**
     * Shared by all instances, so each drawing block sets style and colour before use instead of
     * relying on values left by an earlier draw.
     */
    static final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checkFlag && gouview != null) {
            canvas.getClipBounds(mDrawRect);
            // Restoring to the count taken before save() undoes the translate, so the later
            // overlays draw in untranslated coordinates.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // Right-aligns the mark with a 5dp margin, e.g. clip width 270, mark 102 and 5dp = 15
            // give x = 153, and y is 10dp from the top.
            canvas.translate(mDrawRect.width() - gouview.getWidth() - GameUtility.dpToPx(R.dimen.dp_5),
                    GameUtility.dpToPx(R.dimen.dp_10));
            canvas.drawBitmap(gouview, 0, 0, null);
            canvas.restoreToCount(saveCount);
        }

        if (lockFlag && price > 0) {
            if (bgCoinCountBitmap != null) {
                canvas.getClipBounds(mDrawRect);
                int saveCount = canvas.getSaveCount();
                canvas.save();
                // The badge sits 3dp from the left edge with its bottom on the bottom of the clip
                // bounds.
                canvas.translate(GameUtility.dpToPx(R.dimen.dp_3), mDrawRect.height() - bgCoinCountBitmap.getHeight());
                canvas.drawBitmap(bgCoinCountBitmap, 0, 0, null);

                String priceString = String.valueOf(price);

                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(GameUtility.dpToPx(R.dimen.dp_14));
                mPaint.setColor(Color.WHITE);
                // getTextBounds supplies the glyph height for vertical centring, and measureText
                // supplies the advance width for horizontal centring.
                mPaint.getTextBounds(priceString, 0, priceString.length(), mTextRect);
                float width = mPaint.measureText(priceString);
                float height = mTextRect.height();
                // The baseline is at (text height + badge height) / 2 plus 1dp, e.g. badge 94 and
                // text 30 give 62 plus 1dp, which puts the middle of the digits near the badge
                // centre; x centres the text and then moves it 3dp right.
                canvas.drawText(priceString,
                        (bgCoinCountBitmap.getWidth() - width) / 2 + GameUtility.dpToPx(R.dimen.dp_3),
                        (height + bgCoinCountBitmap.getHeight()) / 2f + GameUtility.dpToPx(R.dimen.dp_1),
                        mPaint);

                canvas.restoreToCount(saveCount);
            }
        }


        // A white circle of radius 5dp under a red one of radius 4dp, both centred 13dp left of
        // the right edge and 17dp below the top, gives a red dot with a 1dp white ring; it draws
        // last, so it covers the check mark where the two overlap.
        if (redPoint) {
            canvasSaveCount = canvas.save();
            canvas.getClipBounds(mDrawRect);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mDrawRect.right - GameUtility.dpToPx(R.dimen.dp_13),
                    mDrawRect.top + GameUtility.dpToPx(R.dimen.dp_17), GameUtility.dpToPx(R.dimen.dp_5), mPaint);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(mDrawRect.right - GameUtility.dpToPx(R.dimen.dp_13),
                    mDrawRect.top + GameUtility.dpToPx(R.dimen.dp_17), GameUtility.dpToPx(R.dimen.dp_4), mPaint);
            canvas.restoreToCount(canvasSaveCount);
        }


    }

    public void recycle() {
    }

    /**
     * Returning true for every event consumes the whole gesture, so the view keeps getting the
     * later events of a touch, including the ACTION_UP that triggers selection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            // The broadcasts go through LocalBroadcastManager, so only receivers in this app
            // process get them; card faces send none and reach the outside only through the
            // listener.
            if (type != PIC_SOURCE.PIC_CARDFACE) {
                if (type == PIC_SOURCE.PIC_BACKGROUND) {
                    Intent intent = new Intent("backgroundpic");
                    intent.putExtra("selectidx", theid);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } else if (type == PIC_SOURCE.PIC_CARDBACK) {
                    Intent intent = new Intent("cardbackpic");
                    intent.putExtra("selectidx", theid);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }

            if (picViewSelectListener != null) {
                picViewSelectListener.onPicViewSelect(type, theid);
            }

            // Tap feedback fades from full to 0.8 opacity over 200ms; fillAfter is not set, so the
            // view returns to full opacity when the animation ends.
            AlphaAnimation ani = new AlphaAnimation(1.0f, 0.8f);
            ani.setDuration(200);
            startAnimation(ani);



        }
        return true;
    }

    /**
     * Returns the index given to setImage; PicViewPanelManager uses it to position views and to
     * find the one to check.
     */
    public int getIdx() {
        return theid;
    }

    /**
     * Stretches the decoded bitmap to exactly the width and height given at construction, ignoring
     * outWidth/outHeight and aspect ratio, e.g. a 300x450 source scaled to 270x408 uses factors
     * 0.9 and 0.9067.
     */
    public static class PicViewTransformation implements Transformation<Bitmap> {
        private int mWidth, mHeight;

        public PicViewTransformation(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        @NonNull
        @NotNull
        @Override
        public Resource<Bitmap> transform(@NonNull @NotNull Context context, @NonNull @NotNull Resource<Bitmap> resource
                , int outWidth, int outHeight) {
            int width = resource.get().getWidth();
            int height = resource.get().getHeight();
            int newWidth = mWidth;
            int newHeight = mHeight;

            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // Filtering is on for smoother scaling, and the result is wrapped with Glide's bitmap
            // pool so Glide can reuse it.
            return BitmapResource.obtain(Bitmap.createBitmap(resource.get(), 0, 0, width, height, matrix, true),
                    Glide.get(context).getBitmapPool());

        }

        @Override
        public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {

        }
    }

    /**
     * Decode and target sizes come from the current layout params, so they must already be set, as
     * the Rect constructor does. The file path decodes synchronously, the resource path loads
     * asynchronously through Glide, and theid and type are stored in both cases.
     */
    public void setImage(String imageName, boolean isLoadFromFile, int theid, PIC_SOURCE type) {
        FileInputStream inStream = null;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (isLoadFromFile) {
            try {
                // Opens a file in the app's private files directory by name; if it is missing, the
                // exception is only logged and the previous image stays while theid and type are
                // still updated.
                inStream = getContext().openFileInput(imageName);
                Bitmap bmp1 = BitmapUtils.decodeSized(inStream, layoutParams.width, layoutParams.height);

                //对背面的图片进行处理，截取4个角
                if (PIC_SOURCE.PIC_CARDBACK == type) {
                    bmp1 = BitmapUtils.forCardBack(bmp1);
                }
                setImageBitmap(bmp1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs whether decoding finished or threw, so the stream is closed on both paths.
                CloseUtils.closeIO(inStream);
            }
        } else {
            // Resolves a drawable in this app's package by name, so imageName must match a
            // drawable resource name.
            int resId = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
            PicViewTransformation trans = new PicViewTransformation(layoutParams.width, layoutParams.height);
            RequestOptions options = new RequestOptions().transform(trans);
            Glide.with(getContext()).load(resId).apply(options).into(this);
        }
        this.theid = theid;
        this.type = type;
    }

    /**
     * The badge appears only when isLock is true and price is above zero.
     */
    public void setLock(boolean isLock, int price) {
        this.lockFlag = isLock;
        this.price = price;
    }

    /**
     * Only stores the flag; the check mark changes at the next redraw.
     */
    public void setCheck(boolean isSelected) {
        checkFlag = isSelected;
    }

    public void setPicViewSelectListener(OnPicViewSelectListener listener) {
        this.picViewSelectListener = listener;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
