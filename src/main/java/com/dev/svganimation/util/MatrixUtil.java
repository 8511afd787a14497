/*
 * Static helpers that build Android matrices from their six affine entries, read single entries
 * through a shared buffer, derive a rotation angle, and apply Camera 3D rotations or scaling about
 * a pivot.
 */
package com.dev.svganimation.util;

import android.graphics.Camera;
import android.graphics.Matrix;

public class MatrixUtil {
	private static Camera camera = new Camera();
	private static Matrix tempMatrix = new Matrix();
	private static float[] values = new float[9];
	/**
	 * hx goes to row 0 column 1 (MSKEW_X) and hy to row 1 column 0 (MSKEW_Y), so the argument
	 * order differs from the layout.
	 */
	public static Matrix build(float sx , float hy , float hx , float sy ,float tx,float ty){
		Matrix result = new Matrix();
			result.setValues(new float[]{
							sx , hx , tx ,
							hy , sy , ty , 0 , 0 , 1}
		);
		
		return result;
	}
	/**
	 * Indexes 1 and 0 are MSKEW_X and MSCALE_X. After setRotate(30) they hold −sin30 and cos30,
	 * atan2 gives −30°, and the negation returns 30.
	 */
	public static float getMatrixAngle(Matrix m){
		double atan2 = Math.atan2(getMatrixValue(m, 1), getMatrixValue(m, 0));
		double degrees = Math.toDegrees(atan2);
		return (float)-degrees;
	}
	/**
	 * Copies all nine entries into one static array shared by every call, then returns one of
	 * them.
	 */
	public static float getMatrixValue(Matrix m,int index){
		m.getValues(values);
		return values[index];
	}
	
	/**
	 * The result shifts a point by −pivot, applies the old m, then the camera rotation, then
	 * shifts back by +pivot. Calling save and restore leaves the shared Camera unrotated for the
	 * next call.
	 */
	public static void rotate(Matrix m ,float rx,float ry ,float rz ,float pivotX ,float pivotY){
		camera.save();
		camera.rotate(rx,ry,rz);
		camera.getMatrix(tempMatrix);
		camera.restore();
		m.postConcat(tempMatrix);
		m.preTranslate(-pivotX, -pivotY);
		m.postTranslate( pivotX, pivotY);
	}	
	public static float getMatrixScaleX(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}
	
	public static float getMatrixScaleY(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_Y);
	}
	
	public static float getMatrixTx(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MTRANS_X);
	}
	public static float getMatrixTy(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MTRANS_Y);
	}
	public static void scale(Matrix matrix2, float value, float value2,
			float px, float py) {
		//ux,uy,1≡[SX 0 TX;0 SY TY;0 0 1]×[x,y,1]
		
		matrix2.postScale(value, value2, px, py);
		
	}

}
