/*
 * Turns card bitmaps into sprites and plays them in three stages of 2000, 1000 and 1500 ms: all
 * sprites sweep round one large circle about the layer's centre, each of four id groups (1–13,
 * 14–26, 27–39, 40–52) then gathers at a corner of a square around that centre, and each group
 * finally circles through its corner. Every stage works on Particle lists built from the sprite
 * lists, whose fraction sets how far a particle gets before the rest catch up. Positions pass
 * between stages only through the sprites' offsets.
 */
package app.bralefen.effect;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.misc.ViewAnimatorRes;
import graphics.math.PathSampler;
import graphics.math.VectorMath;

public class FlopAnimator
{
    ElementLayer view;



    /**
     * Every sprite from the last createAnimation, which the layer also draws; the quadrant lists
     * hold the id-grouped subsets, and the ring and gather lists hold their particles.
     */
    List elements=new ArrayList();
    List quadrant1=new ArrayList();
    List quadrant2=new ArrayList();
    List quadrant3=new ArrayList();
    List quadrant4=new ArrayList();

    List gatherGroup=new ArrayList();
    List ring1=new ArrayList();
    List ring2=new ArrayList();
    List ring3=new ArrayList();
    List ring4=new ArrayList();




    public void clearAll()
    {
        elements.clear();
        quadrant1.clear();
        quadrant2.clear();
        quadrant3.clear();
        quadrant4.clear();

        gatherGroup.clear();
        ring1.clear();
        ring2.clear();
        ring3.clear();
        ring4.clear();
    }


    public ValueAnimator animateToPoint(final  List<Particle> particles, final PointF to, long time)
    {
        ValueAnimator animator=ValueAnimator.ofFloat(0, 2)
                .setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean firstUpdate=true;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Start points are read at the first frame, not when the animator is built,
                // because the previous stage in the sequence only leaves the sprites in place once
                // it has run.
                if (firstUpdate)
                {
                    for (int i=0;i<particles.size();i++)
                    {
                        Particle particle=particles.get(i);
                        particle.updateTarget();
                    }
                    firstUpdate=false;
                }



                float value= (float) animation.getAnimatedValue();

                // First half: a particle covers fraction·value of the way, so with four particles
                // at value 1 they sit at 25, 50, 75 and 100 percent.
                if (value<=1.0f)
                {
                    for (int i=0;i<particles.size();i++) {
                        Particle particle = particles.get(i);
                        BitmapSprite element = particle.element;
                        element.offset.x = VectorMath.lerp(particle.currentX, to.x, particle.fraction * value) - element.center.x;
                        element.offset.y = VectorMath.lerp(particle.currentY, to.y, particle.fraction * value) - element.center.y;
                    }
                }
                else
                {
                    // Second half: fraction plus the shifted value, clamped to 1, so at 1.5 those
                    // reach 75, 100, 100 and 100 percent and all arrive by 2; at exactly 1 both
                    // halves agree, so there is no jump.
                    value=value-1.0f;
                    for (int i=0;i<particles.size();i++)
                    {
                        Particle particle=particles.get(i);
                        BitmapSprite element=particle.element;
                        float fraction= VectorMath.clamp01(particle.fraction + value);
                        element.offset.x=VectorMath.lerp(particle.currentX,to.x,fraction)-element.center.x;
                        element.offset.y=VectorMath.lerp(particle.currentY,to.y,fraction)-element.center.y;
                    }
                }
                view.invalidate();
            }


        });
        return animator;
    }

    /**
     * Clears result, then gives the i-th sprite the fraction (i+1)/n; four sprites get 0.25, 0.5,
     * 0.75 and 1, and an empty list yields no particles.
     */
    void buildParticles(List<BitmapSprite> elements, List<Particle> result)
    {
        result.clear();
        for (int i=0;i<elements.size();i++)
        {
            Particle particle=new Particle();
            particle.fraction=((float)(i+1))/(float)elements.size();
            particle.element=elements.get(i);
            result.add(particle);
        }
    }

    public AnimatorSet createAnimation(List cards)
    {
        elements.clear();
        quadrant1.clear();
        quadrant2.clear();
        quadrant3.clear();
        quadrant4.clear();

        for (int i=0;i<cards.size();i++)
        {
            IInforViewWrapper card=(IInforViewWrapper)cards.get(i);
            BitmapSprite element=new BitmapSprite();
            element.setBitmap(card.getBitmap());
            elements.add(element);

            int id=card.getId();
            // Ids outside 1–52 go only into elements, so those sprites join the first stage but
            // stay wherever it leaves them.
            if (0<id && id<=13) quadrant1.add(element);
            if (13<id && id<=26) quadrant2.add(element);
            if (26<id && id<=39) quadrant3.add(element);
            if (39<id && id<=52) quadrant4.add(element);
        }

        AnimatorSet allSequenceAnimator=new AnimatorSet();



        // The layer draws the new sprites from here on; their offsets stay zero, drawing them at
        // the top-left, until the first stage updates.
        view.setElements(elements);
        buildParticles(elements,gatherGroup);

        buildParticles(quadrant1,ring1);
        buildParticles(quadrant2,ring2);
        buildParticles(quadrant3,ring3);
        buildParticles(quadrant4,ring4);

        PointF ps=new PointF(view.getWidth()/2.0f,view.getHeight()/2.0f);
        // For a 1000×600 layer: centre (500, 300), r = 180 and quadrantRadius = 90, so pa to pd
        // are (410, 210), (590, 210), (590, 390) and (410, 390).
        float r=Math.min(view.getWidth(),view.getHeight())*0.3f;
        float quadrantRadius=r/2;

        AnimatorSet aggregateAnimator=new AnimatorSet();

        PointF pa=new PointF(ps.x-quadrantRadius,ps.y-quadrantRadius);
        PointF pb=new PointF(ps.x+quadrantRadius,ps.y-quadrantRadius);
        PointF pc=new PointF(ps.x+quadrantRadius,ps.y+quadrantRadius);
        PointF pd=new PointF(ps.x-quadrantRadius,ps.y+quadrantRadius);
        aggregateAnimator.playTogether(
                animateToPoint(ring1,pa,1000),
                animateToPoint(ring2,pb,1000),
                animateToPoint(ring3,pc,1000),
                animateToPoint(ring4,pd,1000));

        AnimatorSet moving=new AnimatorSet();
        // Each small circle is centred quadrantRadius below its corner point, so the point where a
        // group gathered lies on the circle it then travels.
        moving.playTogether(
                createCircleAnimation(ring1,quadrantRadius,new PointF(pa.x,pa.y+quadrantRadius),1500),
                createCircleAnimation(ring2,quadrantRadius,new PointF(pb.x,pb.y+quadrantRadius),1500),
                createCircleAnimation(ring3,quadrantRadius,new PointF(pc.x,pc.y+quadrantRadius),1500),
                createCircleAnimation(ring4,quadrantRadius,new PointF(pd.x,pd.y+quadrantRadius),1500)

        );


        allSequenceAnimator.playSequentially(
                createCircleAnimation(gatherGroup,r,ps,2000),
                aggregateAnimator,
                moving

        );

        return allSequenceAnimator;
    }


    public ValueAnimator createCircleAnimation(final List<Particle> particles, float r, PointF ps, long time)
    {
        Path path=new Path();
        // Rotating the circle by -90 degrees about its centre moves the point where the path's
        // length starts a quarter turn round.
        path.addCircle(ps.x,ps.y,r, Path.Direction.CW);
        Matrix matrix=new Matrix();
        matrix.postRotate(-90,ps.x,ps.y);
        path.transform(matrix);


        final PathMeasure measure=new PathMeasure(path,false);
        ValueAnimator animator=ValueAnimator.ofFloat(0, 2)
                .setDuration(time);
        animator.setInterpolator(ViewAnimatorRes.linear);

        final PathSampler.PathSampleCallback callback=new PathSampler.PathSampleCallback()
        {
            @Override
            public void onPathSample(int index, float[] position, float[] tangent, double radians, double degrees) {
                BitmapSprite sprite=particles.get(index).element;
                sprite.offset.x=position[0]-sprite.center.x;
                sprite.offset.y=position[1]-sprite.center.y;
                // Rotation takes the degrees the sampler reports and is kept through later stages,
                // since animateToPoint never changes it.
                sprite.rotation.z= (float) degrees;
            }
        };


        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value= (float) animation.getAnimatedValue();
                // First half: particles move fraction·value of the length, ending evenly spaced
                // with the last one at the full length.
                if (value<=1.0f)
                {
                    for (int i=0;i<particles.size();i++) {
                        float fraction = particles.get(i).fraction;
                        PathSampler.samplePath(measure, fraction * measure.getLength() * value, callback, i);
                    }
                }
                else
                {
                    // Second half: the ones behind catch up, e.g. 0.25 + 0.5 = 0.75, and all end
                    // at the full length, which is one shared point.
                    value=value-1.0f;
                    for (int i=0;i<particles.size();i++) {
                        float fraction = particles.get(i).fraction;
                        fraction= VectorMath.clamp01(fraction+value);
                        PathSampler.samplePath(measure, fraction * measure.getLength(), callback, i);
                    }
                }
                view.invalidate();
            }
        });
        return animator;
    }

    static class Particle
    {
        float fraction;
        float currentX;
        float currentY;
        BitmapSprite element;

        /**
         * Records the sprite's drawn centre, center plus offset, as the point animateToPoint
         * interpolates from.
         */
        public void updateTarget()
        {
            PointF position=element.center;
            currentX=position.x+element.offset.x;
            currentY=position.y+element.offset.y;
        }

    }


    /**
     * Must be set before createAnimation, which reads the layer's size and hands it the sprites.
     */
    public void setView(ElementLayer view) {
        this.view = view;
    }


}
