/*
 * Marker type passed to getEntryPoint; the result is then cast to AppSingletonComponent.
 */
package app.viewmodel2;

interface FactoryEntryPoint {
}
