/*
 * Empty package-private abstract layer over CollectionBase, adding no members.
 */
package util.collect;

abstract class CollectionBaseExt extends CollectionBase {}
