package com.dev.svganimation.bean;

/**
 * Plain mutable triple of floats (a rotation about x, y and z); all fields start at zero.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
