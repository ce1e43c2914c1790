/*
 * A single-method function from Object to Object, as SqliteStore.withCursor applies it.
 */
package persistence;

public interface DatabaseFunction {
    Object apply(Object obj);
}
