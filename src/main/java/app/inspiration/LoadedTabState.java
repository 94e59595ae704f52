/*
 * Two distinct shared instances; loaded is the starting value of InspirationViewModel's content
 * flow.
 */
package app.inspiration;

public final class LoadedTabState extends BannerEvent {
    public static final LoadedTabState loaded = new LoadedTabState();
    public static final LoadedTabState loadedAlt = new LoadedTabState();
}
