package effects;

import com.raldarel.spider.R;

/**
 * The suit images of the particle bursts, by suit 0..3 (clubs, diamonds, hearts, spades): small
 * ones for the fast bursts, large ones for the slow bursts.
 */
public class ParticleDrawables {
    public static int fastDrawable0 = R.drawable.meihua_25;
    public static int fastDrawable1 = R.drawable.fang_25;
    public static int fastDrawable2 = R.drawable.aixin_25;
    public static int fastDrawable3 = R.drawable.heitao_25;
    public static int slowDrawable0 = R.drawable.meihua_40;
    public static int slowDrawable1 = R.drawable.fang_40;
    public static int slowDrawable2 = R.drawable.aixin_40;
    public static int slowDrawable3 = R.drawable.heitao_40;
}
