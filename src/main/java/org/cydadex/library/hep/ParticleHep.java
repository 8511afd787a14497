/*
 * Fires a short burst of suit-icon particles from a view with the Leonids ParticleSystem library.
 * liz picks a large or small drawable for the suit, builds four systems with different angle
 * ranges, and emits each from a different edge of the view. The ps1 to ps4 fields are reassigned
 * on every call, so they hold only the latest burst.
 */
package org.cydadex.library.hep;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.R;

public class ParticleHep {
    private static final float MIN_SPEED = .01f;
    private static final float MAX_SPEED = 0.04f;
    private static final int MAX_PARTICLE = 2;
    private static final int NUM_PARTICLE = 2;

    private static final int MIN_ROTATION = 0;
    private static final int MAX_ROTATION = 360;
    private static final int MIN_ANGLE = 0;
    private static final int MAX_ANGLE = 90;

    public static final int TIME_LIVE = 1400;
    public static final int TIME_FADE_OUT = 100;




    /**
     * Suit codes accepted by liz; any other value leaves the image id at 0.
     */
    public static final int CLUBS = 0;
    public static final int DIAMONDS = 1;
    public static final int HEARTS = 2;
    public static final int SPADES = 3;

    Activity mActivity;

    int phoneRedImage = R.drawable.aixin_25;
    int padRedImage = R.drawable.aixin_40;

    int phoneBlackImage = R.drawable.heitao_25;
    int padBlackImage = R.drawable.heitao_40;



    ParticleSystem ps1;
    ParticleSystem ps2;
    ParticleSystem ps3;
    ParticleSystem ps4;





    /**
     * 发射粒子
     */
    public void liz(Activity activity, View v, boolean center, int suit) {
        // Centered bursts use the _40 drawables and others use the _25 ones.
        int image = 0x0;
        if(center) {
            if(suit == CLUBS) {
                image = R.drawable.meihua_40;
            } else if(suit == DIAMONDS) {
                image = R.drawable.fang_40;
            } else if(suit == HEARTS) {
                image = R.drawable.aixin_40;
            } else if(suit == SPADES) {
                image = R.drawable.heitao_40;
            }
        } else  {
            if(suit == CLUBS) {
                image = R.drawable.meihua_25;
            } else if(suit == DIAMONDS) {
                image = R.drawable.fang_25;
            } else if(suit == HEARTS) {
                image = R.drawable.aixin_25;
            } else if(suit == SPADES) {
                image = R.drawable.heitao_25;
            }
        }



        List<ParticleSystem> list = new ArrayList<ParticleSystem>();

        // Example: a centered burst lives 1400 ms, and an off-center one lives 700 ms for both
        // particle lifetime and emitting time.
        int liveTime = TIME_LIVE;
        if(!center) {
            liveTime = TIME_LIVE / 2;
        }

        // Each system holds at most NUM_PARTICLE, that is 2, particles, with the chosen image and
        // lifetime.
        ps1 = new ParticleSystem(activity, NUM_PARTICLE, image, (long)liveTime);
        ps2 = new ParticleSystem(activity, NUM_PARTICLE, image, (long)liveTime);
        ps3 = new ParticleSystem(activity, NUM_PARTICLE, image, (long)liveTime);
        ps4 = new ParticleSystem(activity, NUM_PARTICLE, image, (long)liveTime);

        // Speed and angle ranges are in degrees, with each of the four systems given its own
        // 180-degree span.
        ps1.setSpeedModuleAndAngleRange(MIN_SPEED, MAX_SPEED, 180, 360);
        ps2.setSpeedModuleAndAngleRange(MIN_SPEED, MAX_SPEED, 90, 270);
        ps3.setSpeedModuleAndAngleRange(MIN_SPEED, MAX_SPEED, 270, 90);
        ps4.setSpeedModuleAndAngleRange(MIN_SPEED, MAX_SPEED, 0, 180);

        list.add(ps1);
        list.add(ps2);
        list.add(ps3);
        list.add(ps4);
        for (ParticleSystem ps : list) {
            // Rotation is set with literal bounds, not MIN_ROTATION and MAX_ROTATION, and every
            // system fades its particles over TIME_FADE_OUT ms.
            ps.setInitialRotationRange(0, 360);
            ps.setFadeOut(TIME_FADE_OUT);
        }

        // Each system emits MAX_PARTICLE particles per second from one edge of v (top, left,
        // right, bottom) for liveTime ms.
        ps1.emitWithGravity(v, Gravity.TOP,  MAX_PARTICLE, liveTime);
        ps2.emitWithGravity(v, Gravity.LEFT, MAX_PARTICLE, liveTime);
        ps3.emitWithGravity(v, Gravity.RIGHT, MAX_PARTICLE, liveTime);
        ps4.emitWithGravity(v, Gravity.BOTTOM, MAX_PARTICLE, liveTime);



    }
}
