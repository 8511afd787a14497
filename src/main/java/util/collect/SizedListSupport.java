package util.collect;

/**
 * Next part of the collection helpers chain; declares no members.
 */
abstract class SizedListSupport {}
