/*
 * Runs one of several unrelated jobs chosen by kind, casting arg to the type that branch needs.
 * Kind 0 wraps a BookItem, kind 1 calls get("firebase") on a continuation, and kind 2 reads a
 * ConfigStore's file under a lock on the store and parses it into a ConfigSnapshot. Kinds 3 and 4
 * write a marked pending value or registry snapshot to a Writer and clear the mark. Any other kind
 * hands out the next alarm-manager id from the WorkDatabase preference table.
 */
package app.task

import app.config.ConfigSnapshot
import app.config.ConfigStore
import app.consumption.NetworkSyncer
import app.dispatch3.CacheEntry
import app.keys.Holder
import app.logging.encoding.EncodedLog
import app.remote.FetchSessionWithCredentialsContinuation
import app.store.Registry
import app.store.Writer
import androidx.work.impl.WorkDatabase
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * arg's runtime type must match the branch chosen by kind; a mismatch fails with
 * ClassCastException at the cast.
 */
class DispatchCallable(val arg: Any, val kind: Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // Kinds 0, 1, 2 and the fallback return directly; kinds 3 and 4 fall through to the final
        // return null.
        when (kind) {
            0 -> return BookItemHolder(arg as BookItem)
            1 -> return (arg as FetchSessionWithCredentialsContinuation).get("firebase")
            // Locking on the store instance serializes this read with any other code synchronized
            // on the same ConfigStore.
            2 -> synchronized(arg) {
                var fis: FileInputStream? = null
                try {
                    val stream = (arg as ConfigStore).context.openFileInput((arg as ConfigStore).fileName)
                    fis = stream
                    val byteArray = ByteArray(stream.available())
                    stream.read(byteArray, 0, byteArray.size)
                    return ConfigSnapshot.fromJson(JSONObject(String(byteArray, Charsets.UTF_8))) as Any?
                } catch (e: JSONException) {
                    return null
                } catch (e: FileNotFoundException) {
                    // A missing or unparsable file means there is nothing stored yet.
                    return null
                } finally {
                    // The finally block closes the stream on success and after either caught
                    // exception; other IOExceptions still propagate once it is closed.
                    fis?.close()
                }
            }
            3 -> {
                val obj = arg as EncodedLog
                val pendingValue = obj.pendingValue as AtomicMarkableReference<String?>
                var changed = false
                var reference: String? = null
                // The mark is tested and cleared together under the lock, so when two runs overlap
                // only one of them sees it set and writes.
                synchronized(pendingValue) {
                    if (pendingValue.isMarked) {
                        changed = true
                        reference = pendingValue.reference
                        pendingValue.set(reference, false)
                    }
                }
                // The write happens outside the lock; a marked null reference is still written as
                // null.
                if (changed) {
                    (obj.writer as Writer).writeValue(obj.key as String, reference)
                }
            }
            4 -> {
                val holder = arg as Holder
                (holder.pendingTask as AtomicReference<Any?>).set(null)
                var map: Map<*, *>? = null
                synchronized(holder) {
                    val markedRegistry = holder.markedRegistry as AtomicMarkableReference<Registry?>
                    if (markedRegistry.isMarked) {
                        val registry = markedRegistry.reference as Registry
                        // The registry is copied under its own lock and wrapped unmodifiable, so
                        // the writer gets a snapshot that later edits to registry.data cannot
                        // change.
                        synchronized(registry) {
                            map = Collections.unmodifiableMap(HashMap(registry.data as Map<*, *>))
                        }
                        // The mark is cleared only after the copy is taken.
                        markedRegistry.set(markedRegistry.reference, false)
                    }
                }
                // map stays null when nothing was marked, so no write occurs.
                if (map != null) {
                    val owner = holder.owner as EncodedLog
                    (owner.writer as Writer).writeMap(owner.key as String, map, holder.isInternal)
                }
            }
            else -> {
                // Every kind not matched above lands here.
                val workDatabase: WorkDatabase = (arg as NetworkSyncer).workDatabase as WorkDatabase
                val preferenceDao = workDatabase.preferenceDao()
                val storedId = preferenceDao.getLongValue("next_alarm_manager_id")
                // A missing preference starts the sequence at 0. Example: stored 5 returns 5 and
                // stores 6; stored Int.MAX_VALUE returns that value and stores 0.
                val i = if (storedId != null) storedId.toInt() else 0
                // The id wraps around to 0 once it reaches Int.MAX_VALUE.
                workDatabase.preferenceDao().insertPreference(CacheEntry("next_alarm_manager_id", if (i != Integer.MAX_VALUE) (i + 1).toLong() else 0L))
                return i
            }
        }
        return null
    }
}
