/*
 * Creates five Key objects once, when the class loads, and hands each out through its own static
 * getter, so repeated calls to one getter always return the same object.
 */
package content;

import keys.Key;

public abstract class Singletons {

    /**
     * Each field holds a distinct Key; the getters below are listed out of order but each returns
     * the field it names.
     */
    private static final Key first = new Key();
    private static final Key second = new Key();
    private static final Key third = new Key();
    private static final Key fourth = new Key();
    private static final Key fifth = new Key();

    public static final Key getFirst() { return first; }

    public static final Key getSecond() { return second; }

    public static final Key getFifth() { return fifth; }

    public static final Key getFourth() { return fourth; }

    public static final Key getThird() { return third; }
}
