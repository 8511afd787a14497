/*
 * Builds nineoldandroids property animations that move, rotate, scale and fade a list of views.
 * Targets are absolute screen points, turned into translationX/translationY offsets from each
 * view's left and top. The typeN instance methods each assemble one choreography into the shared
 * field set. startAnim starts that set, isAnimating polls it and stopAnim ends it, while the
 * static helpers and parts of type12 and type13Flower start their animators at once. Point lists
 * come from PointHep and from the shape lists built in init, which must run before type1Anim,
 * type7PauseRunAnim or type2Anim can pick a shape. Static fields hold the screen and cell sizes
 * given through setSw, setSh, setCw and setCh, and animTime, which getAnimTime returns.
 */
package org.cydadex.library.hep;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.util.RandomUtil;

/**
 * 动画助手类
 * 
 */
public class AnimHep {
	/**
	 * Property names handed to ObjectAnimator; each must match a View setter such as
	 * setTranslationX, or the animator has no property to drive.
	 */
	public static final String PIVOT_X = "pivotX";

	public static final String PIVOT_Y = "pivotY";

	public static final String TRANSLATION_X = "translationX";

	public static final String TRANSLATION_Y = "translationY";

	public static final String ROTATION = "rotation";

	public static final String ROTATION_X = "rotationX";

	public static final String ROTATION_Y = "rotationY";

	public static final String SCALE_X = "scaleX";

	public static final String SCALE_Y = "scaleY";

	public static final String SCALE = "scale";

	public static final String ALPHA = "alpha";

	/**
	 * Supplies the point lists for the jump, leaves and shot sequences and for the shapes built in
	 * init.
	 */
	private PointHep mPointHep = new PointHep();

	// 全局的动画
	AnimatorSet set;

	/**
	 * Written only by moveToSpecificPointImmediately, as its staggered end time.
	 */
	static int staggerEndTime;// 交错

	/**
	 * Raised by singleViewWithListPointToAnimator to the latest delay + duration it has built.
	 */
	int maxAnimEnd;// 最大的动画结束时间

	/**
	 * Length of the most recently built sequence, shared across instances because it is static;
	 * each typeN method overwrites it.
	 */
	static int animTime;// 总动画的时间

	// 提供固定的图形
	List<List<Point>> type1ShapeList;

	/**
	 * Shapes for type2Anim, filled by init; type2Anim returns null while this is still null.
	 */
	List<List<Point>> type2ShapeList;

	// type7已执行的次数
	static int pauseRunIndex = 0;

	boolean hasInit;

	// 屏幕的宽高和单个view的宽高,设置成static方便其它类访问
	static int screenWidth, screenHeight, smallW, smallH;

	/**
	 * Stored by init.
	 */
	Activity mActivity;

	/**
	 * Created afresh on each init call.
	 */
	ParticleHep mParticleHep;

	// 投篮动画中的震动动画
	Animator shakeAnim = null;

	public AnimHep() {
	}

	/**
	 * Both animators drive alpha to 0. The second fades the view over the whole getAnimTime()
	 * span; the first, with zero duration, snaps alpha to 0 once that span has passed. animTime
	 * must already hold the sequence length when this runs.
	 */
	private void addAlpha(List<Animator> animatorList, View view) {
		ValueAnimator anim1 = ObjectAnimator.ofFloat(view, ALPHA,
				new float[] { 0 });
		ValueAnimator anim2 = ObjectAnimator.ofFloat(view, ALPHA,
				new float[] { 0 });
		anim1.setDuration(0);
		anim1.setStartDelay(getAnimTime());
		// -------------------------------
		anim2.setDuration(getAnimTime());
		anim2.setStartDelay(0);

		animatorList.add(anim1);
		animatorList.add(anim2);
	}

	/**
	 * Flips the view around both axes, 0 to 180 and back to 0, over DURATION after DELAY;
	 * addExtraAnim adds this to every view in type1Anim, type3Anim and trackToAnim.
	 */
	private void addRotate(List<Animator> animatorList, View view) {
		ValueAnimator rotateXAnimator = ObjectAnimator.ofFloat(view, ROTATION_X,
				0, 180, 0);
		ValueAnimator rotateYAnimator = ObjectAnimator.ofFloat(view, ROTATION_Y,
				0, 180, 0);
		rotateXAnimator.setDuration(DURATION);
		rotateXAnimator.setStartDelay(DELAY);
		// -------------------------------
		rotateYAnimator.setDuration(DURATION);
		rotateYAnimator.setStartDelay(DELAY);

		animatorList.add(rotateXAnimator);
		animatorList.add(rotateYAnimator);
	}

	// 增加缩放动画
	private void addScaleAnim(List<Animator> animatorList, View view) {
		// Pulses each axis from 1 to 1.2 and back over DURATION, with the same DELAY for every
		// view.
		ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, SCALE_X, 1,
				1.2f, 1);
		ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, SCALE_Y, 1,
				1.2f, 1);
		scaleXAnimator.setDuration(DURATION);
		scaleXAnimator.setStartDelay(DELAY);
		// -------------------------------
		scaleYAnimator.setDuration(DURATION);
		scaleYAnimator.setStartDelay(DELAY);

		animatorList.add(scaleXAnimator);
		animatorList.add(scaleYAnimator);
	}

	/**
	 * 全部渐变为透明
	 * 
	 * @param views
	 */
	public static void alphaGone(List<View> views, int time, int delay) {
		// Each view fades from its current alpha to 0; all share the same delay and duration, and
		// the set starts at once rather than going into set.
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			ValueAnimator alphaAnim = ObjectAnimator.ofFloat(views.get(i),
					ALPHA, new float[] { 0 });
			alphaAnim.setDuration(time);
			alphaAnim.setStartDelay(delay);
			animatorList.add(alphaAnim);
		}

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorList);
		animSet.start();
	}

	/**
	 * 全部恢复为不透明
	 * 
	 * @param views
	 */
	public static void alphaVisible(List<View> views, int time, int delay) {
		// Mirror of alphaGone, driving alpha back to 1.
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			ValueAnimator alphaAnim = ObjectAnimator.ofFloat(views.get(i),
					ALPHA, new float[] { 1 });
			alphaAnim.setDuration(time);
			alphaAnim.setStartDelay(delay);
			animatorList.add(alphaAnim);
		}

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorList);
		animSet.start();
	}

	/**
	 * Translation is measured from the layout position, so the offset is point minus left/top: a
	 * view at left 100 sent to x 300 gets translationX 200. Duration and delay are left for the
	 * caller to set.
	 */
	private Animator getXYAnimator(View view, Point point) {
		PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat(
				TRANSLATION_X, point.x - view.getLeft());
		PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat(
				TRANSLATION_Y, point.y - view.getTop());
		Animator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				pvh1, pvh2);

		return objectAnimator;
	}

	/*
	 * ********常量******
	 */
	public static int DURATION = 3000;

	/**
	 * Used as the per-view stagger in type1Anim and trackToAnim, but as one shared delay in
	 * type3Anim, type4ScaleAnim and the extra rotate/scale animations.
	 */
	public static int DELAY = 30;

	/**
	 * Starts at once and does not touch set. View i waits i * staggerTime before moving to the
	 * shared point.
	 */
	public static void moveToSpecificPointImmediately(List<View> views,
			Point point, int staggerTime, int animDruring) {
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);

			ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X,
					new float[] { point.x - view.getLeft() });
			ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y,
					new float[] { point.y - view.getTop() });

			// 设置时间
			xAnim.setStartDelay(i * staggerTime);
			yAnim.setStartDelay(i * staggerTime);

			xAnim.setDuration(animDruring);
			yAnim.setDuration(animDruring);

			animatorList.add(xAnim);
			animatorList.add(yAnim);
		}

		// 计算错峰延时之后的动画结束时间
		staggerEndTime = views.size() * staggerTime + animDruring;

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorList);
		animSet.start();
	}

	/**
	 * 复原形体 形参：views
	 * 
	 * @param views
	 */
	public static void resetShape(List<View> views, int time, int delay) {
		// Each view animates from its current values back to rotation 0, scale 1 and alpha 1 in
		// one animator, so all four properties finish together.
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			PropertyValuesHolder pHolderRotation = PropertyValuesHolder.ofFloat(
					ROTATION, 0);
			PropertyValuesHolder pHolderSX = PropertyValuesHolder.ofFloat(
					SCALE_X, 1);
			PropertyValuesHolder pHolderSY = PropertyValuesHolder.ofFloat(
					SCALE_Y, 1);
			PropertyValuesHolder pHolderAlpha = PropertyValuesHolder.ofFloat(
					ALPHA, 1);
			Animator animator = ObjectAnimator.ofPropertyValuesHolder(
					views.get(i), pHolderRotation, pHolderSX, pHolderSY,
					pHolderAlpha);

			animator.setDuration(time);
			animator.setStartDelay(delay);

			animatorList.add(animator);
		}

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorList);
		animSet.start();
	}

	/**********************************************************************************/
	int viewIndex, one = 0, two = 0;

	/**
	 * Cycles through type1ShapeList with the counter one: with the two shapes init adds, calls
	 * alternate first, second, first. Every view follows the whole point list as keyframes,
	 * staggered by i * DELAY. The result is stored in set but not started, so the caller must call
	 * startAnim. init must have run, or type1ShapeList is null.
	 */
	public Point type1Anim(List<View> views, View[] viewArray) {
		List<Point> pointList = type1ShapeList.get(one++
				% type1ShapeList.size());
		float[][][] tracks = pointToCoordinate(pointList, views);

		ArrayList<Animator> animatorList = new ArrayList<Animator>();
		// With 26 views: 3000 + 26 * 30 = 3780 ms.
		animTime = DURATION + views.size() * DELAY;
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			// tracks is indexed [axis][view][point], so this is view i's x path through every
			// shape point.
			ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X, tracks[0][i]);
			ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y, tracks[1][i]);

			// 设置时间
			xAnim.setStartDelay(i * DELAY);
			xAnim.setDuration(DURATION);

			yAnim.setStartDelay(i * DELAY);
			yAnim.setDuration(DURATION);

			animatorList.add(xAnim);
			animatorList.add(yAnim);

			addExtraAnim(animatorList, view);
		}

		set = new AnimatorSet();
		set.playTogether(animatorList);
		set.addListener(new ViewsAnimatorListener(views));

		// 返回第一个点所在格子的中心
		Point point = pointList.get(0);
		// Shape points are cell top-left corners; adding half a cell gives the cell centre, e.g.
		// (120, 300) with 40x60 cells returns (140, 330).
		Point centerPoint = new Point();
		centerPoint.x = point.x + smallW / 2;
		centerPoint.y = point.y + smallH / 2;

		return centerPoint;
	}

	private void addExtraAnim(List<Animator> animatorList, View view) {
		addRotate(animatorList, view);
	}

	/**
	 * 返回总的动画时间
	 * 
	 * @return
	 */
	public static int getAnimTime() {
		return animTime;
	}

	/**
	 * All four callbacks have empty bodies, so attaching it to set changes no behaviour.
	 */
	class ViewsAnimatorListener implements Animator.AnimatorListener {
		List<View> views;

		ViewsAnimatorListener(List<View> views) {
			this.views = views;
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

	}

	/**
	 * 把点转换为每个view相对自身位置的位移，[0]为x方向，[1]为y方向
	 * 
	 * @param pointList
	 * @param views
	 * @return
	 */
	public float[][][] pointToCoordinate(List<Point> pointList, List<View> views) {
		// Output layout is [axis][view][point]; calculateViewsTrack uses [view][axis][point]
		// instead, so the two results are not interchangeable.
		int pointSize = pointList.size();
		int viewSize = views.size();

		// Each view gets its own offsets because left and top differ per view, even though all
		// views share the same absolute points.
		float[][] xx = new float[viewSize][pointSize];
		float[][] yy = new float[viewSize][pointSize];
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			int left = view.getLeft();
			int top = view.getTop();

			for (int p = 0; p < pointList.size(); p++) {
				xx[i][p] = pointList.get(p).x - left;
				yy[i][p] = pointList.get(p).y - top;
			}
		}
		float[][][] tracks = new float[2][viewSize][pointSize];
		tracks[0] = xx;
		tracks[1] = yy;
		return tracks;
	}

	/**
	 * Takes the next type2 shape in turn via the counter two and gives each view viewSize / 2
	 * consecutive points starting at its own index, wrapping around the shape. With 26 views and a
	 * 40-point shape, view 3 gets points 3 to 15.
	 */
	List<List<Point>> selectPointsForAllViews(int viewSize) {
		List<List<Point>> allList = new ArrayList<List<Point>>();
		List<Point> pointList = type2ShapeList.get(two++
				% type2ShapeList.size());
		int pointListSize = pointList.size();
		for (int i = 0; i < viewSize; i++) {
			List<Point> tempList = new ArrayList<Point>();
			// With fewer than two views the inner lists stay empty, and type2Anim then fails
			// reading the first point.
			for (int j = 0; j < viewSize / 2; j++) {
				Point p = pointList.get((i + j) % pointListSize);
				tempList.add(p);
			}

			allList.add(tempList);
		}

		return allList;
	}

	/**
	 * Returns [axis][point] translation keyframes for one view, using the same point-minus-layout
	 * rule as getXYAnimator.
	 */
	public float[][] singleViewToTrack(List<Point> pointList, View view) {
		int pointSize = pointList.size();
		float[][] tracks = new float[2][pointSize];
		int left = view.getLeft();
		int top = view.getTop();

		for (int p = 0; p < pointList.size(); p++) {
			tracks[0][p] = pointList.get(p).x - left;
			tracks[1][p] = pointList.get(p).y - top;
		}
		return tracks;
	}

	/**
	 * Fixed timing: view index i starts at i * 50 ms and moves for 5000 ms, so view 10 ends at
	 * 5500.
	 */
	List<Animator> singleViewWithListPointToAnimator(int index, View view,
			List<Point> pointList) {
		List<Animator> animatorList = new ArrayList<Animator>();

		float[][] tracks = singleViewToTrack(pointList, view);
		ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X, tracks[0]);
		ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y, tracks[1]);
		RandomUtil.getInt(10);
		int delay = index * 50;
		RandomUtil.getInt(8);
		int duration = 5000;

		// Keeps the maximum across calls, so it reflects the slowest view built so far.
		maxAnimEnd = delay + duration > maxAnimEnd ? delay + duration : maxAnimEnd;

		xAnim.setStartDelay(delay);
		xAnim.setDuration(duration);

		yAnim.setStartDelay(delay);
		yAnim.setDuration(duration);

		animatorList.add(xAnim);
		animatorList.add(yAnim);

		return animatorList;
	}

	/**
	 * miniseDelay is the view index: view 5 starts at 1000 ms, and every view travels and spins
	 * for 7000 ms.
	 */
	List<Animator> singleViewWithListPointToAnimator2(View view,
			List<Point> pointList, int miniseDelay) {
		List<Animator> animatorList = new ArrayList<Animator>();

		float[][] tracks = singleViewToTrack(pointList, view);
		ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X, tracks[0]);
		ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y, tracks[1]);
		// The end angle is 360 plus RandomUtil.getInt(360), so each view's final angle varies.
		ValueAnimator rotationAnim = ObjectAnimator.ofFloat(view, ROTATION,
				0, 360 + RandomUtil.getInt(360));
		int delay = miniseDelay * 200;
		int duration = 1000 * 7;

		xAnim.setStartDelay(delay);
		xAnim.setDuration(duration);

		yAnim.setStartDelay(delay);
		yAnim.setDuration(duration);

		rotationAnim.setStartDelay(delay);
		rotationAnim.setDuration(duration);

		animatorList.add(xAnim);
		animatorList.add(yAnim);
		animatorList.add(rotationAnim);

		return animatorList;
	}

	/**
	 * False before any typeN method has built set.
	 */
	public boolean isAnimating() {
		return set != null && set.isRunning();
	}

	/**
	 * set must already be built by a typeN method; nothing here creates it.
	 */
	public void startAnim() {
		set.start();
	}

	/**
	 * The views argument is not read; only the shared set is stopped.
	 */
	public void stopAnim(List<View> views) {
		if (set != null) {
			// Listeners go first so end() does not call them; end() then jumps every animator to
			// its final value before cancel().
			set.removeAllListeners();
			set.end();
			set.cancel();
		}
	}

	// ----------------------------------------------------------
	public static void setSw(float sw) {
		// The float is truncated to int; the other three setters do the same.
		AnimHep.screenWidth = (int) sw;
	}

	public static void setSh(float sh) {
		AnimHep.screenHeight = (int) sh;
	}

	public static void setCw(float cw) {
		AnimHep.smallW = (int) cw;
	}

	public static void setCh(float ch) {
		AnimHep.smallH = (int) ch;
	}

	/**
	 * Every view visits each point in turn: point i starts at i * 1500 ms, view j adds j * 80 and
	 * each move takes 700 ms. With 4 views and 4 points, the last move ends at 5440 and animTime
	 * becomes 700 + 320 + 6000 = 7020.
	 */
	List<Animator> sweeterThanFiction(List<View> views, List<Point> list) {
		List<Animator> animatorList = new ArrayList<Animator>();
		int duration = 700;
		int staggerTime = 80;

		for (int i = 0; i < list.size(); i++) {
			// 所有的View要同时走到一个点
			for (int j = 0; j < views.size(); j++) {
				View view = views.get(j);
				Animator xyAnimator = moveViewToSpecificPoint(view,
						list.get(i), duration, i * 1500 + j * staggerTime);
				animatorList.add(xyAnimator);
			}
		}

		// 提供最大的动画时间
		animTime = duration + views.size() * staggerTime
				+ list.size() * 1500;

		return animatorList;
	}

	/**
	 * view依次移动经过多个点
	 * 
	 * @param view
	 * @param duration
	 * @param startDelay
	 * @param points
	 * @return
	 */
	Animator moveViewToPoints(View view, int duration, int startDelay,
			Point... points) {
		// All points go into one animator as keyframes, so the duration is split across the legs
		// rather than given per point.
		PropertyValuesHolder[] holders = new PropertyValuesHolder[2];
		int holderIndex = 0;
		float[] xValues = new float[points.length];
		float[] yValues = new float[points.length];
		for (int i = 0; i < points.length; i++) {
			Point point = points[i];
			xValues[i] = point.x - view.getLeft();
			yValues[i] = point.y - view.getTop();
		}
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
				TRANSLATION_X, xValues);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
				TRANSLATION_Y, yValues);
		holders[holderIndex++] = pvhX;
		holders[holderIndex++] = pvhY;
		ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
				holders);
		animator.setStartDelay(startDelay);
		animator.setDuration(duration);
		return animator;
	}

	/**
	 * 星星移动到某一个点
	 * 
	 * @param view
	 * @param point
	 * @param animTime
	 * @return
	 */
	Animator moveViewToSpecificPoint(View view, Point point, int animTime,
			int startDelay) {
		// getXYAnimator supplies the offsets; this only adds timing.
		Animator xyAnimator = getXYAnimator(view, point);
		xyAnimator.setStartDelay(startDelay);
		xyAnimator.setDuration(animTime);

		return xyAnimator;
	}

	/**
	 * Handles one view per call, chosen round-robin through viewIndex, and starts its animators
	 * immediately instead of filling set.
	 */
	public void type12(List<View> views) {
		View view = views.get(viewIndex++ % views.size());
		// The view's top-left corner, not its centre, lands at the screen centre.
		Point point = new Point(screenWidth / 2, screenHeight / 2);
		Animator xAnim = getXYAnimator(view, point);
		xAnim.setDuration(500);
		xAnim.start();
		xAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// pivotX and pivotY are pixel offsets, so 0.5 and 0.2 place the pivot almost at the view's
		// top-left corner for the rotation.
		PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("pivotX", 0.5f);
		PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("pivotY", 0.2f);
		PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 90);
		Animator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
				pvh1, pvh2, pvh3);
		// The 600 ms delay lets the 500 ms move finish before the view turns 90 degrees.
		objectAnimator.setStartDelay(600);
		objectAnimator.setDuration(2000);
		objectAnimator.start();

	}

	/**
	 * Needs at least four views. The first four start moving to one point at once, while their
	 * spins go into set and wait for startAnim.
	 */
	public void type13Flower(List<View> views) {
		// The target x is a quarter of the screen width, and y sits one cell above mid-height.
		int midLeft = screenWidth / 4;
		int midTop = screenHeight / 2 - smallH;
		Point centerPoint = new Point(midLeft, midTop);

		for (int i = 0; i < 4; i++) {
			View view = views.get(i);
			// 前半部分的动画
			Animator xyAnimator = getXYAnimator(view, centerPoint);
			xyAnimator.setDuration(500);
			xyAnimator.start();
		}

		List<Animator> as = new ArrayList<Animator>();
		int duration = 500;
		centerPoint = new Point(midLeft, screenHeight / 2 - smallH / 2);
		// 后半部分
		for (int i = 0; i < 4; i++) {
			View view = views.get(i);
			// Spins start at 500, 1000, 1500 and 2000 ms and each lasts 4000 ms, so the fourth
			// ends at 6000 ms.
			Animator objectAnimator2 = ObjectAnimator.ofFloat(view, ROTATION, 0, 720);
			objectAnimator2.setStartDelay(duration + i * duration);
			objectAnimator2.setDuration(4000);
			as.add(objectAnimator2);
		}

		set = new AnimatorSet();
		set.playTogether(as);
	}

	/* **************************************************************** */

	/**
	 * 缩放动画
	 * 
	 * @param views
	 */
	public void type4ScaleAnim(List<View> views) {
		// Every view pulses 1 to 1.5 to 1 with the same DELAY, so all grow together; animTime is
		// not updated here.
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);

			ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(view,
					SCALE_X, new float[] { 1, 1.5f, 1 });
			ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(view,
					SCALE_Y, new float[] { 1, 1.5f, 1 });
			scaleXAnimator.setDuration(DURATION);
			scaleXAnimator.setStartDelay(DELAY);
			// -------------------------------
			scaleYAnimator.setDuration(DURATION);
			scaleYAnimator.setStartDelay(DELAY);

			animatorList.add(scaleXAnimator);
			animatorList.add(scaleYAnimator);
		}

		set = new AnimatorSet();
		set.playTogether(animatorList);

	}

	/**
	 * 一起分成4波,正方形动
	 */
	public void type7PauseRunAnim(List<View> views) {
		List<Animator> animatorList = new ArrayList<Animator>();
		// pauseRunIndex is static, so the choice of shape advances across all instances.
		List<Point> pointList = type1ShapeList.get(pauseRunIndex++
				% type1ShapeList.size());
		pointList.size();
		int count = 4;
		// Integer division drops the remainder: with 26 views, perGroup is 6 and views 24 and 25
		// get no animation.
		int perGroup = views.size() / count;
		// 从n个view中选m个view

		for (int step = 0; step < count; step++) {
			List<View> firstGroup = new ArrayList<View>();
			List<Point> newPointsList = new ArrayList<Point>();

			for (int i = step * perGroup; i < perGroup * (step + 1); i++) {
				firstGroup.add(views.get(i));
			}

			// Only the first four points of the shape are used, so it must hold at least four.
			// Group step starts at a rotated corner: step 1 visits points 1, 2, 3, 0.
			for (int i2 = 0; i2 < count; i2++) {
				newPointsList.add(pointList.get((i2 + step) % count));
			}

			// Each call overwrites animTime; groups are the same size, so the last value applies
			// to all four.
			List<Animator> sweeterList = sweeterThanFiction(firstGroup,
					newPointsList);
			animatorList.addAll(sweeterList);
		}

		// The four groups play together, so they move at the same time, each around the square
		// from a different corner.
		set = new AnimatorSet();
		set.playTogether(animatorList);

	}

	/**
	 * 上下摆动的波浪
	 * 
	 * @param views
	 */
	public void type8UpDownWaveAnim(List<View> views) {
		// Subtracting one cell width keeps column 12 inside the screen; 13 columns give 12 gaps.
		int screenW = screenWidth - smallW;// 进行合理的边界计算
		int sepatrateW = screenW / 12;

		// 行高
		int leftTop = smallH * 9 / 10;
		// 屏幕中间的高度位置
		int midZone = (screenHeight - 4 * smallH) / 2;

		// With 52 views, midShape is 13 and midIndex is 6, making column 6 the peak of the wave.
		int midShape = views.size() / 4;
		int midIndex = midShape / 2;

		List<Point> pointList = new ArrayList<Point>();
		for (int i = 0; i < views.size(); i++) {
			// Views fill rows of 13; the row pitch is nine tenths of a cell height, and the four
			// rows are centred vertically through midZone.
			int rowIndex = i / 13;
			int columnIndex = i % 13;
			// The distance from the middle column sets the dip: column 0 with midIndex 6 sits 6 *
			// (smallH / 5) lower than column 6.
			int transIndex = Math.abs(columnIndex - midIndex);
			int top = rowIndex * leftTop + midZone;
			transIndex = Math.abs(transIndex);
			top += transIndex * (smallH / 5);

			pointList.add(new Point(columnIndex * sepatrateW, top));
		}

		List<Animator> animatorList = new ArrayList<Animator>();
		int duration = 500;
		for (int i = 0; i < views.size(); i++) {
			Point point = pointList.get(i);
			Animator xyAnimator = moveViewToSpecificPoint(views.get(i),
					point, duration, i * 100);
			animatorList.add(xyAnimator);
		}
		// Matches the 100 ms stagger: 52 views give 500 + 5200 = 5700 ms.
		animTime = duration + views.size() * 100;
		set = new AnimatorSet();
		set.playTogether(animatorList);
	}

	/**
	 * 跳跃动画
	 * 
	 * @param views
	 */
	public void type9JumpAnim(List<View> views) {
		int count = views.size();
		List<Animator> animatorList = new ArrayList<Animator>();
		// t3Jump must return at least one point list per view, since view i reads list i.
		List<List<Point>> pointsList = mPointHep.t3Jump(count);
		for (int i = 0; i < views.size(); i++) {
			animatorList
					.addAll(singleViewWithListPointToAnimator(i, views.get(i),
							pointsList.get(i)));
		}

		// The last view starts at (count - 1) * 50, so this formula runs 50 ms past its end.
		animTime = 50 * count + 5000;
		set = new AnimatorSet();
		set.playTogether(animatorList);
	}

	/**
	 * 落叶动画
	 * 
	 * @param views
	 */
	public void type10Leaves(List<View> views) {
		List<Animator> animatorList = new ArrayList<Animator>();
		List<List<Point>> pointsList = mPointHep.t4Leaves(views.size());
		for (int i = 0; i < views.size(); i++) {
			animatorList.addAll(singleViewWithListPointToAnimator2(
					views.get(i), pointsList.get(i), i));
		}

		// Matches the 200 ms per-view stagger plus the 7000 ms travel in
		// singleViewWithListPointToAnimator2.
		animTime = 7000 + 200 * views.size();
		set = new AnimatorSet();
		set.playTogether(animatorList);
	}

	/**
	 * 投篮动画
	 * 
	 * @param views
	 */
	public void type11GunShot(List<View> views) {
		List<Animator> animatorList = new ArrayList<Animator>();

		// Needs at least six views and six points, since indices 0 to 5 are read directly.
		List<Point> pointsList = mPointHep.t5GunShot(views.size());

		int time = 1500;
		// Views 0 to 2 move to their own points and turn 90 degrees; views 3 to 5 move without
		// turning.
		for (int i = 0; i < 3; i++) {
			View view = views.get(i);

			PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(
					TRANSLATION_X, pointsList.get(i).x - view.getLeft());
			PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(
					TRANSLATION_Y, pointsList.get(i).y - view.getTop());
			PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat(ROTATION, 90);

			Animator animator = ObjectAnimator.ofPropertyValuesHolder(view, p1, p2, p3);
			animator.setDuration(time);
			animator.setStartDelay(0);

			animatorList.add(animator);
		}
		for (int i = 3; i < 6; i++) {
			View view = views.get(i);
			Animator xyAnimator = getXYAnimator(view, pointsList.get(i));
			xyAnimator.setDuration(time);
			xyAnimator.setStartDelay(0);
			animatorList.add(xyAnimator);
		}
		Animator xyAnimator;

		// Every view from index 6 on stacks at point 0, turned like view 0.
		for (int i = 6; i < views.size(); i++) {
			View view = views.get(i);

			PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(
					TRANSLATION_X, pointsList.get(0).x - view.getLeft());
			PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(
					TRANSLATION_Y, pointsList.get(0).y - view.getTop());
			PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat(
					ROTATION, 90);
			xyAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p1, p2, p3);

			xyAnimator.setDuration(time);
			xyAnimator.setStartDelay(0);

			animatorList.add(xyAnimator);
		}

		AnimatorSet animSet = new AnimatorSet();
		List<Animator> shakeA = new ArrayList<Animator>();
		// A 20 ms jolt of 20 px each way around each of the first six targets; this set runs only
		// when a fly-out animator below starts.
		for (int i = 0; i < 6; i++) {
			View view = views.get(i);

			Point point2 = pointsList.get(i);
			int x = point2.x - view.getLeft();
			int y = point2.y - view.getTop();
			int delta = 20;
			// Only the last of the six animators stays in the field shakeAnim.
			shakeAnim = ObjectAnimator.ofPropertyValuesHolder(view,
					PropertyValuesHolder.ofFloat(TRANSLATION_X,
							x - delta, x + delta, x),
					PropertyValuesHolder.ofFloat(TRANSLATION_Y,
							y - delta, y + delta, y));

			shakeAnim.setDuration(20);

			shakeA.add(shakeAnim);
		}
		animSet.playTogether(shakeA);

		// x = screenWidth + smallH puts the target past the right edge at the height of point 0.
		Point point = new Point(screenWidth + smallH, pointsList.get(0).y);
		for (int i = 6; i < views.size(); i++) {
			View view = views.get(i);
			xyAnimator = getXYAnimator(view, point);
			xyAnimator.setDuration(100);
			// After the 1500 ms gather, the stacked views leave one by one from 2000 ms, 100 ms
			// apart, each taking 100 ms.
			xyAnimator.setStartDelay(2000 + (i - 6) * 100);
			// Each launch calls start on the shake set, so the first six views jolt once per
			// departing view.
			xyAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {
					// 篮球开始震动
					animSet.start();
				}
			});
			animatorList.add(xyAnimator);
		}

		// With 10 views the last fly-out ends at 2400 ms, and this gives 2000 + 400 + 100 = 2500.
		animTime = 2000 + 100 * (views.size() - 6) + 100;
		// Draws view 0 above its siblings while the others pile onto its point.
		views.get(0).bringToFront();
		set = new AnimatorSet();
		set.playTogether(animatorList);

	}

	/**
	 * 沿着图形轨迹移动
	 * 
	 * @param views
	 * @param viewArray
	 * @return 第一个点所在格子的中心，未初始化时为null
	 */
	public Point type2Anim(List<View> views, View[] viewArray) {
		// type2ShapeList is built only by init, so the null result means init has not run.
		if (type2ShapeList == null)
			return null;

		animTime = DURATION + views.size() * DELAY;
		// selectPointsForAllViews gives each view its own slice of the shape, so the views trace
		// the same figure offset along it.
		List<List<Point>> shapeList = selectPointsForAllViews(views
				.size());
		// 每一个View的轨迹在这里计算
		float[][][] tracks = calculateViewsTrack(shapeList, views);

		// 用计算好的
		set = new AnimatorSet();
		// trackToAnim expects the [view][axis][point] layout that calculateViewsTrack returns.
		List<Animator> trackAnim = trackToAnim(tracks, views);
		set.playTogether(trackAnim);

		// The first point of view 0's slice, as a cell centre, following the same rule as
		// type1Anim.
		Point point = shapeList.get(0).get(0);
		Point centerPoint = new Point();
		centerPoint.x = point.x + smallW / 2;
		centerPoint.y = point.y + smallH / 2;

		return centerPoint;
	}

	public void type3Anim(List<View> views, View[] viewArray) {
		// count must be above zero, since the view index below is taken modulo count.
		int count = views.size();
		// 按行依次排列的位置
		int curLeft = 0, curTop = 0;
		int repeatCount = 10;
		List<Point> pointList = new ArrayList<Point>();

		// Builds count + 10 row-major cell positions: each step places one cell and wraps to the
		// next row once curLeft reaches screenWidth.
		for (int i = 0; i < count + repeatCount; i++) {
			if (curLeft < screenWidth) {
				Point p = new Point(curLeft, curTop);
				pointList.add(p);

				curLeft += smallW;
			}

			if (curLeft >= (screenWidth)) {
				curTop += smallH;
				curLeft = 0;
			}
		}

		List<Animator> animatorList = new ArrayList<Animator>();
		for (int count1 = 0; count1 < count + repeatCount; count1++) {
			// The index wraps, so views 0 to 9 are also assigned cells count to count + 9, with
			// the same timing as their first cells.
			View view = views.get(count1 % count);
			ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X,
					new float[] { pointList.get(count1).x - view.getLeft() });
			ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y,
					new float[] { pointList.get(count1).y - view.getTop() });
			xAnim.setDuration(DURATION);
			xAnim.setStartDelay(DELAY);

			yAnim.setDuration(DURATION);
			yAnim.setStartDelay(DELAY);

			animatorList.add(xAnim);
			animatorList.add(yAnim);

			addExtraAnim(animatorList, view);
		}

		// Uses count * DELAY even though every animator here shares the single DELAY.
		animTime = DURATION + count * DELAY;
		set = new AnimatorSet();
		set.playTogether(animatorList);
	}

	public List<Animator> trackToAnim(float[][][] tracks, List<View> views) {
		List<Animator> animatorList = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			// tracks[i] is view i's [axis][point] array from calculateViewsTrack.
			ValueAnimator xAnim = ObjectAnimator.ofFloat(view, TRANSLATION_X, tracks[i][0]);
			ValueAnimator yAnim = ObjectAnimator.ofFloat(view, TRANSLATION_Y, tracks[i][1]);
			xAnim.setStartDelay(DELAY * i);
			xAnim.setDuration(DURATION);

			yAnim.setStartDelay(DELAY * i);
			yAnim.setDuration(DURATION);

			animatorList.add(xAnim);
			animatorList.add(yAnim);

			addExtraAnim(animatorList, view);
		}
		return animatorList;
	}

	float[][][] calculateViewsTrack(List<List<Point>> allPointList,
			List<View> views) {
		// Every row is replaced by singleViewToTrack's array, so each view's real point count
		// comes from its own list, not from the 26 allocated here.
		float[][][] allPoints = new float[allPointList.size()][2][26];

		for (int i = 0; i < views.size(); i++) {
			float[][] track = singleViewToTrack(allPointList.get(i), views.get(i));
			allPoints[i] = track;
		}

		return allPoints;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param adapterObjectCount
	 * @param typeViewList
	 * @param clean
	 */

	public void init(Activity activity, int adapterObjectCount,
			List<View> typeViewList, boolean clean) {
		// Only the activity, the particle helper and the shape lists are set; the other parameters
		// are not read.
		mActivity = activity;
		mParticleHep = new ParticleHep();

		// 把所有的图形创建放到这里来哦
		hasInit = true;// 初始化

		// A second init rebuilds the shape lists but leaves the counters one, two and
		// pauseRunIndex as they were.
		type1ShapeList = new ArrayList<List<Point>>();
		type1ShapeList.add(mPointHep.t1GetDiamondPoints());
		type1ShapeList.add(mPointHep.t1GetV());

		// type2 has a single shape, so selectPointsForAllViews picks it on every call.
		type2ShapeList = new ArrayList<List<Point>>();
		type2ShapeList.add(mPointHep.t2_circle2());
	}

} // AnimHep继续类结束-end.
