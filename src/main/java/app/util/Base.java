package app.util;

/**
 * Next part of the sort-order helpers chain; declares no members.
 */
public abstract class Base {
}
