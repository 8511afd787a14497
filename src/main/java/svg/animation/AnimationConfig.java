/*
 * Settings for one animation: style, SVG resource id, total path-drawing time and an effect list
 * that AnimationController overwrites.
 */
package svg.animation;

public class AnimationConfig {
    public enum Style {
        Swirl,
        Pentagram,
        Doller
    }

    public enum Effect {
        AlphaFade,
        RotateZ,
        RotateY,
        Breath
    }

    public Style style;
    public int resId;
    public long durationMillis;
    Effect[] effects;
}
