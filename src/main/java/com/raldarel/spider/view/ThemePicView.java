/*
 * Shows one selectable theme picture (card face, background or card back), placed absolutely in a
 * FrameLayout by the rectangle it is built with. It draws overlays on top: a check mark when
 * selected, a coin-count badge and a red dot. Pictures come either from an app-private file
 * decoded at the view's size, with card backs also run through BitmapUtils.forCardBack, or from a
 * drawable loaded by Glide with ResizeTransform. On touch-up, background and card-back pictures
 * broadcast their index locally; then the PicSelectListener is called and a short fade plays. The
 * check and badge bitmaps, the Paint and lastSaveCount are static, so all instances share them.
 */
package com.raldarel.spider.view;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.spider.ui.CardView;
import app.support.BitmapUtils;
import app.support.StreamUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

public class ThemePicView extends ImageView implements View.OnTouchListener {

    private PicType picType;
    private int index;
    private boolean checked;
    private PicSelectListener listener;
    boolean hasRedDot;
    static int lastSaveCount;

    private boolean showCount;
    private int count;
    private Rect clipBounds;
    private Rect textBounds = new Rect();

    static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThemePicView(Context context, Rect edgeRect, float radio){
        super(context);
        // Size and margins come straight from edgeRect: (100, 200, 400, 600) gives a 300x400 view
        // at left 100, top 200.
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                edgeRect.right - edgeRect.left, edgeRect.bottom - edgeRect.top);
        lParam.leftMargin = edgeRect.left;
        lParam.topMargin = edgeRect.top;
        this.setLayoutParams(lParam);

        this.setOnTouchListener(this);
        // 45 dp of padding on every side shrinks the area the image is drawn into.
        int pad = SizeUtils.dp2px(45);

        this.setPadding(pad, pad, pad, pad);

        // The check mark is a square one quarter of the view's height; a height of 400 gives
        // 100x100. It is reloaded only when that size differs.
        int h = (edgeRect.bottom - edgeRect.top) / 4;
        if (checkBitmap == null || checkBitmap.getHeight() != h) {
            checkBitmap = CardView.loadBitmapSized(this.getContext(), "gou", h, h );
        }

        // The badge is 15 dp narrower than the view, and its height is width × 84 / 236; a width
        // of 236 gives 84.
        int width = edgeRect.right - edgeRect.left - SizeUtils.dp2px(15);
        if (coinBgBitmap == null || coinBgBitmap.getHeight() != h) {
            h = (int)(width * 84.f / 236);
            coinBgBitmap = CardView.loadBitmapSized(getContext(), "bg_theme_coin_count", width, h);
        }

        clipBounds = new Rect();

        this.setScaleType(ScaleType.CENTER_CROP);
    }

    public void onReset(){
    }

    /**
     * The layout params set by the constructor supply the decode and resize target, so this must
     * run after construction.
     */
    public void loadPicture(String name, boolean bCustomRes, int idx, PicType type) {
        ViewGroup.LayoutParams lParam = this.getLayoutParams();
        if (bCustomRes) {   // 自定义的图片
            FileInputStream fin = null;
            try {
                fin = getContext().openFileInput(name);

                Bitmap bmp = PicType.PIC_CARDBACK == type ?
                        BitmapUtils.forCardBack(
                                BitmapUtils.decodeSized(fin, lParam.width, lParam.height)
                        ) : BitmapUtils.decodeSized(fin, lParam.width, lParam.height);

                setImageBitmap(bmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(fin);
            }
        } else {   //内置
            // getIdentifier returns 0 when no drawable has that name.
            int resId = getResources().getIdentifier(name, "drawable",
                    getContext().getPackageName());
            ResizeTransform rt = new ResizeTransform(lParam.width, lParam.height);

            RequestOptions options = new RequestOptions()
                    .transform(rt);

            Glide.with(getContext())
                    .load(resId)
                    .apply(options)
                    .into(this);
        }

        // Stored after loading, so onTouch reports the latest index and type.
        this.index = idx;
        this.picType = type;
    }

    /**
     * The badge is drawn only when showCount is true, the count is above zero and the badge bitmap
     * is loaded.
     */
    public void setCoinCount(boolean showCount, int coinCount) {
        this.showCount = showCount;
        this.count = coinCount;
    }

    public int getIdx(){
        return index;
    }

    static private Bitmap coinBgBitmap;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked && checkBitmap != null) {
            canvas.getClipBounds(clipBounds);
            // Each overlay restores to the save count recorded before its own save, so its
            // translate does not leak into later drawing.
            int state = canvas.getSaveCount();
            canvas.save();

            // Places the check mark 15 dp in from the right of the clip and 30 dp down.
            canvas.translate(clipBounds.width() - checkBitmap.getWidth() - SizeUtils.dp2px(15),
                    SizeUtils.dp2px(30));
            canvas.drawBitmap(checkBitmap, 0, 0, null);
            canvas.restoreToCount(state);
        }

        if (showCount && count > 0 && coinBgBitmap != null) {
            canvas.getClipBounds(clipBounds);
            int state = canvas.getSaveCount();
            canvas.save();
            // Anchors the badge to the bottom edge, 9 dp from the left.
            canvas.translate(SizeUtils.dp2px(9), clipBounds.height() - coinBgBitmap.getHeight());

            canvas.drawBitmap(coinBgBitmap, 0, 0, null);
            String txt = String.valueOf(count);

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(SizeUtils.dp2px(42));
            paint.setColor(0xFFFFFFFF);
            paint.getTextBounds(txt, 0, txt.length(), textBounds);

            float width = paint.measureText(txt);
            float height = textBounds.height();
            // Centres the text horizontally by its measured width. Halving the sum of the text
            // height and the badge height places the baseline near the middle, shifted down 3 dp.
            canvas.drawText(txt, SizeUtils.dp2px(9) + (coinBgBitmap.getWidth() - width) / 2.0f,
                    SizeUtils.dp2px(3) + (height + coinBgBitmap.getHeight()) / 2.0f, paint);
            canvas.restoreToCount(state);
        }

        if (hasRedDot) {
            // lastSaveCount is static, so every instance writes the same field.
            lastSaveCount = canvas.save();
            canvas.getClipBounds(clipBounds);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            // A white circle of radius 15 dp under a red one of 12 dp leaves a 3 dp white ring,
            // centred 39 dp from the right and 51 dp from the top.
            canvas.drawCircle(clipBounds.right - SizeUtils.dp2px(39), clipBounds.top + SizeUtils.dp2px(51),
                    SizeUtils.dp2px(15), paint);

            paint.setColor(0xFFFF0000);
            canvas.drawCircle(clipBounds.right - SizeUtils.dp2px(39), clipBounds.top + SizeUtils.dp2px(51),
                    SizeUtils.dp2px(12), paint);
            canvas.restoreToCount(lastSaveCount);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP acts. Returning true for every action consumes the gesture from
        // ACTION_DOWN on, so the up event reaches this listener.
        if (action == MotionEvent.ACTION_UP) {
            // Card faces skip the broadcast and go straight to the listener.
            if (picType != PicType.PIC_CARDFACE) {
                if (picType == PicType.PIC_BACKGROUND) {
                    Intent intent = new Intent("backgroundpic");
                    intent.putExtra("selectidx", index);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } else if (picType == PicType.PIC_CARDBACK) {
                    Intent intent = new Intent("cardbackpic");
                    intent.putExtra("selectidx", index);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }

            if (listener != null) {
                listener.onPicSelected(picType, index);
            }

            Animation anim = new AlphaAnimation(1.0f, 0.8f);
            anim.setDuration(200);
            startAnimation(anim);
        }

        return true;
    }

    public void setCheck(boolean value) {
        this.checked = value;
    }

    public interface PicSelectListener {
        void onPicSelected(ThemePicView.PicType type, int pos);
    }

    public void setPicViewSelectListener(PicSelectListener listener) {
        this.listener = listener;
    }

    public void setRedPoint(boolean value) {
        this.hasRedDot = value;
    }

    private static Bitmap checkBitmap;
    public enum PicType {
        PIC_CARDFACE,
        PIC_BACKGROUND,
        PIC_CARDBACK
    }

    /**
     * Scales the bitmap to the fixed width and height given at construction, ignoring Glide's
     * outWidth and outHeight, so the aspect ratio is not kept. For example, 600x800 into 300x300
     * scales by 0.5 and 0.375.
     */
    public static class ResizeTransform implements Transformation {

        private int width;
        private int height;
        public ResizeTransform(int costomwidth, int costomheight) {
            width = costomwidth;
            height = costomheight;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }

        @Override
        public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
            Bitmap bt = ((Bitmap)resource.get());
            int ori_width = bt.getWidth();
            int ori_height = bt.getHeight();
            int newWidth = width;
            int newHeight = height;
            Matrix matrix = new Matrix();
            matrix.postScale((float) newWidth / ori_width, (float) newHeight / ori_height);

            Bitmap destBitmap = Bitmap.createBitmap(
                    (Bitmap) resource.get(), 0, 0,
                    ori_width, ori_height,
                    matrix, true);

            // Wraps the scaled bitmap with Glide's bitmap pool so Glide can manage its reuse.
            return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(
                    destBitmap,
                    Glide.get(context).getBitmapPool()
            );
        }
    }
}
