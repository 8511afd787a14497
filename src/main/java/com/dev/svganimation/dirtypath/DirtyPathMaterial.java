/*
 * Settings for one play call: the SVG resource id, the path-drawing duration and the type;
 * DirtyPathAnimation sets showAnimas.
 */
package com.dev.svganimation.dirtypath;

public class DirtyPathMaterial {


    public int svgId;
    public long duration ;
    public AnimaType type;
    ShowAnima[] showAnimas;
    public enum ShowAnima{
        AlphaFade,
        RotateZ,
        RotateY,
        Breath,

    }
    public enum AnimaType{
        Swirl,
        Pentagram,
        Doller
    }
}
