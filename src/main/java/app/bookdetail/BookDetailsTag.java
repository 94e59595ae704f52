/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package app.bookdetail;

public interface BookDetailsTag {
}
