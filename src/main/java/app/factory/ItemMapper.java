/*
 * Declares a single-method mapper that takes a Kotlin Continuation and returns an object.
 */
package app.factory;

public interface ItemMapper {
    Object apply(kotlin.coroutines.Continuation continuation);
}
