/*
 * Draws a single card as a View. It chooses among a per-view face bitmap, shared static bitmaps
 * for the back, empty, stock, foundation, hint and dimming images, and a glow border. Card size
 * comes from the static _w and _h, which callers set through set_w and set_h; the shared bitmaps
 * are scaled to that size on first request and loaded again once cleared, so the size should be
 * set before the first load. onDraw reads the Card's face-up and glow state. The flip animations
 * switch face-up midway through a scaleX shrink and grow. invalidateCommonRes recycles all shared
 * bitmaps.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.raldarel.spider.model.Card;
import com.raldarel.spider.util.BitmapUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.cydadex.library.util.AppUtils;
import org.cydadex.library.util.LU;

public class CardView extends View {

  public static final double ASPECT_RATIO_X = 0.66046;
  public static final double ASPECT_RATIO_Y = 1.51408;

  /**
   * Application context handed to loadDrawable when loading face bitmaps.
   */
  final Context CONTEXT_GLOBAL = AppUtils.getApplicationContext();

  /**
   * Card size in pixels, shared by every view. It is 0 until set, and setBackImage skips loading
   * while either value is not positive.
   */
  private static int _w;
  private static int _h;
  /**
   * Glow margin on each side of the card. Each card constructor sets it to _w / 4.2, so _w 168
   * gives 40.
   */
  private static int hintWidth;

  private static Bitmap backImage;
  private static Bitmap emptyImage;
  private static Bitmap stockImage;
  private static Bitmap foundationImage;

  private static Bitmap hintImage;



  private static String blackTransparentName3 = "black_transparent3";
  private static String blackTransparentName4 = "black_transparent4";
  private String blackTransparentName = blackTransparentName3;
  /**
   * One dimming overlay cached for all views; blackTransparentImage picks its variant from the
   * first card that loads it.
   */
  private static Bitmap blackTransparentImage;

  private Paint mGlowPaint;
  /**
   * Alpha for the glow paint in 0..255; setGlowAlpha maps a 0..1 value onto it.
   */
  private int mGlowAlpha = 255;

  public static final int FLIP_CARD_TIME = 200;

  final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
  final AccelerateInterpolator mAccelerateInterpolator = new AccelerateInterpolator();
  private Rect mDrawRect;
  /**
   * Face bitmap for this view. In the pile-slot constructor it points at a shared static
   * placeholder rather than a bitmap loaded for this view.
   */
  private Bitmap cardImage;

  /**
   * When true, onDraw lays the dimming overlay over the face.
   */
  private boolean gray;

  public void setGray(boolean gray) {
    this.gray = gray;
  }

  public boolean isGray() {
    return gray;
  }

  private static final int FULL_ALPHA = 255;

  private Card card;
  /**
   * When false, onDraw draws nothing; setDrawCard changes it and redraws.
   */
  private boolean drawCardFlag = true;

  private static String backImageName = "cardback_bluegrid";
  private static String emptyImageName = "spottableaublack";
  private static String stockImageName = "spotstockblack";
  private static String foundationImageName = "spotfoundationblack";
  private static String hintImageName = "hintglow";

  public static int get_w() {
    return _w;
  }

  public static int get_h() {
    return _h;
  }

  public static int hintWidth() {
    return hintWidth;
  }

  public static void set_h(int h) {
    _h = h;
  }

  public static void set_w(int w) {
    _w = w;
  }

  public void recycle() {
    if (cardImage != null) {
      cardImage.recycle();
      cardImage = null;
    }
  }

  /**
   * The glow bitmap is larger than the card by hintWidth on each side, so _w 168, _h 254 and
   * hintWidth 40 give 248x334.
   */
  public static Bitmap hintImage(Context context) {
    if (hintImage == null || hintImage.isRecycled()) {
      hintImage = loadImage(context, hintImageName, _w + hintWidth * 2, _h + hintWidth *2);
    }
    return hintImage;
  }

  public CardView(Context context) {
    super(context);
    mDrawRect = new Rect();
    gray = false;
  }




  /**
   * Constructor for empty pile slots. It picks a shared placeholder by type and leaves card null,
   * so onDraw draws only that bitmap; other types fall back to the empty image and are logged.
   */
  public CardView(Card.CardType card, float x, float y, float w, float h, Context baseGameActivity) {
    super(baseGameActivity);

    if (card == Card.CardType.TYPE_EMPTY) {
      cardImage = emptyImage();
    } else if (card == Card.CardType.TYPE_STOCK) {
      cardImage = stockImage();
    } else if (card == Card.CardType.TYPE_FOUNDATION) {
      cardImage = foundationImage();
    } else {
      cardImage = emptyImage();
      LU.bd("empty: " + card);
    }

    final FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams((int) w, (int) h);
    lp.gravity = 6;
    setLayoutParams(lp);

    mDrawRect = new Rect();
    gray = false;
  }

  /**
   * Constructor for a real card. A null card gets the empty placeholder; otherwise the face is
   * loaded by description and a glow paint is created. It also lays the view out at x, y and
   * recomputes the shared hintWidth from _w.
   */
  public CardView(Card card, float x, float y, float w, float h, Context baseGameActivity) {
    super(baseGameActivity);

    if (card == null) {
      cardImage = emptyImage();
    } else {
      cardImage = loadImage(card.description());
      this.card = card;
      mGlowPaint = new Paint();
    }

    final FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams((int) w, (int) h);
    lp.gravity = 6;
    setLayoutParams(lp);
    layout((int) x, (int) y, (int) (x + w), (int) (y + h));
    mDrawRect = new Rect();
    gray = false;
    hintWidth = (int) (_w / 4.2);
  }

  @Override public void postInvalidate() {
    super.postInvalidate();
  }

  /**
   * These delegate to the Card and need a non-null card.
   */
  public float hash() {
    return card.hash();
  }

  public boolean isEqual(CardView c2) {
    return card.isEqual(c2.card);
  }

  public boolean isEqual(Card c2) {
    return card.isEqual(c2);
  }

  public static Bitmap getBackImage() {
    return backImage;
  }

  public Card getCard() {
    return card;
  }

  public Bitmap getCardBitmap() {
    return cardImage;
  }

  /**
   * Recycles the old face before loading the new one, but unlike setNewCard it keeps the held
   * Card.
   */
  public void updateClassic(Card newCard) {
    if (cardImage != null) {
      cardImage.recycle();
    }
    cardImage = loadImage(newCard.description());
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  public void setNewCard(Card newCard) {
    if (cardImage != null) {
      cardImage.recycle();
    }
    cardImage = loadImage(newCard.description());
    card = newCard;
  }

  /**
   * Flips the card by shrinking scaleX from 1 to 0 and growing it back, each phase lasting 100 ms
   * because AnimatorSet.setDuration applies to its children, for 200 ms in all. The card is forced
   * face down at the start so the back shows while shrinking. It turns face up when the card is
   * edge-on, so the face appears as it grows. The listener, if given, observes the whole set.
   */
  public void animateFaceUp(AnimatorListenerAdapter listener) {
    AnimatorSet animationUp = new AnimatorSet();
    ObjectAnimator out = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
    out.setInterpolator(mAccelerateInterpolator);
    out.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        card.setFaceUp(true);
        invalidate();
      }

      @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationStart(animation);
        card.setFaceUp(false);
        invalidate();
      }
    });
    com.nineoldandroids.animation.ValueAnimator in = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
    in.setInterpolator(mDecelerateInterpolator);
    animationUp.playSequentially(out, in);
    animationUp.setDuration(100);
    if (listener != null) {
      animationUp.addListener(listener);
    }
    animationUp.start();
  }

  public void animateFaceUp() {
    animateFaceUp(null);
  }

  /**
   * Mirror of animateFaceUp: 75 ms per phase, 150 ms in all, with no listener.
   */
  public void animateFaceDown() {
    AnimatorSet animationUp = new AnimatorSet();
    ObjectAnimator out = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
    out.setInterpolator(mAccelerateInterpolator);
    out.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        card.setFaceUp(false);
        invalidate();
      }

      @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationStart(animation);
        card.setFaceUp(true);
        invalidate();
      }
    });
    com.nineoldandroids.animation.ValueAnimator in = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
    in.setInterpolator(mDecelerateInterpolator);
    animationUp.playSequentially(out, in);
    animationUp.setDuration(75);
    animationUp.start();
  }

  /**
   * Draw order: first the glow bitmap at the origin when glowing. Then a face-down card draws its
   * back, but only when it is not glowing, so a face-down glowing card shows just the glow.
   * Otherwise the face is drawn, shifted by hintWidth when glowing so it sits inside the glow
   * border, followed by the dimming overlay if gray.
   */
  @Override protected void onDraw(Canvas canvas) {
    if (!drawCardFlag) {
      return;
    }
    super.onDraw(canvas);
    if (cardImage == null || cardImage.isRecycled()) {
      return;
    }

    if (card != null && card.isGlow()) {
      if (mGlowPaint != null) {
        mGlowPaint.setAlpha(mGlowAlpha);
      }
      canvas.drawBitmap(hintImage(getContext()), 0, 0, mGlowPaint);
    }

    if (card != null && !card.isFaceUp()) {
      if (!card.isGlow()) {
        canvas.drawBitmap(backImage(), 0, 0, null);
      }
    } else {
      if (card != null && card.isGlow()) {
        // save and restore bracket the translation so that later drawing uses the original origin.
        canvas.save();
        canvas.getClipBounds(mDrawRect);

        canvas.translate(hintWidth, hintWidth);
      }
      canvas.drawBitmap(cardImage, 0, 0, null);

      if (gray) {
        canvas.drawBitmap(blackTransparentImage(getContext()), 0, 0, null);
      }

      if (card != null && card.isGlow()) {
        canvas.restore();
      }
    }
  }

  public void setDrawCard(boolean draw) {
    drawCardFlag = draw;
    invalidate();
  }

  /**
   * When nothing is cached, this needs a card, because a description ending in "4" selects variant
   * 4 and anything else selects variant 3.
   */
  public Bitmap blackTransparentImage(Context context) {
    if (blackTransparentImage == null || blackTransparentImage.isRecycled()) {
      blackTransparentName = card.description().endsWith("4")?blackTransparentName4:blackTransparentName3;
      blackTransparentImage = loadImage(context, blackTransparentName);
    }
    return blackTransparentImage;
  }

  public Bitmap emptyImage() {
    if (emptyImage == null || emptyImage.isRecycled()) {
      emptyImage = loadImage(emptyImageName);
    }
    return emptyImage;
  }

  public Bitmap stockImage() {
    if (stockImage == null || stockImage.isRecycled()) {
      stockImage = loadImage(stockImageName);
    }
    return stockImage;
  }

  public Bitmap foundationImage() {
    if (foundationImage == null || foundationImage.isRecycled()) {
      foundationImage = loadImage(foundationImageName);
    }

    return foundationImage;
  }

  /**
   * Names starting with userdefined are decoded at _w x _h from the app's private file of that
   * name, and other names load a drawable; either result gets addBorder. Only a null field
   * triggers loading, and the result is cached until setBackImage or invalidateCommonRes clears
   * it.
   */
  public Bitmap backImage() {
    if (backImage == null) {
      if (backImageName.startsWith("userdefined")) {
        FileInputStream inputStream = null;
        try {
          inputStream = getContext().openFileInput(backImageName);
          backImage = BitmapUtils.decodeStream(inputStream, _w, _h);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } finally {
          CloseUtils.closeIO(inputStream);
        }
      } else {
        backImage = loadImage(backImageName);
      }
      backImage = BitmapUtils.addBorder(backImage);
    }

    return backImage;
  }

  /**
   * Returns early only when given the identical name String of a built-in back; userdefined backs
   * always reload from the stream. The old bitmap is recycled and the new name stored even when _w
   * or _h is still 0, and in that case backImage() later loads by name.
   */
  public static void setBackImage(Context context, String newBackImage, InputStream inputStream) {

    if (backImageName == newBackImage && !backImageName.startsWith("userdefined")) {
      return;
    }

    if (backImage != null) {
      backImage.recycle();
      backImage = null;
    }

    backImageName = newBackImage;

    if (_w <= 0 || _h <= 0) {
      return;
    }

    if (newBackImage.startsWith("userdefined")) {
      if (inputStream != null) {
        backImage = BitmapUtils.decodeStream(inputStream, _w, _h);
      }
    } else {
      backImage = loadImage(context, newBackImage);
    }

    //圆角
    backImage = BitmapUtils.addBorder(backImage);
  }

  /**
   * Recycles and reloads the shared bitmap only when the name reference differs; the new bitmap is
   * seen by every view. The empty and stock setters below work the same way.
   */
  public void setFoundationImage(String newFoundation) {
    if (foundationImageName != newFoundation) {
      if (foundationImage != null) {
        foundationImage.recycle();
      }
      foundationImageName = newFoundation;
      foundationImage = loadImage(foundationImageName);
    }
  }

  public void setEmptyImage(String newEmpty) {
    if (emptyImageName != newEmpty) {
      if (emptyImage != null) {
        emptyImage.recycle();
      }
      emptyImageName = newEmpty;
      emptyImage = loadImage(emptyImageName);
    }
  }

  public void setStockImage(String newStock) {
    if (stockImageName != newStock) {
      if (stockImage != null) {
        stockImage.recycle();
      }
      stockImageName = newStock;
      stockImage = loadImage(stockImageName);
    }
  }

  /**
   * Recycles and nulls every shared bitmap. A view whose cardImage references one of them draws
   * nothing until it gets a new image, because onDraw skips recycled bitmaps.
   */
  public static void invalidateCommonRes() {
    if (backImage != null) {
      backImage.recycle();
      backImage = null;
    }

    if (emptyImage != null) {
      emptyImage.recycle();
      emptyImage = null;
    }

    if (stockImage != null) {
      stockImage.recycle();
      stockImage = null;
    }

    if (foundationImage != null) {
      foundationImage.recycle();
      foundationImage = null;
    }

    if (hintImage != null) {
      hintImage.recycle();
      hintImage = null;
    }

    if (blackTransparentImage != null) {
      blackTransparentImage.recycle();
      blackTransparentImage = null;
    }
  }

  public static Bitmap loadImage(Context context, String image, int w, int h) {
    return BitmapUtils.loadScaledDrawable(context, image, w, h);
  }

  /**
   * The static loaders scale to the current _w x _h. The instance loadImage(String) leaves sizing
   * to BitmapUtils and uses the application context.
   */
  public static Bitmap loadImage(Context context, String image) {
    return BitmapUtils.loadScaledDrawable(context, image, _w, _h);
  }

  public Bitmap loadImage(String image) {
    return BitmapUtils.loadDrawable(CONTEXT_GLOBAL, image);
  }

  public void setGlowAlpha(float alpha) {
    // Maps a 0..1 alpha onto 0..255, so 0.5 gives 127 after truncation; the caller keeps the input
    // within 0..1.
    mGlowAlpha = (int) (alpha * 255);
    invalidate();
  }

}
