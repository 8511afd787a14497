/*
 * Holds one animation's settings: entry, middle and exit phase types with their durations in
 * milliseconds, plus the SVG target. It converts them to and from a hyphen-separated code.
 */
package app.svg.animation;

import com.caverock.androidsvg.SVGExporter;

public class AnimationConfig
{
    public long inDuration = 1000L;
    public long middleDuration = 2000L;
    public long outDuration = 1000L;
    public int index;
    public AnimationConfig.InType inType;
    public MiddleType middleType;
    public AnimationConfig.OutType outType;
    public String name;
    public SVGExporter target;

    public enum InType {AllAroundToCenter, FallDownUpMakeUp, RaiseDownUpMakeUp }
    public enum MiddleType {RotateX, RandomMove, RotateY, RotateZ, Breath }
    public enum OutType {CenterToAllAround, RaiseDisappear, FallDisappear }

    /**
     * Expects the same order that toString writes: name, in type, in duration, middle type, middle
     * duration, out type, out duration. Fewer than seven parts throw
     * ArrayIndexOutOfBoundsException, and an unknown enum name throws IllegalArgumentException. A
     * name containing '-' shifts every later field. Only the last part is trimmed, so a trailing
     * newline is tolerated.
     */
    public void parse(String code) {
        String[] parts = code.split("-");
        name = parts[0];
        inType = InType.valueOf(parts[1]);
        inDuration = Long.parseLong(parts[2]);
        middleType = MiddleType.valueOf(parts[3]);
        middleDuration = Long.parseLong(parts[4]);
        outType = OutType.valueOf(parts[5]);
        outDuration = Long.parseLong(parts[6].trim());
    }

    /**
     * Copies every field except target, which keeps this object's own value.
     */
    public void copyFrom(AnimationConfig other) {
        name = other.name;
        index = other.index;
        inType = other.inType;
        inDuration = other.inDuration;
        middleType = other.middleType;
        middleDuration = other.middleDuration;
        outType = other.outType;
        outDuration = other.outDuration;
    }

    /**
     * Produces the seven-part code that parse reads back; index and target are not encoded, and a
     * null type throws NullPointerException.
     */
    @Override
    public String toString() {
        return name + '-' + inType.toString() + '-' + inDuration + '-' + middleType.toString() + '-' + middleDuration + '-' + outType.toString() + '-' + outDuration;
    }
}
