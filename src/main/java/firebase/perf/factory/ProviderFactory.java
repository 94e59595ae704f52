/*
 * Supplies one object per get() call, with the source chosen by providerId. Ids 0 to 6 read a
 * field of a BookRatingHolder or fetch a library singleton, and reject a null result through
 * requireNotNull with a fixed message. Any other id returns the wrapped instance unchanged.
 */
package firebase.perf.factory;

import app.cast2.BookRatingHolder;

import app.player.ui.PlayerComposablesKt;

import app.ui.util.UtilHelper;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigStore;

import settings.Settings;

import uf.a_2;

import vg.b_2;

public final class ProviderFactory implements b_2 {
    public final Object instance;
    /**
     * For ids 0 to 6 instance must be a BookRatingHolder, since those branches cast it and throw
     * ClassCastException otherwise.
     */
    public final int providerId;

    public ProviderFactory(Object instance, int providerId) {
        this.providerId = providerId;
        this.instance = instance;
    }

    /**
     * Id 7 matches no case, so get() falls to default and returns this same object every time.
     */
    public static ProviderFactory of(Object instance) {
        PlayerComposablesKt.requireNotNull(instance, "instance cannot be null");
        return new ProviderFactory(instance, 7);
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
                ((BookRatingHolder) this.instance).getClass();
                // The getClass() call above throws if instance is null or not a BookRatingHolder,
                // even though the returned value does not come from instance.
                a_2 create = a_2.e();
                PlayerComposablesKt.requireNotNull(create, "Cannot return null from a non-@Nullable @Provides method");
                return create;
            case 1:
                UtilHelper utilHelper = (UtilHelper) ((BookRatingHolder) this.instance).helper;
                PlayerComposablesKt.requireNotNull(utilHelper, "Cannot return null from a non-@Nullable @Provides method");
                return utilHelper;
            case 2:
                Settings settings = (Settings) ((BookRatingHolder) this.instance).settings;
                PlayerComposablesKt.requireNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
                return settings;
            case 3:
                ConfigStore configStore = (ConfigStore) ((BookRatingHolder) this.instance).configStore;
                PlayerComposablesKt.requireNotNull(configStore, "Cannot return null from a non-@Nullable @Provides method");
                return configStore;
            case 4:
                ((BookRatingHolder) this.instance).getClass();
                // Returns the process-wide Firebase Performance RemoteConfigManager; instance is
                // only cast and null-checked above.
                RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
                PlayerComposablesKt.requireNotNull(remoteConfig, "Cannot return null from a non-@Nullable @Provides method");
                return remoteConfig;
            case 5:
                ((BookRatingHolder) this.instance).getClass();
                // Likewise returns the process-wide SessionManager, not anything held by instance.
                SessionManager instance = SessionManager.getInstance();
                PlayerComposablesKt.requireNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                return instance;
            case 6:
                // Reads the store field, separate from the configStore field used by case 3,
                // though both are cast to ConfigStore.
                ConfigStore configStore2 = (ConfigStore) ((BookRatingHolder) this.instance).store;
                PlayerComposablesKt.requireNotNull(configStore2, "Cannot return null from a non-@Nullable @Provides method");
                return configStore2;
            default:
                return this.instance;
        }
    }

}
