/*
 * Callback interface passing an integer orientation value to its implementer.
 */
package ad.priority;

public interface OrientationSetter {
    void setOrientation(int i);
}
