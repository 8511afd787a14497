/*
 * Wraps one int fixed at construction; two static counters are shared by every instance.
 */
package app.model;

public class Counter {

    public static int sessionCount = 0;
    public static int resetCount = 0;

    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

}
