/*
 * Declares no members; it is an empty interface that types can implement.
 */
package app.markers;

public interface Marker {
}
