/*
 * Holds the enter, loop and exit animation choices with their durations in milliseconds, and
 * converts them to and from a dash-separated text form.
 */
package app.anim.piece;

public class AnimationSettings {

    public com.caverock.androidsvg.SVGExporter svg;

    /**
     * 动画枚举
     */
    public enum EnterType {
        AllAroundToCenter,
        FallDownUpMakeUp,
        RaiseDownUpMakeUp
    }

    public enum LoopType {
        RotateX,
        RandomMove,
        RotateY,
        RotateZ,
        Breath
    }

    public enum ExitType {
        CenterToAllAround,
        RaiseDisappear,
        FallDisappear
    }

    /**
     * 动画对象
     */
    public String name;
    public int index;
    public EnterType enterType;
    /**
     * These defaults apply until parse or copyFrom overwrites them.
     */
    public long enterDuration = 1000;

    public LoopType loopType;
    public long loopDuration = 2000;

    public ExitType exitType;
    public long exitDuration = 1000;

    public AnimationSettings() {
    }

    /**
     * 解析
     */
    public void parse(String text) {
        // Expects name-Enter-ms-Loop-ms-Exit-ms, e.g.
        // demo-AllAroundToCenter-1000-Breath-2000-FallDisappear-1000. A dash inside name shifts
        // every later field. Fewer than seven parts throws ArrayIndexOutOfBoundsException, an
        // unknown type name throws IllegalArgumentException and a bad number throws
        // NumberFormatException.
        String[] elements = text.split("-");
        int i = 0;
        name = elements[i++];
        enterType = EnterType.valueOf(elements[i++]);
        enterDuration = Long.parseLong(elements[i++]);

        loopType = LoopType.valueOf(elements[i++]);
        loopDuration = Long.parseLong(elements[i++]);

        exitType = ExitType.valueOf(elements[i++]);
        // Only the last field is trimmed, so trailing whitespace or a newline after the text is
        // tolerated.
        exitDuration = Long.parseLong(elements[i++].trim());
    }

    /**
     * 序列化为字符串
     */
    @Override
    public String toString() {
        // Writes the same seven fields that parse reads; index and svg are left out, and a null
        // type throws.
        StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        buffer.append('-');
        buffer.append(enterType.toString());
        buffer.append('-');
        buffer.append(enterDuration);
        buffer.append('-');
        buffer.append(loopType.toString());
        buffer.append('-');
        buffer.append(loopDuration);
        buffer.append('-');
        buffer.append(exitType.toString());
        buffer.append('-');
        buffer.append(exitDuration);
        return buffer.toString();
    }

    /**
     * 复制
     */
    public void copyFrom(AnimationSettings settings) {
        // Copies every field except svg.
        this.name = settings.name;
        this.index = settings.index;
        this.enterType = settings.enterType;
        this.enterDuration = settings.enterDuration;
        this.loopType = settings.loopType;
        this.loopDuration = settings.loopDuration;
        this.exitType = settings.exitType;
        this.exitDuration = settings.exitDuration;
    }
}
