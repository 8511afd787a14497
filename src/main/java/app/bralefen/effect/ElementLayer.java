/*
 * Renders a list of BitmapSprites as a RenderView component, and serves as a SpriteHost by
 * reporting its width and height, taking a sprite list and redrawing on refresh.
 */
package app.bralefen.effect;

import android.graphics.Canvas;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

import app.anim.path.SpriteHost;

public class ElementLayer extends RenderView.BaseViewComponent implements SpriteHost {
    /**
     * Held by reference, so sprites moved by the animators are drawn as they change; list order is
     * draw order, with later sprites on top.
     */
    List<BitmapSprite> elements;

    @Override
    public void render(Canvas canvas) {
        if (elements!=null && elements.size()!=0)
        {
            for (BitmapSprite sprite:elements)
            {
                sprite.draw(canvas);
            }
        }
    }



    public void setElements(List<BitmapSprite> elements) {
        this.elements = elements;
    }

    @Override
    public float getAreaWidth() {
        return getWidth();
    }

    @Override
    public float getAreaHeight() {
        return getHeight();
    }

    @Override
    public void setSprites(List<BitmapSprite> sprites) {
        setElements(sprites);
    }

    @Override
    public void refresh() {
        invalidate();
    }
}
