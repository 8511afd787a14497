/*
 * Empty public abstract layer over SequenceSupport, adding no members.
 */
package util.collect;

public abstract class SequenceBase extends SequenceSupport {}
