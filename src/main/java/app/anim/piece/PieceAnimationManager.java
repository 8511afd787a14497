/*
 * Builds pieces by pairing elements with images of matching id and hands them to the viewport.
 * From AnimationSettings it assembles an enter, a loop and an exit animator to play one after
 * another. Enter and exit use MovementAnimator or EffectAnimator, the RandomMove loop uses
 * PieceMotion, and all three share the viewport set in setViewport. Pieces are rebuilt whenever
 * images or elements change, once both lists are present. The viewport must be set before that,
 * and the area before buildAnimatorSet.
 */
package app.anim.piece;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.anim.PieceMotion;
import app.anim.common.AnimCommon;
import app.anim.data.PieceImage;
import app.anim.util.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieceAnimationManager {

    PieceHost viewport;

    /**
     * Maps each element to the first image whose id matches its b(); it is refilled on every
     * rebuildPieces.
     */
    Map<com.caverock.androidsvg.h_2.a, PieceImage> elementImageMap = new HashMap<>();
    List<com.caverock.androidsvg.h_2.a> elements;
    List<PieceImage> images;
    List<Piece> pieces = new ArrayList<>();

    MovementAnimator pieceBuilder = new MovementAnimator();
    EffectAnimator pathBuilder = new EffectAnimator();
    PieceMotion pieceMotion = new PieceMotion();

    RectF area;

    private List<Animator> runningAnimators = new ArrayList<>();

    /**
     * 构建动画集合
     */
    public AnimatorSet buildAnimatorSet(AnimationSettings settings) {
        ValueAnimator enter = null;
        Animator loop = null;
        ValueAnimator exit = null;
        // Points 10% above and below the area; an area height of 1000 gives -100 and 1100.
        float topOffset = -area.height() * 0.1F, bottomOffset = area.height() * 1.1F;
        switch (settings.enterType) {
            case AllAroundToCenter:
                // Every enter case first moves all pieces away by the area's larger side before
                // its animator takes over.
                setPieceOffsets(pieces, area);
                List<Movement> movements = pieceBuilder.buildMovements(this.pieces, settings.svg);
                enter = pieceBuilder.createGatherAnimator(movements, settings.enterDuration);
                break;
            case FallDownUpMakeUp:
                setPieceOffsets(pieces, area);
                PointF top = new PointF(area.centerX(), topOffset);
                PointF bottom = new PointF(area.centerX(), bottomOffset);
                // The fall and raise enters both receive the point below the area first, then the
                // one above.
                enter = pathBuilder.createFallMakeUp(pieces, bottom, top, settings.enterDuration);
                break;
            case RaiseDownUpMakeUp:
                setPieceOffsets(pieces, area);
                PointF top1 = new PointF(area.centerX(), topOffset);
                PointF bottom2 = new PointF(area.centerX(), bottomOffset);
                enter = pathBuilder.createRaiseMakeUp(pieces, bottom2, top1, settings.enterDuration);
                break;
        }
        switch (settings.loopType) {
            case Breath:
                // Breath gets 30% of the shorter side and 3 as its last argument.
                float minArea = Math.min(area.width(), area.height()) * 0.3F;
                loop = pathBuilder.createBreath(pieces, area, minArea, settings.loopDuration, 3);
                break;
            case RotateX:
                PointF top2 = new PointF(area.centerX(), topOffset);
                PointF bottom3 = new PointF(area.centerX(), bottomOffset);
                loop = pathBuilder.createRotateX(pieces, top2, bottom3, settings.loopDuration);
                break;
            case RotateY:
                PointF left = new PointF(0, area.centerY());
                PointF right = new PointF(area.width(), area.centerY());
                loop = pathBuilder.createRotateY(pieces, left, right, settings.loopDuration);
                break;
            case RotateZ:
                PointF left1 = new PointF(0, area.centerY());
                PointF right1 = new PointF(area.width(), area.centerY());
                loop = pathBuilder.createRotateZ(pieces, left1, right1, settings.loopDuration);
                break;
            case RandomMove:
                // Builds a closed random polyline with four points, each within half of 0.8 * the
                // shorter side around the origin. A 1000x800 area keeps points within ±320, and
                // the path returns to (0,0), so the loop ends where it starts.
                float min = Math.min(area.width(), area.height()) * 0.8F;
                Path path = new Path();
                int randomPoints = 4;
                path.moveTo(0, 0);
                for (int i = 0; i < randomPoints; i++) {
                    path.lineTo(
                            MathUtils.lerp(-0.5F, 0.5F, AnimCommon.random.nextFloat()) * min,
                            MathUtils.lerp(-0.5F, 0.5F, AnimCommon.random.nextFloat()) * min);
                }
                path.lineTo(0, 0);
                loop = pieceMotion.createAnimator(path);
                loop.setDuration(settings.loopDuration);
                break;
        }

        switch (settings.exitType) {
            case CenterToAllAround:
                List<Movement> movements1 = pieceBuilder.buildMovements(this.pieces, settings.svg);
                exit = pieceBuilder.createScatterAnimator(movements1, settings.exitDuration);
                break;
            case RaiseDisappear:
                PointF top3 = new PointF(area.centerX(), bottomOffset);
                PointF bottom4 = new PointF(area.centerX(), topOffset);
                exit = pathBuilder.createRaiseDisappear(pieces, top3, bottom4, settings.exitDuration);
                break;
            case FallDisappear:
                PointF top4 = new PointF(area.centerX(), bottomOffset);
                PointF bottom5 = new PointF(area.centerX(), topOffset);
                exit = pathBuilder.createFallDisappear(pieces, top4, bottom5, settings.exitDuration);
                break;
        }

        AnimatorSet set = new AnimatorSet();
        // runningAnimators is reused: each build clears it and adds only the non-null animators,
        // which play in enter, loop, exit order. A null enterType, loopType or exitType throws at
        // its switch.
        runningAnimators.clear();
        if (enter != null) {
            runningAnimators.add(enter);
        }
        if (loop != null) {
            runningAnimators.add(loop);
        }
        if (exit != null) {
            runningAnimators.add(exit);
        }
        set.playSequentially(runningAnimators);
        return set;
    }

    /**
     * 设置图片集合
     */
    public void setImages(List<PieceImage> images) {
        this.images = images;
        rebuildPieces();
    }

    /**
     * 更新中心位置
     */
    public void updateCenter() {
        // Passes the full area size as center to both builders, but half of it to pieceMotion.
        PointF center = new PointF(viewport.getAreaWidth(), viewport.getAreaHeight());
        pieceBuilder.setSize(center);
        pathBuilder.setSize(center);
        pieceMotion.setCenter(center.x / 2, center.y / 2);
    }

    /**
     * 重新构建
     */
    public void rebuildPieces() {
        // Does nothing until both lists are set; viewport must already be set, since its size
        // becomes every piece's origin.
        if (images == null) return;
        if (elements == null) return;
        elementImageMap.clear();
        for (int i = 0; i < elements.size(); i++) {
            com.caverock.androidsvg.h_2.a element = elements.get(i);
            for (PieceImage image : images) {
                // break keeps the first image with a matching id when several images share that
                // id.
                if (element.b() == image.getId()) {
                    elementImageMap.put(element, image);
                    break;
                }
            }
        }
        this.pieces.clear();
        PointF center = new PointF(viewport.getAreaWidth(), viewport.getAreaHeight());
        for (int j = 0; j < elements.size(); j++) {
            com.caverock.androidsvg.h_2.a element = elements.get(j);
            // Null when no image matched this element; no piece is added for it.
            PieceImage image = elementImageMap.get(element);
            if (image == null) continue;
            Piece piece = new Piece();
            piece.setOrigin(center);
            piece.element = element;
            piece.image = image;
            pieces.add(piece);
        }
        // viewport receives this same list object, which reset later clears.
        viewport.setPieces(this.pieces);
    }

    /**
     * 设置视区
     */
    public void setViewport(PieceHost host) {
        this.viewport = host;
        pathBuilder.setHost(viewport);
        pieceBuilder.setHost(viewport);
        pieceMotion.setHost(host);
    }

    /**
     * 设置元素
     */
    public void setElements(List<com.caverock.androidsvg.h_2.a> elements) {
        this.elements = elements;
        rebuildPieces();
    }

    /**
     * 设置区域
     */
    public void setArea(RectF area) {
        this.area = area;
    }

    /**
     * 设置相对偏移
     */
    public void setPieceOffsets(List<Piece> pieces, RectF area) {
        // Sets each offset to (max,max); a 1080x1920 area gives (1920,1920), pushing pieces down
        // and right by the larger side.
        float max = Math.max(area.width(), area.height());
        for (Piece piece : pieces) {
            piece.offset.x = max;
            piece.offset.y = max;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears the piece list without touching elements or images; a later setImages or
        // setElements rebuilds it.
        this.pieces.clear();
        viewport.refresh();
    }
}
