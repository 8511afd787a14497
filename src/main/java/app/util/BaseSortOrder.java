/*
 * Declares an abstract subclass of Base with no members of its own.
 */
package app.util;

public abstract class BaseSortOrder extends Base {
}
