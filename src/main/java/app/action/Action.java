/*
 * Declares one no-argument operation that returns an Object result.
 */
package app.action;

public interface Action {
    Object execute();
}
