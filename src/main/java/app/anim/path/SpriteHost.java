package app.anim.path;

import java.util.List;

import app.bralefen.effect.BitmapSprite;

/**
 * The surface the path and scatter animators draw their sprites on: its area size, the sprites it
 * draws, and a redraw request.
 */
public interface SpriteHost {
    float getAreaWidth();

    float getAreaHeight();

    void setSprites(List<BitmapSprite> sprites);

    void refresh();
}
