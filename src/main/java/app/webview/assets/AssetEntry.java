/*
 * Pairs a name with an array of NetworkSyncer values, both fixed at construction.
 */
package app.webview.assets;

import app.consumption.NetworkSyncer;

public final class AssetEntry {
    public final String name;
    public final NetworkSyncer[] values;

    public AssetEntry(String name, NetworkSyncer[] values) {
        this.name = name;
        this.values = values;
    }
}
