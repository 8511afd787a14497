package app.spider.ui;

import core.AppContext;
import app.util.Logger2;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.cache.BitmapCache;
import app.cache.CardBackBitmapCache;
import app.cache.SmallBitmapCache;
import app.game.support.AppVersion;
import app.game.support.DeviceInfo;

import com.raldarel.spider.model.Card;

import java.io.InputStream;

/**
 * 扑克牌的显示对象, 不处理Touch
 */
public class CardView extends View
{
	/**
	 * 背景图的文件名
	 */
	private static String backImageName = "cardback_bluegrid";

	/**
	 * 空白图的文件名
	 */
	private static String emptyImageName = "spottableaublack";

	/**
	 * 发牌图的文件名
	 */
	private static String stockImageName = "spotstockblack";

	/**
	 * The foundation image name.
	 */
	private static String foundationImageName = "spotfoundationblack";

	/**
	 * The black3 image name.
	 */
	private static String black3ImageName = "black_transparent3";

	/**
	 * The black4 image name.
	 */
	private static String black4ImageName = "black_transparent4";

	/**
	 * The hint glow image name.
	 */
	private static String hintGlowName      = "hintglow";
	private static String hintGlowUiName    = "ui2_hintglow";
	private static String shadowName        = "ui2_shadow";

	/**
	 * 背景图
	 */
	private static Bitmap backImage;

	/**
	 * 空白图
	 */
	private static Bitmap emptyImage;

	/**
	 * 发牌图
	 */
	private static Bitmap stockImage;

	/**
	 * 储存区
	 */
	private static Bitmap foundationImage;

	/**
	 * 牌的宽度
	 */
	private static int cardWidth;

	/**
	 * 牌的高度
	 */
	private static int cardHeight;

	/**
	 * 牌的在X中的偏移量
	 */
	private static int offsetX;

	/**
	 * 牌的在Y中的偏移量
	 */
	private static int offsetY;
	
	// Selects the ui2 images, shadow and metrics; set by the card constructor
	private static boolean compact;
	/**
	 * 显示对象的牌
	 */
	private Card card;

	/**
	 * 该应用的Content
	 */
	final Context appContext = AppContext.getContext();
	
	final DecelerateInterpolator decelerator = new DecelerateInterpolator();
	final AccelerateInterpolator accelerator = new AccelerateInterpolator();
	
	private boolean gray;				// Use black image to gray-out the card?
	private int glowAlpha = 255;		// Transparency of the hint glow.
	private boolean drawCard = true;	// Should draw card?

	private Bitmap faceImage;			// The main bitmap used to draw this card
	private Card.CardType slotType;		// The place a view without a card shows
	private Paint paint;
	private Rect clipRect;
	/**
	 * Instantiates a new card view.
	 *
	 * @param card
	 *            the card
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param w
	 *            the w
	 * @param h
	 *            the h
	 */
	public CardView(Card card, float x, float y, float w, float h, Context context)
	{
		super(context);
		// Static, so the last card built decides the mode for every view and for the static
		// getters; the type constructor leaves it unchanged.
		compact = AppVersion.isVersionAtLeast409();
		
		if (card == null) faceImage = loadEmptyImage();
		else {
			faceImage = loadCardImage(card.getResourceName());
			this.card = card;
			// Empty views leave paint null.
			paint = new Paint();
		}

		int iw = (int) w;
		int ih = (int) h;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iw, ih);
		params.gravity = 6;
		setLayoutParams(params);

		int ix = (int) x;
		int iy = (int) y;
		layout(ix, iy, (int) (x + w), (int) (y + h));

		clipRect = new Rect();
		gray = false;

		// Offsets are static, rewritten by every card constructor, and read cardWidth and
		// cardHeight, so set_w and set_h must run first or both come out 0. Compact example: 100 x
		// 151 gives offsetX 31 and offsetY 33.
		if(compact){
			// offset when card is selected
			offsetX = (int) (0.311f * cardWidth);
			offsetY = (int) (0.221f * cardHeight);
		}else{
			// Both offsets derive from the width here: a width of 100 gives 23 for each.
			offsetX = (int) (cardWidth / 4.2);
			offsetY = (int) (cardWidth / 4.2);
		}
	}
	
	private void drawShadow(Canvas canvas){
		// Only card views in compact mode get a shadow.
		if(card == null || !compact){
			return;
		}
		// The shadow is 3.3% taller than the card and centred on it vertically: height 151 gives
		// about 156, drawn from y of about 2.5.
		final float shadowHeight = cardHeight * 1.033f;
		Bitmap shadowBitmap = SmallBitmapCache.getInstance(getContext()).getBitmap(shadowName, cardWidth, (int)shadowHeight);
		canvas.drawBitmap(shadowBitmap, 0f, (shadowHeight - cardHeight)/2 , null);
		}
	
	/**
	 * @return the width to height ratio of a card
	 */
	public static float getAspectRatioX(){
		// X and Y are reciprocals, width over height and height over width; the two modes differ
		// only slightly.
		return compact ? 0.66046715f : 0.6604651f;
	}
	public static float getAspectRatioY(){
		return compact ? 1.5140798f : 1.5140845f;
	}
	/**
	 * Gets the back image.
	 *
	 * @return the back image
	 */
	public static Bitmap getBackImage() { return backImage; }

	/**
	 * Gets the card height.
	 *
	 * @return the card height
	 */
	public static int get_h() { return cardHeight; }

	/**
	 * Gets the card width.
	 *
	 * @return the card width
	 */
	public static int get_w() { return cardWidth; }

	/**
	 * Gets the offset y.
	 *
	 * @return the offset y
	 */
	public static int getOffsetY() { return offsetY; }
	/**
	 * Load hint glow.
	 * @param con			the con
	 * @return the bitmap
	 */
	public static Bitmap loadHintGlow(Context con) {
		String bmName = compact ? hintGlowUiName :hintGlowName;
		// The glow exceeds the card by one offset on each side: 100 x 151 with offsets 31 and 33
		// gives 162 x 217, drawn at 0,0 in onDraw.
		return loadBitmapSized(con, bmName, cardWidth + offsetX * 2, cardHeight + offsetY * 2);
	}
	/**
	 * Gets the offset x.
	 *
	 * @return the offset x
	 */
	public static int getOffsetX() { return offsetX; }
	
	/**
	 * Load bitmap.
	 *
	 * @param bmName the bm name
	 * @return the bitmap
	 */
	public static Bitmap loadBitmap(Context con, String bmName) {
		return loadBitmapSized(con, bmName, cardWidth, cardHeight);
	}
	
	
	
	public static Bitmap loadBitmapSized(Context con, String resName, int w, int h) {
		final Bitmap result = BitmapCache.getInstance(con).getBitmap(resName, w, h);
		return result;
	}

	/**
	 * Set the card back image.
	 *
	 * @param con the con
	 * @param imageName the image name
	 * @param ins the ins
	 */
	public static void setBackImage(Context con, String imageName, InputStream ins)
	{
		backImageName = imageName;
		// Preloads into the back cache only once a card size is set; ins is not read.
		if (cardWidth > 0 && cardHeight > 0) CardBackBitmapCache.getInstance(con).getBitmap(backImageName, cardWidth, cardHeight);
	}

	/**
	 * Sets the card height.
	 *
	 * @param h the new card height
	 */
	public static void set_h(int h) { cardHeight = h; }

	/**
	 * Sets the card width.
	 *
	 * @param w the new card width
	 */
	public static void set_w(int w) { cardWidth = w; }

	/**
	 * Animate flip inverse.
	 */
	public void animateFlipInverse()
	{
		// Same shape as flipAnimated, but its callbacks set face-up in the opposite order, no
		// listener is added, and the value passed to setDuration is a fixed 75.
		AnimatorSet as = new AnimatorSet();

		ObjectAnimator a1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
		a1.setInterpolator(accelerator);
		a1.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				CardView.this.card.setFaceUp(true);
				invalidate();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				CardView.this.card.setFaceUp(false);
				invalidate();
			}
			
		});
		ValueAnimator a2 = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f);
		a2.setInterpolator(decelerator);

		as.playSequentially(a1, a2);
		as.setDuration(75L);
		as.start();
	}

	/**
	 * Flip.
	 */
	public void flip() { flipAnimated(null); }

	/**
	 * Flip animated.
	 *
	 * @param listener the listener
	 */
	public void flipAnimated(AnimatorListenerAdapter listener)
	{
		AnimatorSet as = new AnimatorSet();

		// a1 squeezes scaleX from 1 to 0 and a2 restores it from 0 to 1; the face-up flag is
		// switched only in a1's callbacks, so the face swap falls on the collapsing half.
		ObjectAnimator a1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f);
		a1.setInterpolator(accelerator);
		a1.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				CardView.this.card.setFaceUp(false);
				invalidate();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				CardView.this.card.setFaceUp(true);
				invalidate();
			}
			
		});

		ValueAnimator a2 = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f);
		a2.setInterpolator(decelerator);

		as.playSequentially(a1, a2);
		// Half the base duration by shift: 300 becomes 150.
		as.setDuration(DeviceInfo.getBaseDuration() >> 1);
		if (listener != null) as.addListener(listener);
		as.start();
	}

	/**
	 * Load back image.
	 *
	 * @return the bitmap
	 */
	public Bitmap loadBackImage()
	{		
		return CardBackBitmapCache.getInstance(getContext()).getBitmap(CardView.backImageName, cardWidth, cardHeight);
		
	}

	/**
	 * Load gray image.
	 *
	 * @return the bitmap
	 */
	public Bitmap loadGrayImage(Context con) 
	{ 
		// Uses black3 unless not compact and the resource name ends in "4"; needs a non-null card.
		return loadBitmap(con, compact || !card.getResourceName().endsWith("4") ? black3ImageName : black4ImageName); 
	}

	/**
	 * Gets the card.
	 *
	 * @return the card
	 */
	public Card getCard() { return card; }

	/**
	 * Gets the card bitmap.
	 *
	 * @return the card bitmap
	 */
	public Bitmap getCardBitmap()
	{
		return (card == null) ? loadCardImage(emptyImageName) : loadCardImage(card.getResourceName());
	}
	
	/**
	 * Load empty image.
	 *
	 * @return the bitmap
	 */
	public Bitmap loadEmptyImage()
	{
		if (emptyImage == null || emptyImage.isRecycled()) emptyImage = loadCardImage(emptyImageName);
		return emptyImage;
	}

	/**
	 * Load foundation image.
	 *
	 * @return the bitmap
	 */
	public Bitmap loadFoundationImage()
	{
		if (foundationImage == null || foundationImage.isRecycled()) foundationImage = loadCardImage(foundationImageName);
		return foundationImage;
	}

	/**
	 * Checks if is gray.
	 *
	 * @return true, if is gray
	 */
	public boolean isGray() { return gray; }

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Hidden views skip everything, including super.onDraw.
		if (!drawCard) return;

		super.onDraw(canvas);
		// faceImage is only checked, never drawn: a missing or recycled one suppresses the whole
		// card.
		if (faceImage == null ||
				faceImage.isRecycled()) return;
		if (card != null && card.isSelected()) {
			// paint exists only for views built with a non-null card.
			if (paint != null) {
				paint.setAlpha(glowAlpha);
			}
			canvas.drawBitmap(loadHintGlow(getContext()), 0, 0, paint);
		}
		
		if (card != null && !card.isFaceUp()) {
			// A selected face-down card shows only the glow; shadow and back are drawn only when
			// it is not selected.
			if(!card.isSelected()){
					drawShadow(canvas);
					canvas.drawBitmap(loadBackImage(), 0, 0, null);
				}

		} else {
			
			// The save here and the restore below test the same condition, so the canvas stack
			// stays balanced.
			if(card != null && card.isSelected()){
				// Shift the selected card inside the larger hint glow
               	canvas.save();
               	canvas.getClipBounds(clipRect);
				canvas.translate(offsetX, offsetY);
			}
			
			drawShadow(canvas);

			// Fetched on every draw; a null card draws its place's image.
			Bitmap bm = (card != null) ? getCardBitmap()
					: loadCardImage(slotType == Card.CardType.TYPE_STOCK ? stockImageName
					: slotType == Card.CardType.TYPE_FOUNDATION ? foundationImageName : emptyImageName);
			
			canvas.drawBitmap(bm, 0, 0, null);
			
			// Gray-out
			if (gray) { canvas.drawBitmap(loadGrayImage(getContext()), 0, 0, null); }
			
			if(card != null && card.isSelected()){
				// Restore clip
				canvas.restore();
			}
		}
	}

	/**
	 * (non-Javadoc).
	 *
	 * @param changed the changed
	 * @param left the left
	 * @param top the top
	 * @param right the right
	 * @param bottom the bottom
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Load card image.
	 *
	 * @param name the name
	 * @return the bitmap
	 */
	public Bitmap loadCardImage(String name)
	{
		
		return loadBitmap(getContext(), name);
	}
	
	/**
	 * WARNING Does not checking the resource exist or not
	 * 
	 * @param card 
	 */
	public void preloadCard(final Card card) {
		loadCardImage(card.getResourceName());
	}

	/* (non-Javadoc)
	 * @see android.view.View#postInvalidate()
	 */
	@Override
	public void postInvalidate() { 
		super.postInvalidate();
	}

	/**
	 * Load stock image.
	 *
	 * @return the bitmap
	 */
	public Bitmap loadStockImage()
	{
		if (stockImage == null || stockImage.isRecycled()) stockImage = loadCardImage(stockImageName);
		return stockImage;
	}

	/**
	 * @param _drawCard
	 *            the drawCard to set
	 */
	public void setDrawCard(boolean _drawCard) {
		drawCard = _drawCard;
		invalidate();
	}

	/**
	 * Set the empty image resource name.
	 *
	 * @param name the new empty image
	 */
	public void setEmptyImage(String name)
	{
		// Compares references, so an equal name in a different String object still reloads. The
		// bitmap is static and shared by all views; the lazy loaders reload it when they find it
		// recycled.
		if (emptyImageName != name)
		{
			emptyImageName = name;
			emptyImage = loadCardImage(name);
		}
	}

	/**
	 * Sets the foundation image.
	 *
	 * @param name the new foundation image
	 */
	public void setFoundationImage(String name)
	{
		// Same reference test as setEmptyImage.
		if (foundationImageName != name)
		{
			foundationImageName = name;
			foundationImage = loadCardImage(name);
		}
	}

	/**
	 * @param glowAlpha the glowAlpha to set
	 */
	public void setGlowAlpha(float glowAlpha) {
		// Expects 0 to 1: 0.5 becomes alpha 127. Used only for a selected card's glow.
		this.glowAlpha = (int)(glowAlpha * 255);
		invalidate();
	}

	/**
	 * Sets the gray.
	 *
	 * @param gray the new gray
	 */
	public void setGray(boolean gray) { this.gray = gray; }

	/**
	 * Sets the new card.
	 *
	 * @param card the new new card
	 */
	public void setNewCard(Card card) 
	{
		this.card = card;
	}

	/**
	 * Set the stock image resource name.
	 *
	 * @param name the new stock image
	 */
	public void setStockImage(String name)
	{
		// Same reference test as setEmptyImage.
		if (stockImageName != name)
		{
			stockImageName = name;
			stockImage = loadCardImage(name);
		}
	}

	/**
	 * Instantiates a new card view.
	 *
	 * @param cardType the card type
	 * @param x the x
	 * @param y the y
	 * @param w the w
	 * @param h the h
	 */
	public CardView(Card.CardType cardType, float x, float y, float w, float h, Context context)
	{
		super(context);
		slotType = cardType;

		// This constructor sets neither compact nor the offsets, does not call layout, and leaves
		// card and paint null.
		if (cardType == Card.CardType.TYPE_EMPTY) faceImage = loadEmptyImage();
		else if (cardType == Card.CardType.TYPE_STOCK) faceImage = loadStockImage();
		else if (cardType == Card.CardType.TYPE_FOUNDATION) faceImage = loadFoundationImage();
		else {
			faceImage = loadEmptyImage();
			Logger2.log("empty: " + cardType);
		}

		int iw = (int) w;
		int ih = (int) h;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iw, ih);
		params.gravity = 6;
		setLayoutParams(params);

		clipRect = new Rect();
		gray = false;
	}
}
