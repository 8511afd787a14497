/*
 * Animates two copies of a bitmap taken from the view's attributes as rings around the view's
 * centre. Each copy grows from 0.8 to 1.1 of the view's size while fading in and then out. start()
 * gives each copy its own endlessly repeating animator. Each animator writes that copy's slot in
 * the shared rects and alphas lists and invalidates, and onDraw paints those slots only while
 * running is set. stop(), also called on detach, cancels the animators so a later start() can
 * rebuild them.
 */
package com.raldarel.spider.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.raldarel.spider.R;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
  private boolean running;
  private Bitmap bitmap;
  private Paint paint;
  private Rect srcRect;
  private List<RectF> rects;
  private List<Float> alphas;

  private List<ValueAnimator> animators;

  public WaveView(Context context) {
    this(context, null);
  }

  public WaveView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
    // Index 0 is the first attribute of the WaveView styleable; when it is absent the id falls
    // back to 0 and start() does nothing if no bitmap results.
    int resId = ta.getResourceId(0, 0);
    bitmap = BitmapFactory.decodeResource(getResources(), resId);
    ta.recycle();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // With no bitmap the source rect stays empty; onDraw never uses it then, since start() refuses
    // to set running.
    srcRect = bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    rects = new ArrayList<>();
    alphas = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      rects.add(new RectF());
      alphas.add(0f);
    }

    animators = new ArrayList<>();
  }

  public void start() {
    if (bitmap == null)
      return;
    if (running)
      return;
    running = true;
    // Clearing drops animators left from a run that was never stopped before running was reset.
    animators.clear();
    for (int i = 0; i < rects.size(); i++) {
      final int index = i;
      final RectF rect = rects.get(i);
      final ValueAnimator rectAnim = ValueAnimator.ofFloat(.8f, .95f, 1.1f);
      rectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          final float progress = animation.getAnimatedFraction();
          // Alpha rises linearly over the first half and falls over the second: fraction 0.25
          // gives 0.5, 0.5 gives 1, 0.75 gives 0.5.
          if (progress < 0.5f) {
            alphas.set(index, 0f + 1f * progress / 0.5f);
          } else {
            alphas.set(index, 1f - 1f * (progress - 0.5f) / 0.5f);
          }
          int w = getWidth();
          int h = getHeight();
          float x = w / 2f;
          float y = h / 2f;
          // Keyframes .8, .95, 1.1 with a linear interpolator give a scale of .95 at fraction 0.5;
          // at 1.1 a 200-pixel-wide view draws 220 wide, 10 pixels past each side.
          float scale = (float) animation.getAnimatedValue();
          rect.set(
              x - w * scale / 2,
              y - h * scale / 2,
              x + w * scale / 2,
              y + h * scale / 2);
          invalidate();
        }
      });
      rectAnim.setRepeatCount(ValueAnimator.INFINITE);
      rectAnim.setDuration(2000);
      // The second copy starts 1500 ms after the first, so the two 2000 ms cycles overlap instead
      // of pulsing together.
      rectAnim.setStartDelay(i * 1500);
      rectAnim.setInterpolator(new LinearInterpolator());
      rectAnim.start();
      animators.add(rectAnim);
    }
  }

  public void stop() {
    running = false;
    for (ValueAnimator animator : animators) {
      if (animator != null && animator.isStarted()) {
        animator.cancel();
      }
    }
    animators.clear();
    invalidate();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A copy whose animator has not yet ticked still has an empty rect and zero alpha, so it
    // paints nothing.
    if (running) {
      for (int i = 0; i < rects.size(); i++) {
        RectF rect = rects.get(i);
        paint.setAlpha((int) (alphas.get(i) * 255));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
      }
    }
  }
}
