/*
 * Holds one shape animation choice: an id, an SVG reference, and the kind and millisecond duration
 * of the start, show and end phases. toString and fromString write and read these values in a
 * dash-separated form.
 */
package com.dev.svganimation.shape;

import com.caverock.androidsvg.SVGExporter;

public class SvgShapeAnimationMaterial {
    public static enum StartAnima {
        AllAroundToCenter,
        FallDownUpMakeUp,
        RaiseDownUpMakeUp
    }
    public static enum ShowAnima {
        RotateX,
        RandomMove,
        RotateY,
        RotateZ,
        Breath
    }
    public static enum EndAnima {
        CenterToAllAround,
        RaiseDisappear,
        FallDisappear
    }

    public String id;
    public int svgId;
    public SVGExporter svgExporter;
    public StartAnima startAnima;
    public long startDuration = 1000;
    public ShowAnima showAnima;
    public long showDuration = 2000;
    public EndAnima endAnima;
    public long endDuration = 1000;

    /**
     * Copies every field except svgExporter, which stays null on the new object.
     */
    public SvgShapeAnimationMaterial copy() {
        SvgShapeAnimationMaterial ans = new SvgShapeAnimationMaterial();
        ans.id = id;
        ans.svgId = svgId;
        ans.startAnima = startAnima;
        ans.startDuration = startDuration;
        ans.showAnima = showAnima;
        ans.showDuration = showDuration;
        ans.endAnima = endAnima;
        ans.endDuration = endDuration;

        return ans;
    }

    /**
     * Expects the toString layout, e.g.
     * "a-AllAroundToCenter-1000-RotateX-2000-CenterToAllAround-1000"; svgId and svgExporter are
     * not read. An id containing '-' shifts every later field, and unknown enum names or
     * non-numeric durations throw.
     */
    public void fromString(String string) {
        String[] data = string.split("-");
        id = data[0];

        startAnima = StartAnima.valueOf(data[1]);
        startDuration = Long.parseLong(data[2]);

        showAnima = ShowAnima.valueOf(data[3]);
        showDuration = Long.parseLong(data[4]);

        endAnima = EndAnima.valueOf(data[5]);
        // Only the last field is trimmed, so trailing whitespace such as a newline after the end
        // duration is accepted.
        endDuration = Long.parseLong(data[6].trim());
    }

    /**
     * Takes the same fields as copy; svgExporter keeps its current value.
     */
    public void set(SvgShapeAnimationMaterial o) {
        id = o.id;
        svgId = o.svgId;
        startAnima = o.startAnima;
        startDuration = o.startDuration;
        showAnima = o.showAnima;
        showDuration = o.showDuration;
        endAnima = o.endAnima;
        endDuration = o.endDuration;
    }

    /**
     * All three enum fields must be non-null, because toString is called on each of them.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(id);
        buf.append('-');
        buf.append(startAnima.toString());
        buf.append('-');
        buf.append(startDuration);

        buf.append('-');
        buf.append(showAnima.toString());
        buf.append('-');
        buf.append(showDuration);

        buf.append('-');
        buf.append(endAnima.toString());
        buf.append('-');
        buf.append(endDuration);

        return buf.toString();
    }

}
