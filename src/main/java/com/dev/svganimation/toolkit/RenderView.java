package com.dev.svganimation.toolkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the SVG win animations draw on: it draws its one view component, which an animation
 * sets and then asks to redraw on every frame.
 */
public class RenderView extends View {

    /**
     * What an animation sees of the surface it draws on: its size and a redraw request.
     */
    public interface IViewComponent {
        void invalidate();

        int getWidth();

        int getHeight();
    }

    /**
     * A drawing component of a RenderView. An animation may set a canvas matrix on it, which the
     * component applies where its drawing needs it (null: none).
     */
    public abstract static class BaseViewComponent implements IViewComponent {
        private RenderView host;
        protected Matrix canvasMatrix;

        public abstract void render(Canvas canvas);

        /** Forgets what was drawn; nothing by default. */
        public void clear() {
        }

        /** Leaves the host view. */
        public void destroy() {
            host = null;
        }

        public void setCanvasMatrix(Matrix matrix) {
            canvasMatrix = matrix;
        }

        @Override
        public void invalidate() {
            if (host != null) {
                host.invalidate();
            }
        }

        @Override
        public int getWidth() {
            return host == null ? 0 : host.getWidth();
        }

        @Override
        public int getHeight() {
            return host == null ? 0 : host.getHeight();
        }
    }

    private BaseViewComponent viewComponent;

    public RenderView(Context context) {
        super(context);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The component drawn from now on, in place of the one before.
     */
    public void setViewComponent(BaseViewComponent component) {
        if (viewComponent != null && viewComponent != component) {
            viewComponent.destroy();
        }
        viewComponent = component;
        component.host = this;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewComponent != null) {
            viewComponent.render(canvas);
        }
    }
}
