/*
 * Runs the end-of-game card animations through one shared instance. init restores the editor's
 * material from a raw resource, hands the render view and the wrapper list to both animation
 * entries, and presets the path materials. play then wraps the given card views and sends the
 * chosen type to a shape, path, dirty-path or special animation, returning its AnimatorSet.
 * showViews toggles the wrapped cards, clear resets both entries and redraws, and destroy drops
 * the context that play passes on.
 */
package com.raldarel.spider.cardwinanimation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.RawRes;

import com.dev.svganimation.SvgAnimationEntry;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.dirtypath.DirtyPathMaterial;
import com.dev.svganimation.misc.ViewAnimatorRes;
import com.dev.svganimation.path.SvgPathAnimationMaterial;
import com.dev.svganimation.shape.SvgShapeAnimationMaterial;
import com.dev.svganimation.specialanimation.SpecialAnimationEntry;
import com.dev.svganimation.toolkit.AnimationEditor;
import com.dev.svganimation.toolkit.RenderView;
import com.raldarel.spider.R;
import app.spider.ui.CardView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cydadex.library.anim.AnimationHelper;

public class WinAnimationEntry {

    public static final int animation_count = 15;
    public static final WinAnimationEntry instance = new WinAnimationEntry();

    private Context context;
    private RenderView renderView;
    /**
     * Both entries receive this same list object in init. play clears and refills it rather than
     * replacing it, so it holds the views from the latest play call.
     */
    private List<IInforViewWrapper> wrappers = new ArrayList<>();
    private SvgShapeAnimationMaterial shapeMaterial = new SvgShapeAnimationMaterial();
    private SvgPathAnimationMaterial pathMterial = new SvgPathAnimationMaterial();
    private DirtyPathMaterial dirtyPathMaterial = new DirtyPathMaterial();
    private SvgAnimationEntry svgAnimationEntry = new SvgAnimationEntry();
    private SpecialAnimationEntry specialAnimationEntry = new SpecialAnimationEntry();
    /**
     * Only init sets this. Each init call starts it at true before setting it to false on failure.
     */
    private boolean initSuccess = true;

    /**
     * Puts each wrapper's image at slot getId()-1, with ids drawn from the shared 1..52 counter.
     * With the counter at 1 and 52 wrappers, wrapper i lands in slot i. Fewer wrappers leave the
     * tail slots null, and extra wrappers wrap round and overwrite the first slots.
     */
    private Bitmap[] allCardImgs() {
        Bitmap[] imgs = new Bitmap[52];
        for (int i = 0; i < wrappers.size(); i++) {
            IInforViewWrapper wrapper = wrappers.get(i);
            imgs[wrapper.getId() - 1] = wrapper.getContentImg();
        }
        return imgs;
    }

    private Bitmap randomPathBitmap() {
        int index = ViewAnimatorRes.random.nextInt(4) + 1;
        Bitmap[] lastCardImgs = new Bitmap[4];
        for (int i = 0; i < wrappers.size(); i++) {
            IInforViewWrapper item = wrappers.get(i);
            int j = item.getId();
            if (j == 13 || j == 13 + 13 || j == 26 + 13 || j == 52) {
                lastCardImgs[index - 1] = item.getContentImg();
            }
        }
        return lastCardImgs[index - 1];
    }

    public void clear() {
        svgAnimationEntry.clear();
        specialAnimationEntry.clear();
        // renderView stays null until init runs, and the redraw is skipped until then.
        if (renderView != null) {
            renderView.invalidate();
        }
    }

    public void destroy() {
        svgAnimationEntry.destroy();
        context = null;
    }

    public void init(Context context, RenderView renderView, @RawRes int rawRes_animation_material) {
        // The editor is set up before the null check, and renderView is stored even when init then
        // fails.
        AnimationEditor.init(context);
        this.renderView = renderView;
        initSuccess = true;
        try {
            if (renderView == null || context == null) {
                initSuccess = false;
                return;
            }
            // A failed read of the raw material only clears initSuccess, and the rest of init
            // still runs. Callers can detect the failure through isInitSuccess.
            AnimationEditor.instance.restoreFrom(context.getResources().openRawResource(rawRes_animation_material));
            AnimationEditor.instance.attachRes(context.getResources(), context.getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
            initSuccess = false;
        }

        this.context = context;

        svgAnimationEntry.setRenderView(renderView);
        specialAnimationEntry.setRenderView(renderView);
        svgAnimationEntry.setContextViews(wrappers);
        specialAnimationEntry.setContextViews(wrappers);

        pathMterial.svgId = R.raw.car_path;
        // The card path takes 2800 along the SVG path, then 800 for the ending that restores the
        // cards to their origin.
        pathMterial.pathDuration = 2800;
        pathMterial.endDuration = 800;
        pathMterial.endAnima = SvgPathAnimationMaterial.EndAnima.RestoreToOrigin;

        // These dirty-path values are only defaults, because each dirty-path case in play sets
        // type, svgId and duration again before playing.
        dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Doller;
        dirtyPathMaterial.svgId = R.raw.doller_path;
        dirtyPathMaterial.duration = 1600;
    }

    public AnimatorSet play(AnimationHelper.SvgAnimationType animationType, Collection<CardView> cardViews) {
        // The wrappers are rebuilt on every call, so images and visibility follow only the views
        // passed in this time.
        wrappers.clear();
        for (CardView cardView : cardViews) {
            InforViewWrapper infor = new InforViewWrapper();
            infor.setCardView(cardView);
            wrappers.add(infor);
        }

        switch (animationType) {
            case Butterfly:
                // The shape types map to fixed indexes 0 to 6 of the restored shape materials, so
                // the resource must hold at least seven of them.
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(0));
                return svgAnimationEntry.play(context, shapeMaterial);
            case Eiffel:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(1));
                return svgAnimationEntry.play(context, shapeMaterial);
            case Boat:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(2));
                return svgAnimationEntry.play(context, shapeMaterial);
            case MusicNotes:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(3));
                return svgAnimationEntry.play(context, shapeMaterial);
            case Banana:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(4));
                return svgAnimationEntry.play(context, shapeMaterial);
            case SnowFlower:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(5));
                return svgAnimationEntry.play(context, shapeMaterial);
            case Diamond:
                shapeMaterial.set(AnimationEditor.instance.shapeAnimationMaterials.get(6));
                return svgAnimationEntry.play(context, shapeMaterial);

            case CardPath:
                return svgAnimationEntry.play(context, pathMterial);
            case SwirlPath:
                // All three dirty-path cases pass a fresh 52-slot image array from allCardImgs,
                // built from the wrappers filled above.
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Swirl;
                dirtyPathMaterial.svgId = R.raw.swirl_path2;
                dirtyPathMaterial.duration = 1300;
                return svgAnimationEntry.play(context, dirtyPathMaterial, allCardImgs());
            case Pentagram:
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Pentagram;
                dirtyPathMaterial.svgId = R.raw.pentagram;
                dirtyPathMaterial.duration = 1800;
                return svgAnimationEntry.play(context, dirtyPathMaterial, allCardImgs());
            case DollarPath:
                dirtyPathMaterial.type = DirtyPathMaterial.AnimaType.Doller;
                dirtyPathMaterial.svgId = R.raw.doller_path;
                dirtyPathMaterial.duration = 1200;
                return svgAnimationEntry.play(context, dirtyPathMaterial, allCardImgs());

            case BallBounce:
                return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.BallBounce);
            case Flop:
                return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.Flop1);
            case WaveVertical:
                return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.WaveVertical);
            case FireWork:
                return specialAnimationEntry.play(context, SpecialAnimationEntry.Type.FireWork);
            // Any other type returns null, so callers must handle a missing AnimatorSet.
            default:
                return null;
        }
    }

    public void showViews(boolean show) {
        // INVISIBLE rather than GONE keeps the cards' layout space while they are hidden.
        int vis = show ? View.VISIBLE : View.INVISIBLE;
        for (IInforViewWrapper item : wrappers) {
            item.setVisibility(vis);
        }
    }

    public boolean decideUse(int threshold) {
        // Returns true when the draw lands in the top 15 values, assuming nextInt(bound) picks
        // from 0 to bound-1. For example, threshold 30 draws from 0..44 and returns true for
        // 30..44, a 15-in-45 chance. Threshold 0 always returns true.
        return ViewAnimatorRes.random.nextInt(threshold + 15) >= threshold;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

}
