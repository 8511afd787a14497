/*
 * Stand-in for Firebase encoders' field descriptor (not served here): names the field a
 * FieldSetter writes.
 */
package builders;

public final class Builder {
    private final String name;

    public Builder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
