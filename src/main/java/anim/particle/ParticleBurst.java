/*
 * Plays a short particle burst around a view with the Leonids ParticleSystem. burst() picks a
 * ParticleDrawables resource from the speed flag and type, then builds four emitters of at most 2
 * particles each. It gives every emitter a speed and angle range, random initial rotation and
 * fade-out, and emits from the view's top, left, right and bottom edges. The four emitter fields
 * are overwritten on each call, so they only hold the latest burst.
 */
package anim.particle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.plattysoft.leonids.ParticleSystem;

import effects.ParticleDrawables;

import java.util.ArrayList;
import java.util.List;

public class ParticleBurst {
	ParticleSystem leftEmitter;
	
	ParticleSystem downEmitter;
	
	ParticleSystem rightEmitter;
	
	ParticleSystem upEmitter;
	
	int valueE = ParticleDrawables.fastDrawable2;
	
	int valueF = ParticleDrawables.slowDrawable2;
	
	int valueG = ParticleDrawables.fastDrawable3;
	
	int valueH = ParticleDrawables.slowDrawable3;
	
	public void burst(Activity activity, View view, boolean slowly, int type) {
		int callResult = 0;
		// slowly chooses the slow drawable set and type 0 to 3 selects one drawable within it.
		if (slowly) {
			if (type == 0) {
				callResult = ParticleDrawables.slowDrawable0;
			} else if (type == 1) {
				callResult = ParticleDrawables.slowDrawable1;
			} else if (type == 2) {
				callResult = ParticleDrawables.slowDrawable2;
			} else if (type == 3) {
				callResult = ParticleDrawables.slowDrawable3;
			}
		} else {
			if (type == 0) {
				callResult = ParticleDrawables.fastDrawable0;
			} else if (type == 1) {
				callResult = ParticleDrawables.fastDrawable1;
			} else if (type == 2) {
				callResult = ParticleDrawables.fastDrawable2;
			} else if (type == 3) {
				callResult = ParticleDrawables.fastDrawable3;
			}
		}
		List<ParticleSystem> emitters = new ArrayList<>();
		// Slow bursts use 1400 ms and fast ones 700 ms, both as particle lifetime and as emitting
		// time.
		int duration = slowly ? 1400 : 700;
		upEmitter = new ParticleSystem(activity, 2, callResult, duration);
		leftEmitter = new ParticleSystem(activity, 2, callResult, duration);
		rightEmitter = new ParticleSystem(activity, 2, callResult, duration);
		downEmitter = new ParticleSystem(activity, 2, callResult, duration);
		//half up
		upEmitter.setSpeedModuleAndAngleRange(0.01f, 0.04f, 180, 360);
		leftEmitter.setSpeedModuleAndAngleRange(0.01f, 0.04f, 90, 270);
		rightEmitter.setSpeedModuleAndAngleRange(0.01f, 0.04f, 270, 90);
		//half down
		downEmitter.setSpeedModuleAndAngleRange(0.01f, 0.04f, 0, 180);
		emitters.add(upEmitter);
		emitters.add(leftEmitter);
		emitters.add(rightEmitter);
		emitters.add(downEmitter);
		for (ParticleSystem emitter : emitters) {
			emitter.setInitialRotationRange(0, 360);
			// Each particle fades out over the last 100 ms of its life.
			emitter.setFadeOut(100);
		}
		// Each edge emits 2 particles per second for the whole duration.
		upEmitter.emitWithGravity(view, Gravity.TOP, 2, duration);
		leftEmitter.emitWithGravity(view, Gravity.LEFT, 2, duration);
		rightEmitter.emitWithGravity(view, Gravity.RIGHT, 2, duration);
		downEmitter.emitWithGravity(view, Gravity.BOTTOM, 2, duration);
	}
}
