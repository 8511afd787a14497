/*
 * Snapshots a View's layout bounds, translation, scale and rotation so they can later be written
 * back. setView must run before the no-argument restoreView, which reuses the captured view. The
 * one-argument form applies the same snapshot to any view.
 */
package com.dev.svganimation.bean;

import android.graphics.RectF;
import android.view.View;

public class ViewTransformInfor {
  RectF bounds = new RectF();
  View view;

  
  float rotate;
  float rotatex;
  float rotatey;
  
  float tx;
  float ty;
  
  float scx;
  float scy;
  
  public void restoreView(){
    restoreView(view);
  }
  
  public void setView(View view) {
    this.view = view;
    bounds.set( view.getLeft(), view.getTop(), view.getRight(), view.getBottom() );
    
    tx = view.getTranslationX();
    ty = view.getTranslationY();
    
    scx = view.getScaleX();
    scy = view.getScaleY();
    
    rotate = view.getRotation();
    rotatex = view.getRotationX();
    rotatey = view.getRotationY();
    
  }

  public void restoreView( View view ){
    // Bounds came from int getters, so truncating them back to int for layout loses nothing.
    view.layout( (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom );
    
    view.setTranslationX( tx );
    view.setTranslationY( ty );
    
    view.setScaleX( scx );
    view.setScaleY( scy );
    
    view.setRotation( rotate );
    view.setRotationX( rotatex );
    view.setRotationY( rotatey );
  }
  
}
