/*
 * Samples a PathMeasure for position and tangent at one distance or at evenly spaced distances,
 * adds the tangent angle in radians and degrees, and passes the result to a callback or into a
 * PathNodeInfo.
 */
package com.dev.svganimation.util;

import android.graphics.PathMeasure;

public class PathMeasureEx {
	/**
	 * pos and tan handed to the callback are the shared static arrays, so a callback must copy
	 * them to keep values beyond the call.
	 */
	public static  void forNode(PathMeasure pathMeasure , float distance,OnPathStep onPathStep,int index){
		
		pathMeasure.getPosTan(distance, pos, tan);
		
		double rdegrees = Math.atan2(tan[1], tan[0]);
		double degrees = Math.toDegrees(rdegrees);
		
		onPathStep.step(index,pos,tan,rdegrees,degrees);
		
	}
	/**
	 * Visits distances index × stepSize for count indices. For example, start 2, count 3 and step
	 * 10 give 20, 30 and 40; PathMeasure pins distances outside 0 to the path length.
	 */
	public static  void forStep(PathMeasure pathMeasure , float stepSize,int iterationStartIndex,int iterationCount ,OnPathStep onPathStep){

		int index = iterationStartIndex;
		
		while (index < iterationStartIndex + iterationCount) {
			pathMeasure.getPosTan(index * stepSize, pos, tan);
			
			double rdegrees = Math.atan2(tan[1], tan[0]);
			double degrees = Math.toDegrees(rdegrees);
			
			onPathStep.step(index,pos,tan,rdegrees,degrees);
			
			index ++;
		}
	}
	
	/**
	 * Writes into the caller's PathNodeInfo instead of the static arrays; rdegrees is the atan2
	 * angle in radians, in (−π, π].
	 */
	public static void forNode(PathMeasure pathMeasure,float distance, PathNodeInfo pathNodeInfo){
		pathMeasure.getPosTan(distance, pathNodeInfo.pos, pathNodeInfo.tan);
		
		double rdegrees = Math.atan2(pathNodeInfo.tan[1], pathNodeInfo.tan[0]);
		double degrees = Math.toDegrees(rdegrees);
		
		pathNodeInfo.rdegrees = rdegrees;
		pathNodeInfo.degrees = degrees;
	}
	
	public interface OnPathStep{
		public void step(int index,float[] pos,float[] tan ,double rdegrees , double degrees);
	}
	
	
	public static class PathNodeInfo{
		public float [] pos = new float[2];
		public float [] tan = new float[2];
		
		public double rdegrees;
		public double degrees;

	}
	
	

	static float[] pos = new float[2];
	static float [] tan = new float[2];
}
