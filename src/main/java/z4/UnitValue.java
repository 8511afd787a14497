package z4;

/**
 * A type with only one value: the {@code Unit} object.
 */
public final class UnitValue {

    /**
     * The only value of the {@code Unit} type.
     */
    public final static UnitValue INSTANCE = new UnitValue();

    /**
     * Private, so no other class can create a second UnitValue.
     */
    private UnitValue() {}

    /**
     * Returns the string "{@code kotlin.Unit}".
     */
    @Override
    public String toString() { return "kotlin.Unit"; }
}
