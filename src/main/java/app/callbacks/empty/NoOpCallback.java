/*
 * Marker implementation with no fields or methods, adding no behaviour.
 */
package app.callbacks.empty;

import app.markers.Marker;

public final class NoOpCallback implements Marker {
}
