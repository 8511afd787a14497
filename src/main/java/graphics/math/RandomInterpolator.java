/*
 * Picks a random float between two bounds by lerping with nextFloat, which lies in [0, 1).
 */
package graphics.math;

import java.util.Random;

public class RandomInterpolator {
    public Random random;

    public RandomInterpolator(Random random) {
        this.random = random;
    }

    public float randomBetween(float a, float b) {
        return VectorMath.lerp(a, b, this.random.nextFloat());
    }
}
