/*
 * Reacts to each profile value it receives from a flow. A non-null profile with a non-zero id
 * turns Braze on, configures it and switches the Braze user to that id. A null profile or id 0
 * wipes Braze data and disables the SDK. The lifecycleListener field keeps the last registered
 * activity callback listener from one emission to the next.
 */
package app.di2

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.domainmodels.Profile
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import kotlinx.coroutines.flow.FlowCollector

class BrazeProfileCollector(val application: JalvoLinApplication) :
    FlowCollector<Profile?> {
    private var lifecycleListener: BrazeActivityLifecycleCallbackListener? = null

    override suspend fun emit(value: Profile?) {
        val profile = value
        if (profile != null && profile.id != 0) {
            Braze.enableSdk(application)
            val configBuilder =
                BrazeConfig.Builder().setApiKey("YOUR_BRAZE_API_KEY")
            // Active value first, then the default value, otherwise an empty string
            val customEndpointUrl =
                application.featureFlags.flagStore.getString("braze_custom_endpoint_url")
            configBuilder.setCustomEndpoint(customEndpointUrl)
            Braze.configure(
                application,
                configBuilder.build()
            )
            val additionalSetup = BrazeActivityLifecycleCallbackListener(
                true, false
            )
            // The previous listener is unregistered before the new one is registered, so only one
            // stays registered across repeated emissions; without this step, each emission would
            // add another listener.
            lifecycleListener?.let { application.unregisterActivityLifecycleCallbacks(it) }
            application.registerActivityLifecycleCallbacks(
                additionalSetup
            )
            lifecycleListener = additionalSetup
            // The Braze user id is the profile id as text; for example, 42 becomes "42".
            Braze.Companion.getInstance(application).changeUser(profile.id.toString())
        } else {
            Braze.wipeData(application)
            Braze.disableSdk(application)
        }
    }
}
