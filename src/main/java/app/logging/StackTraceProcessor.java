/*
 * Transforms an array of stack trace elements and returns the resulting array.
 */
package app.logging;

public interface StackTraceProcessor {
    StackTraceElement[] process(StackTraceElement[] stackTraceElementArr);
}
