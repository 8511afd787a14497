/*
 * Draws one square tile in the picture grid: an ImageView with a check mark, an optional coin
 * price badge and an optional red dot drawn over the picture. Pictures come either from an
 * app-private file, scaled to the tile size, or from a named drawable loaded through Glide and
 * stretched to the tile's layout size. The check mark and badge bitmaps are static and shared by
 * all tiles, and are reloaded when a tile of a different height is built. On finger up the tile
 * sends a local broadcast for card backs and backgrounds and reports its idx and type to the
 * registered OnPicSelectListener.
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
import com.raldarel.spider.util.DisplayUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Item view in the picture grid panel
 */
public class PicItemView extends ImageView implements View.OnTouchListener {
    /**
     * Position of this tile in its grid's lists. It is set by setPicture and read by the grid for
     * layout and selection.
     */
    private int index;
    private boolean checked;
    private PicType type;
    private Rect textBounds = new Rect();
    /**
     * Shared by every tile and reconfigured before each use in onDraw.
     */
    static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect clipBounds;
    /**
     * One copy of each overlay bitmap is shared across all tiles. It is replaced, and the old one
     * recycled, when a tile needs a different size.
     */
    private static Bitmap checkBitmap;
    private static Bitmap coinBgBitmap;
    private boolean showCoinCount;
    private int coinCount;

    private OnPicSelectListener selectListener;

    public enum PicType {
        PIC_CARDFACE, PIC_BACKGROUND, PIC_CARDBACK
    }

    public interface OnPicSelectListener {
        public void onPicSelected(PicType type, int idx);
    }

    public PicItemView(Context context, Rect rect, float degree) {
        super(context);
        // The view takes its size from the rect, and its left and top margins from the rect's left
        // and top.
        FrameLayout.LayoutParams item_params = new FrameLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top);
        item_params.setMargins(rect.left, rect.top, 0, 0);
        setLayoutParams(item_params);
        setOnTouchListener(this);

        int padding = DisplayUtils.dimenToPx(R.dimen.dp_15);
        setPadding(padding, padding, padding, padding);

        // init
        int gouBitmapWidth = (rect.bottom - rect.top) / 4;
        //non-cached, has to load from resources
        if (checkBitmap == null || checkBitmap.getHeight() != gouBitmapWidth) {
            if (checkBitmap != null) {
                checkBitmap.recycle();
            }
            checkBitmap = CardView.loadBitmapSized(getContext(), "gou", gouBitmapWidth, gouBitmapWidth);
        }

        //after creating checkBitmap
        int coinBgWidth = (rect.right - rect.left) - DisplayUtils.dimenToPx(R.dimen.dp_5);
        // The badge is reloaded only when its height differs from the check-mark size computed
        // above.
        if (coinBgBitmap == null || coinBgBitmap.getHeight() != gouBitmapWidth) {
            if (coinBgBitmap != null) {
                coinBgBitmap.recycle();
            }
            // Keeps the badge's 236:84 aspect. A 295 px width gives a height of (int)(295 * 84 /
            // 236) = 105 px.
            coinBgBitmap = CardView.loadBitmapSized(getContext(), "bg_theme_coin_count", coinBgWidth, (int) (coinBgWidth * 84f / 236f));
        }

        clipBounds = new Rect();

        // CENTER_CROP fills the padded area, cropping any overflow of the picture.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setCoinBadge(boolean show, int count) {
        showCoinCount = show;
        coinCount = count;
    }

    public int getIdx() {
        return index;
    }

    boolean redPoint;
    static int redPointSaveCount;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked && (checkBitmap != null)) {
            canvas.getClipBounds(clipBounds);
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // The check mark sits in the top-right corner, dp_5 in from the right edge of the clip
            // and dp_10 down from the top.
            int offsetX = clipBounds.width() - checkBitmap.getWidth() - DisplayUtils.dimenToPx(R.dimen.dp_5);
            int offsetY = DisplayUtils.dimenToPx(R.dimen.dp_10);
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(checkBitmap, 0, 0, null);
            canvas.restoreToCount(saveCount);
        }

        if (showCoinCount && coinCount > 0 && coinBgBitmap != null) {
            canvas.getClipBounds(clipBounds);
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int offsetX = DisplayUtils.dimenToPx(R.dimen.dp_3);
            // The badge is anchored to the bottom edge of the clip, dp_3 in from the left.
            int offsetY = clipBounds.height() - coinBgBitmap.getHeight();
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(coinBgBitmap, 0, 0, null);

            String str = String.valueOf(coinCount);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(DisplayUtils.dimenToPx(R.dimen.dp_14));
            textPaint.setColor(Color.WHITE);
            textPaint.getTextBounds(str, 0, str.length(), textBounds);
            float textStartX = textPaint.measureText(str);
            float textStartY = textBounds.height();
            // The price text is centred on the badge, then nudged right by dp_3 and down by dp_1.
            // For a 200 px badge and 40 px of text, x = 80 plus dp_3.
            canvas.drawText(str,
                    (coinBgBitmap.getWidth() - textStartX) / 2f + DisplayUtils.dimenToPx(R.dimen.dp_3),
                    (coinBgBitmap.getHeight() + textStartY) / 2f + DisplayUtils.dimenToPx(R.dimen.dp_1),
                    textPaint);

            canvas.restoreToCount(saveCount);
        }

        if (redPoint) {
            redPointSaveCount = canvas.save();
            canvas.getClipBounds(clipBounds);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            // A white circle of radius dp_5 under a red one of dp_4 gives a red dot with a white
            // ring.
            canvas.drawCircle(clipBounds.right - DisplayUtils.dimenToPx(R.dimen.dp_13), clipBounds.top + DisplayUtils.dimenToPx(R.dimen.dp_17), DisplayUtils.dimenToPx(R.dimen.dp_5), textPaint);
            textPaint.setColor(0xffff0000);
            canvas.drawCircle(clipBounds.right - DisplayUtils.dimenToPx(R.dimen.dp_13), clipBounds.top + DisplayUtils.dimenToPx(R.dimen.dp_17), DisplayUtils.dimenToPx(R.dimen.dp_4), textPaint);
            canvas.restoreToCount(redPointSaveCount);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.type != PicType.PIC_CARDFACE) {
                    if (this.type == PicType.PIC_BACKGROUND) {
                        // Background and card back taps are also announced as local broadcasts
                        // carrying the tile index under "selectidx". Card faces send none.
                        Intent intent = new Intent("backgroundpic");
                        intent.putExtra("selectidx", this.index);

                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    } else if (this.type == PicType.PIC_CARDBACK) {
                        Intent intent = new Intent("cardbackpic");
                        intent.putExtra("selectidx", index);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }
                if (selectListener != null) {
                    selectListener.onPicSelected(this.type, this.index);
                }

                // A 200 ms fade from full to 80% opacity gives brief tap feedback.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.8f);
                animation.setDuration(200);
                this.startAnimation(animation);

                break;
            default:
                break;
        }

        return true;
    }

    public void setCheck(boolean isCheck) {
        checked = isCheck;
    }

    public void setPicViewSelectListener(OnPicSelectListener listener) {
        this.selectListener = listener;
    }

    public void setRedPoint(boolean rp) {
        this.redPoint = rp;
    }
    public void reset(){
    }

    /**
     * Loads the picture and records idx and type. Call this before the tile is drawn or tapped,
     * since the touch handler reports these fields.
     */
    public void setPicture(String name, boolean defined, int idx, PicType type) {
        //get layout params
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (defined) {
            //load bitmap
            try (FileInputStream fis = getContext().openFileInput(name)) {

                //scale it down to item width and height
                Bitmap scaledBitmap;

                if (PicType.PIC_CARDBACK == type) {
                    scaledBitmap = BitmapUtils.forCardBack(
                            BitmapUtils.decodeStream(fis,
                                    layoutParams.width, layoutParams.height));
                } else {
                    scaledBitmap = BitmapUtils.decodeStream(fis, layoutParams.width,
                            layoutParams.height);
                }

                //set the bitmap
                setImageBitmap(scaledBitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Otherwise name is a drawable resource name, resolved by identifier at runtime.
            final int resId = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            // Stretches the bitmap to exactly the layout width and height with separate X and Y
            // factors. A 200×300 source in a 300×454 tile is scaled by 1.5 and about 1.513.
            RequestOptions requestOptions = new RequestOptions().transform(new Transformation<Bitmap>() {
                @Override
                @NonNull
                public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
                    int oldWidth = resource.get().getWidth();
                    int oldHeight = resource.get().getHeight();

                    //get desired width and height
                    int newHeight = layoutParams.height;
                    int newWidth = layoutParams.width;

                    //scale bitmap
                    Matrix matrix = new Matrix();
                    float scaleX = newWidth / (float) oldWidth;
                    float scaleY = newHeight / (float) oldHeight;
                    matrix.postScale(scaleX, scaleY);
                    Bitmap bitmap = Bitmap.createBitmap(resource.get(), 0, 0, oldWidth, oldHeight, matrix, true);

                    return BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
                }

                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                }
            });
            Glide.with(getContext()).load(resId).apply(requestOptions).into(this);
        }
        // The index and type are set after the load begins. Glide loads asynchronously, so they
        // are already in place before the image appears.
        this.index = idx;
        this.type = type;
    }
}
