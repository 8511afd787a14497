/*
 * Pairs a name with an int type code; the class defines TYPE_NORMAL as 0 and TYPE_SVG as 1.
 */
package org.cydadex.library.anim;

public class WinAnimationType {
    public String name;
    public int type;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SVG = 1;


    public WinAnimationType(String n, int t){
        name = n;
        type = t;
    }
}
