/*
 * Holds two fixed animation counts, one for SVG and one for special animations.
 */
package com.dev.svganimation;

public class Config {
    public static final int svg_animation_count = 6;
    public static final int special_animation_count = 5;
}
