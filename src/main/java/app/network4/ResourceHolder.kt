/*
 * Holds a Context; no other members or behaviour are declared.
 */
package app.network4

import android.content.Context

internal class ResourceHolder(
    val context: Context,
)
