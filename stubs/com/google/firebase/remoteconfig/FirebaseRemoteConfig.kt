// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves. It keeps the values on this device: the defaults from an XML resource, and there is no
// server to fetch newer values from, so fetch() fails and activate() changes nothing.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

/**
 * The constructor here is public and takes a Context. In Firebase the instance comes from
 * FirebaseRemoteConfig.getInstance() instead, and this class has no getInstance.
 */
class FirebaseRemoteConfig(private val context: Context) {
    private val values = LinkedHashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /**
     * Values are plain strings here, while Firebase's getAll returns FirebaseRemoteConfigValue
     * objects.
     */
    val all: Map<String, String> get() = values.toMap()

    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String): Boolean = values[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads a defaults file of <entry><key>..</key><value>..</value></entry> elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) values[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void?> = Tasks.forException(FirebaseRemoteConfigException("No remote config server in this build"))

    fun activate(): Task<Boolean> = Tasks.forResult(false)
}

class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L
        var fetchTimeoutInSeconds: Long = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchIntervalInSeconds = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long): Builder = apply { fetchTimeoutInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
