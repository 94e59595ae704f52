/*
 * The two read-write debug flags that AppDebugSettingsStorage backs.
 */
package com.jalvolin.android.domain.api.storage.debugsettings

interface DebugSettingsStorage {
    var disableCertPinningOverride: Boolean
    var isSynchBookmarkEnabled: Boolean
}
