package com.jalvolin.domain.config

interface RemoteConfig {
    fun pushPromptBehaviour(): PushPromptBehaviourType?

    fun validPins(): String

    fun isPinningDisabled(): Boolean

    /**
     * Each key is the remote config name that the entry is read under. A true value for
     * disable_pinning turns pinning off.
     */
    enum class StringConfig(val key: String) {
        ValidPins("valid_pins"),
        PushPromptBehaviour("push_prompt_behaviour"),
    }

    enum class BooleanConfig(val key: String) {
        PinningDisabled("disable_pinning"),
    }

    data class PushPromptBehaviourType(
        val daysBetweenShowingPrompt: Int,
        val counterType: PushPromptBehaviour,
    )

    /**
     * How showings of the push soft prompt are counted; type is the last segment of the
     * push_prompt_behaviour value.
     */
    enum class PushPromptBehaviour(val type: String) {
        PER_PROMPT("perprompt"),
        MAX("max"),
    }

    suspend fun initRemoteConfig()
}
