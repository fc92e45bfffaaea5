/*
 * Enumerates the three categories an error can be classified under.
 */
package app.core;

public enum ErrorCategory {
    UI,
    ERROR,
    OTHER
}
