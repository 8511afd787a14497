/*
 * Holds the renderer, the animator factory and the path item list for a builder. clearItems
 * empties that same list, which the renderer also draws from.
 */
package svg.animation;

import java.util.ArrayList;
import java.util.List;

public abstract class PathAnimationHolder {
    SvgRenderer renderer;
    AnimatorFactory animatorFactory;
    List<BitmapPathItem> items = new ArrayList<>();

    public void clearItems() {
        items.clear();
    }

    public void setAnimatorFactory(AnimatorFactory animatorFactory) {
        this.animatorFactory = animatorFactory;
    }

    public void setRenderer(SvgRenderer renderer) {
        this.renderer = renderer;
    }
}
