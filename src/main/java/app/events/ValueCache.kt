/*
 * Extends the base O0_2 with two behaviours, chosen by the constructor used. Mode 0 wraps an e0
 * config, passes 20 to the base and computes values for string keys in c. Mode 1 wraps an e4.b_2
 * store and forwards calls to d into it. Each override falls back to the base for the mode it does
 * not handle.
 */
package app.events

import Hd.e0
import android.text.TextUtils
import androidx.recyclerview.widget.O0_2
import com.google.android.gms.internal.measurement.M0_2
import com.google.android.gms.internal.measurement.w_2

class ValueCache : O0_2 {
    val mode: Int
    val owner: Any?

    constructor(config: e0) : super(20) {
        mode = 0
        owner = config
    }

    constructor(maxSize: Int, store: e4.b_2) : super(maxSize) {
        mode = 1
        owner = store
    }

    override fun d(key: Any?, oldValue: Any?, newValue: Any?) {
        when (mode) {
            1 -> {
                // In mode 1, the key and the old entry's a, b and c go to the store's c_2;
                // newValue is unused.
                val cacheKey = key as v4.b_2
                val entry = oldValue as v4.e_2
                ((owner as e4.b_2).c_2 as v4.h_2).d(cacheKey, entry.a, entry.b, entry.c)
                return
            }
            else -> {
                super.d(key, oldValue, newValue)
                return
            }
        }
    }

    override fun o(key: Any?, value: Any?): Int {
        return when (mode) {
            // Mode 1 returns the entry's own c field.
            1 -> (value as v4.e_2).c
            else -> super.o(key, value)
        }
    }

    override fun c(o: Any?): Any? {
        when (mode) {
            0 -> {
                // The key must be a String. An empty one returns null without reading config.j.
                val str = o as String
                kd.B_2.e(str)
                val config = owner as e0
                config.B1()
                kd.B_2.e(str)
                if (!TextUtils.isEmpty(str)) {
                    val settings = config.j[str] as M0_2?
                    if (settings != null && settings.r() != 0) {
                        if (config.j.containsKey(str) && config.j[str] != null) {
                            config.J1(str, config.j[str] as M0_2)
                        } else {
                            config.T1(str)
                        }
                        val cache = config.l
                        // Copy the cache entries under its lock before reading from them.
                        val snapshot = LinkedHashMap<Any?, Any?>()
                        synchronized(cache.g as h8.b_2) {
                            val entries = ((cache.f as md.b_2).c_2 as LinkedHashMap<*, *>).entries
                            for (entry in entries) {
                                snapshot[entry.key] = entry.value
                            }
                        }
                        // Returns null when config.l holds no entry for the key.
                        return snapshot[str] as w_2?
                    }
                }
                return null
            }
            else -> return super.c(o)
        }
    }
}
