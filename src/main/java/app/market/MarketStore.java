/*
 * Reads a stored string under one preference key and turns it into a Market through the object
 * from getGson(). The first successful result is kept in memory, so later getMarket calls return
 * it without touching storage.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvolin.android.domain.market.Market;

import app.books.sorting.MarketStorage;
import storage.prefs.JsonPreferenceStore;

public final class MarketStore extends JsonPreferenceStore implements MarketStorage {

    /**
     * This is the cached value. It stays null until a read succeeds, and nothing here clears it.
     */
    public Market market;

    public MarketStore(Context context, String str) {
        super(context, str);
    }

    @Override // app.books.sorting.MarketStorage
    public final Market getMarket() {
        Object obj;
        Market market = this.market;
        if (market != null) {
            return market;
        }
        SharedPreferences sharedPrefs = getSharedPrefs();
        Object objOrNull = null;
        String string = sharedPrefs.getString("boookbeat.com.app.market", null);
        if (string != null) {
            try {
                obj = getGson().e(Market.class, string);
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e, "Failed parsing Json from storage");
                // Any exception is logged and treated as no stored market, so getMarket returns
                // null instead of throwing.
                obj = null;
            }
            objOrNull = obj;
        }
        Market market2 = (Market) objOrNull;
        // A missing key or failed conversion is not cached, so the next call reads preferences
        // again.
        if (market2 == null) {
            return null;
        }
        this.market = market2;
        return market2;
    }
}
