/*
 * Static float and PointF helpers for sign tests, vector length and direction, linear
 * interpolation and its inverse, and clamping to [0, 1].
 */
package com.dev.svganimation.util;

import android.graphics.PointF;

public class MathEx   {
	/**
	 * Changes point in place. A zero direction has length 0, so the unit vector and then the point
	 * become NaN.
	 */
	public static void moveVector(PointF point,PointF dircet,float distance)
	{
		PointF unitVector = unitVector(dircet);
		unitVector.x *= distance;
		unitVector.y *= distance;
		point.x += unitVector.x;
		point.y += unitVector.y;
	}
	
	public static PointF unitVector(PointF vector2)
	{
		float lengthVector = vectorLength(vector2);
		return new PointF(vector2.x/lengthVector, vector2.y/lengthVector);
	}
	
	/**
	 * Gives +1 or −1 by the sign of value; 0 gives 0/0 = NaN.
	 */
	public static float normalize(float value)
	{
		return (float)(value/Math.abs(value));
	}
	
	public static float vectorLength(PointF vector)
	{
		return (float)Math.sqrt(Math.pow(vector.x, 2) + Math.pow(vector.y,2));
	}

	public static float lerp(float src,float dest,float p)
    {
		return src + (dest-src)*p;
	}
	
	public static void lerp(PointF srcResult,PointF dest,float p,PointF result)
    {
		result.x = lerp(srcResult.x, dest.x, p);
		result.y = lerp(srcResult.y, dest.y, p);
	}
	
	/**
	 * Inverse of lerp: a=2, b=6, value=3 gives 0.25. When a equals b, the divisor is zero.
	 */
	public static float alerp(float a,float b,float value)
    {
		return (value-a)/(b-a);
	}
    public static float saturate(float value){
        if(value < 0 ) return 0;
        if( value > 1 ) return 1;
        return value;
    }

    /**
     * Because normalize(0) is NaN and NaN never equals itself, any zero argument makes this false.
     */
    public static boolean sameSign(float a, float b)
    {
        return normalize(a) == normalize(b);
    }
	
	/**
	 * True only when the displacement from s to d has the same sign as that from sb to db on both
	 * axes.
	 */
	public static boolean sameDirection(float sa1,float sa2,float da1,float da2,float sb1,float sb2,float db1,float db2)
    {
		return sameSign(da1-sa1,db1-sb1)&&sameSign(da2-sa2,db2-sb2);
	}
	public static float distance(PointF pointA,PointF pointB)
    {
		return (float)Math.sqrt(Math.pow(pointA.x-pointB.x, 2) + Math.pow(pointA.y - pointB.y, 2));
	}
	
	public static PointF normalize(PointF vector)
    {
		return new PointF(normalize(vector.x), normalize(vector.y));
	}
	
	public static boolean sameDirection(PointF sa,PointF da,PointF sb,PointF db)
    {
		return sameDirection(sa.x,sa.y,da.x,da.y,sb.x,sb.y,db.x,db.y);
	}
	public static boolean sameDirection(PointF a,PointF b)
	{
		//用此方法判断方向相同，实为判断方向的归一化结果
		return sameSign(a.x,b.x)&&sameSign(a.y,b.y);
	}
	
	private static PointF tempPointF = new PointF();

}
