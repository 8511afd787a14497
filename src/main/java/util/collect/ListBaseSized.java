/*
 * Empty public abstract layer over SizedListSupport, adding no members.
 */
package util.collect;

public abstract class ListBaseSized extends SizedListSupport {}
