/*
 * Empty public abstract layer over ArraySupport, adding no members.
 */
package util.collect;

public abstract class ArrayBaseSized extends ArraySupport {
}
