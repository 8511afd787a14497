/*
 * Mutable pair of public float coordinates, both starting at zero.
 */
package com.dev.svganimation.bean;

public class Vector2 {
    public float x;
    public float y;
}
