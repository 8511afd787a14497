/*
 * Plain holder for a source and a destination scale, position and rotation plus a float p; every
 * scale starts at 1.
 */
package com.dev.svganimation.bean;

public class PathTransformNode {
  
  public float srcDegree;
  public float srcScx = 1f;
  public float srcScY = 1f;
  public float  srcX;
  public float  srcY;
  
  public float   dstScx=1,
      dstScy=1,
      dstX,
      dstY,
      dstDegree;
  
  public    float p;
  
}
