/*
 * Maps the domain RemoteConfig queries onto two abstract lookups, getBoolean and getString, which
 * subclasses back with a real store. The pin settings pass straight through. The push prompt
 * string is parsed into a number and a behaviour. A value that cannot be parsed is reported to New
 * Relic and yields null.
 */
package com.jalvolin.firebase.config

import android.util.Log
import com.jalvolin.domain.config.RemoteConfig
import com.jalvolin.domain.config.RemoteConfig.BooleanConfig
import com.jalvolin.domain.config.RemoteConfig.PushPromptBehaviour
import com.jalvolin.domain.config.RemoteConfig.PushPromptBehaviourType
import com.jalvolin.domain.config.RemoteConfig.StringConfig
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import timber.log.Timber

abstract class AbstractRemoteConfig : RemoteConfig {

    internal abstract fun getBoolean(config: BooleanConfig): Boolean
    internal abstract fun getString(config: StringConfig): String

    override fun validPins(): String = getString(StringConfig.ValidPins)
    override fun isPinningDisabled(): Boolean = getBoolean(BooleanConfig.PinningDisabled)

    override fun pushPromptBehaviour(): PushPromptBehaviourType? {
        val pushPromptBehaviourString = getString(StringConfig.PushPromptBehaviour)
        Timber.d("RemoteConfig notification PushPromptBehaviour= $pushPromptBehaviourString")

        // Expected format: "<number>_<behaviour type>"
        val argList = pushPromptBehaviourString.split("_")
        // With "3_x" the list is ["3","x"], so 3 is read here and the entry whose type equals "x"
        // is matched below. Any middle parts are ignored, and text with no underscore serves as
        // both first and last part.
        val integer = argList.firstOrNull()?.toIntOrNull()
        val behaviour = PushPromptBehaviour.entries.firstOrNull { it.type == argList.lastOrNull() }

        return if (integer == null || behaviour == null) {
            Timber.newRelic(
                Log.ERROR,
                "Unsupported Remote Config: push_prompt_behaviour",
                log = NewRelicLog(mapOf("push_prompt_behaviour" to pushPromptBehaviourString)),
            )

            null
        } else {
            PushPromptBehaviourType(integer, behaviour)
        }
    }
}
