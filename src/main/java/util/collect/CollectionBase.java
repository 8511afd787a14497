/*
 * Empty package-private abstract layer over CollectionSupport, adding no members.
 */
package util.collect;

abstract class CollectionBase extends CollectionSupport {}
