// Stand-in for the Braze SDK's configuration (see ../Braze.kt).
package com.braze.configuration

class BrazeConfig private constructor(val apiKey: String?, val customEndpoint: String?) {
    class Builder {
        private var apiKey: String? = null
        private var customEndpoint: String? = null

        fun setApiKey(apiKey: String): Builder = apply { this.apiKey = apiKey }

        fun setCustomEndpoint(customEndpoint: String): Builder = apply { this.customEndpoint = customEndpoint }

        fun build(): BrazeConfig = BrazeConfig(apiKey, customEndpoint)
    }
}
