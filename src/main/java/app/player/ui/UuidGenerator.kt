/*
 * A zero-argument lambda whose result depends on kind: kind 0 returns a new random UUID string on
 * each call, and every other kind returns null. The companion holds one shared instance for each
 * of kinds 0, 1 and 2.
 */
package app.player.ui

import java.util.UUID

import kotlin.jvm.internal.Lambda

class UuidGenerator(arity: Int, private val kind: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val uuid: UUID = UUID.randomUUID()
                uuid.toString()
            }
            else -> null
        }
    }

    companion object {
        @JvmField
        val uuidInstance = UuidGenerator(0, 0)

        @JvmField
        val nullInstance = UuidGenerator(0, 1)

        @JvmField
        val nullInstanceTwo = UuidGenerator(0, 2)
    }
}
