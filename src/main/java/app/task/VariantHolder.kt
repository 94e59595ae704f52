/*
 * Packs several unrelated helpers into one class whose four slots (kind, flag, holder, state) mean
 * different things per constructor, and each method assumes the slots were filled by its matching
 * constructor. Depth-ordered LayoutNode sets use a SortedNodeSet with an optional depth map that
 * cross-checks every add, contains and remove. Kind 10 builds Codec objects using two
 * HandlerThread suppliers, and kind 4 picks an ObjectConstructor for a TypeToken by trying a fixed
 * sequence of strategies. Other members register a noisy-audio receiver, run a locked task queue,
 * look up entries by position, apply session resumption results, and flush pending node callbacks
 * or states.
 */
package app.task

import android.content.Context
import android.content.IntentFilter
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import androidx.compose.ui.node.LayoutNode
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import app.util.Util2
import app.util.MediaLog
import app.util2.AppUtils
import app.api3.ComposeUtils
import app.media.PlayerInfo
import app.media.StringUtil
import app.ui.support.ReceiverCallback
import app.ui.support.ReceiverListener
import app.playback.bookflow.TrackingEvents
import app.json.EnumMapTypeAdapter
import app.callback.ResultCallback
import app.check.Checks
import app.codec.Adapter
import app.codec.CodecAdapter
import app.codec.CodecFactory
import app.codec.HandlerThreadSupplier
import app.codec.Info
import app.construct.EnumSetFactory
import app.construct.Factory
import app.construct.ObjectConstructor
import app.creation.ConstructorFactory
import app.creators.Creator
import app.dispatch3.Host
import app.errors.ErrorConstructor
import app.layout.NodeComparator
import app.layout.SortedNodeSet
import app.lookup.Lookup
import app.mediacodec.Codec
import app.message.MessageConstructor
import app.nodes.Node
import app.nodes.NodeState
import app.pointer.Entry
import app.pointer.Position
import app.pool.Pool
import app.pool.SparseMap
import app.queue.Task
import app.queue.TaskContext
import app.reflect.TypeToken
import app.selection.Selection
import app.selection.SelectionAnchor
import app.session.ResumptionApplier
import app.session.ResumptionResult
import app.session.ResumptionTask
import app.session.SessionBinder
import app.session.SessionController
import app.session.SessionImpl
import app.session.SessionUtil
import app.supply.ValueSupplier
import app.vector.NodeVector
import com.google.android.gms.internal.measurement.F1_2
import media.browser.WrapperHolder

// Each constructor picks a [kind]; the members below only apply to the kind they were written for.
class VariantHolder : ResultCallback, CodecFactory {
    /**
     * Set once by the constructor; onSuccess, onFailure and toString branch on it.
     */
    val kind: Int
    /**
     * Meaning depends on kind: depth checking for kind 1, start handle for 3, JDK Unsafe use for
     * 4, receiver registered for 6, play after resumption for 7 and 8, and the newer codec path
     * for 10. The queue methods use it as drain-in-progress.
     */
    var flag: Boolean = false
    var holder: Any? = null
    var state: Any? = null

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                flag = false
                // The depth map is lazy and unsynchronized, so it is only built when flag is true
                // and addNode, containsNode or removeNode first touches it.
                holder = lazy(LazyThreadSafetyMode.NONE) { mutableMapOf<LayoutNode, Int>() }
                state = SortedNodeSet(NodeComparator(1))
            }
            2 -> {
                // A fresh lock object for enqueue and drainQueue; state stays null until the first
                // enqueue creates the deque.
                holder = Any()
            }
            5 -> {
                holder = LinkedHashMap<Node, Any?>()
                state = NodeVector(arrayOfNulls<() -> Unit>(16))
            }
            // Kind 9 leaves every slot at its default.
            9 -> {

            }
            else -> {
                flag = false
                holder = Pool(0)
                state = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(changes: SparseMap, host: Host) {
        kind = 11
        holder = changes
        state = host
    }

    /**
     * The application context is stored rather than the given one, and the same instance is used
     * later by both registerReceiver and unregisterReceiver.
     */
    constructor(context: Context, handler: Handler, listener: ReceiverListener) {
        kind = 6
        holder = context.applicationContext
        state = ReceiverCallback(this, handler, listener)
    }

    constructor(creators: Map<*, *>, useJdkUnsafe: Boolean, filters: List<*>) {
        kind = 4
        holder = creators
        flag = useJdkUnsafe
        state = filters
    }

    /**
     * Both thread suppliers take the same i; holder feeds the Codec itself and state feeds the
     * Adapter. flag starts true, so createCodec checks the SDK level.
     */
    constructor(i: Int) {
        kind = 10
        val codecThreads = HandlerThreadSupplier(i, 0)
        val adapterThreads = HandlerThreadSupplier(i, 1)
        holder = codecThreads
        state = adapterThreads
        flag = true
    }

    constructor(isStartHandle: Boolean, anchor: SelectionAnchor, info: Selection) {
        kind = 3
        flag = isStartHandle
        holder = anchor
        state = info
    }

    constructor(binder: SessionBinder, controller: SessionController, play: Boolean) {
        kind = 8
        state = binder
        holder = controller
        flag = play
    }

    constructor(session: SessionImpl, controller: SessionController, play: Boolean, player: PlayerInfo) {
        kind = 7
        state = session
        holder = controller
        flag = play
    }

    private fun onIgnoredError(th: Throwable) {}

    /**
     * When flag is set, the first add records the node's depth and a later add at a different
     * depth throws. Example: a node added at depth 3 that is re-added at depth 4 without a remove
     * fails.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached) throw java.lang.IllegalStateException("DepthSortedSet.add called on an unattached node".toString())
        if (flag) {
            val depths = holder as Lazy<MutableMap<LayoutNode, Int>>
            val num: Int? = depths.value[node]
            if (num == null) {
                depths.value[node] = node.depth
            } else {
                val depth = node.depth
                if (num.toInt() != depth) {
                    throw IllegalStateException("invalid node depth".toString())
                }
            }
        }
        (state as SortedNodeSet).add(node)
    }

    fun containsNode(node: LayoutNode): Boolean {
        val contains = (state as SortedNodeSet).contains(node)
        // With checking on, the sorted set and the depth map must agree on membership, otherwise
        // the call throws.
        if (flag && contains != (holder as Lazy<MutableMap<LayoutNode, Int>>).value.containsKey(node)) {
            throw IllegalStateException("inconsistency in TreeSet".toString())
        }
        return contains
    }

    @Throws(IOException::class)
    override fun createCodec(codecinfo: Info): Codec {
        val str: String = codecinfo.codecInfo.name
        var codec: Codec? = null
        var mediaCodec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:" + str)
            mediaCodec = MediaCodec.createByCodecName(str)
            var i = 0
            val string: CodecAdapter
            if (this.flag) {
                val format = codecinfo.format

                // The wrapper path is taken on SDK 35 and up, or on SDK 34 when the format's MIME
                // type passes StringUtil.isSupportedMimeType. Only this path passes 4 as the last
                // configure argument; every other path passes 0.
                if (Util2.sdkInt >= 34 && (Util2.sdkInt >= 35 || StringUtil.isSupportedMimeType(format.mimeType))) {
                    i = 4
                    string = WrapperHolder(mediaCodec, 20)
                } else {
                    string = Adapter(mediaCodec, (this.state as ValueSupplier).get() as HandlerThread)
                }
            } else {
                string = Adapter(mediaCodec, (this.state as ValueSupplier).get() as HandlerThread)
            }
            // The codec's own thread always comes from holder, whichever adapter was chosen.
            codec = Codec(mediaCodec, (this.holder as ValueSupplier).get() as HandlerThread, string)
            Trace.endSection()
            Codec.configure(codec, codecinfo.mediaFormat, codecinfo.surface, codecinfo.crypto, i)
            return codec
        } catch (e: java.lang.Exception) {
            // If construction failed before the Codec existed, only the raw MediaCodec is
            // released; otherwise the Codec wrapper is released instead. In both cases the
            // exception is rethrown.
            if (codec == null) {
                mediaCodec?.release()
            } else {
                codec.release()
            }
            throw e
        }
    }

    /**
     * Strategies are tried in a fixed order: EnumSet and EnumMap handlers, the filter check, a
     * no-arg constructor, default collection and map creators, Factory.checkInstantiable, then
     * F1_2 when flag is set. If none apply, the result is an ErrorConstructor.
     */
    fun createObjectConstructor(typeToken: TypeToken<*>): ObjectConstructor<*> {
        val type: Type = typeToken.type
        val rawType: Class<*> = typeToken.rawType
        val obj = holder as Map<Any?, Any?>
        Checks.verify(obj[type])
        Checks.verify(obj[rawType])

        var objectConstructor: ObjectConstructor<*>? = null
        val assignableFrom = EnumSet::class.java.isAssignableFrom(rawType)

        var objectConstructor2: ObjectConstructor<*>? = null
        if (assignableFrom) {
            objectConstructor2 = EnumSetFactory(0, type)
        } else {
            if (rawType == EnumMap::class.java) {
                objectConstructor2 = EnumMapTypeAdapter<Enum<Enum<*>>, Any?>(type)
            }
        }
        if (objectConstructor2 != null) {
            return objectConstructor2
        }

        Factory.checkFilters(this.state as List<*>)

        val reflective: ObjectConstructor<*>?
        if (Modifier.isAbstract(rawType.modifiers)) {
            reflective = null
        } else {
            val declareConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }

            if (declareConstructor == null) {
                reflective = null
            } else {
                // A failure to make the constructor accessible does not throw here. It becomes an
                // ErrorConstructor carrying the message, so the error only surfaces when that
                // constructor is used.
                val failure: String? = try {
                    declareConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    // The name is built as declaring class, '#', simple name and the parameter
                    // list. Example: a no-arg constructor of a.b.Foo renders as a.b.Foo#Foo().
                    val constructorToString = StringBuilder(declareConstructor.declaringClass.getName())
                    constructorToString.append('#').append(declareConstructor.declaringClass.getSimpleName())
                    constructorToString.append('(')
                    val parameterTypes: Array<Class<*>> = declareConstructor.parameterTypes
                    for (i in parameterTypes.indices) {
                        if (i > 0) {
                            constructorToString.append(", ")
                        }
                        constructorToString.append(parameterTypes[i].simpleName)
                    }
                    constructorToString.append(')')
                    val simpleName: String = constructorToString.toString()
                    val sb = StringBuilder("Failed making constructor '")
                    sb.append(simpleName).append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ").append(e.message)
                    sb.toString()
                }
                val constructorConstructor: ObjectConstructor<*>?
                if (failure != null) {
                    constructorConstructor = ErrorConstructor(failure, 2, false)
                } else {
                    constructorConstructor = ConstructorFactory(declareConstructor)
                }
                reflective = constructorConstructor
            }
        }

        if (reflective != null) {
            return reflective
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // SortedSet is tested before Set, and ConcurrentNavigableMap before ConcurrentMap,
            // because each of these is also an instance of the broader interface.
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                objectConstructor = Creator(14)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                objectConstructor = AppUtils(14)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                objectConstructor = ComposeUtils(14)
            } else {
                objectConstructor = Creator(15)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                objectConstructor = AppUtils(15)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                objectConstructor = ComposeUtils(15)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                objectConstructor = Creator(16)
            } else if (type !is ParameterizedType || String::class.java.isAssignableFrom(TypeToken.get((type as ParameterizedType).actualTypeArguments[0]).rawType)) {
                objectConstructor = ComposeUtils(16)
            } else {
                objectConstructor = AppUtils(16)
            }
        }

        if (objectConstructor != null) {
            return objectConstructor
        }
        val unsafeAllocator = Factory.checkInstantiable(rawType)
        if (unsafeAllocator != null) {
            return MessageConstructor(unsafeAllocator, 0.toByte())
        }
        // flag holds the useJdkUnsafe argument from the kind 4 constructor.
        if (this.flag) {
            return F1_2(rawType)
        }
        return ErrorConstructor("Unable to create instance of $rawType" +
                "; usage of JDK Unsafe is disabled. Registering an InstanceCreator" +
                " or a TypeAdapter for this type, adding a no-args constructor," +
                " or enabling usage of JDK Unsafe may fix this problem.", 1, false)

    }

    /**
     * Scans the host's entries in list order and uses the first whose id matches the position; an
     * empty list or no match yields false.
     */
    fun isEnabledAt(positionUs: Long): Boolean {
        var entry: Entry?
        val entries = (this.state as Host).entries as List<*>
        val size = entries.size
        var i = 0
        while (true) {
            if (i >= size) {
                entry = null
                break
            }
            entry = entries[i] as Entry
            if (Position.matches(entry.id, positionUs)) {
                break
            }
            i++
        }
        return entry?.enabled ?: false
    }

    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            throw IllegalStateException("DepthSortedSet.remove called on an unattached node".toString())
        }
        val remove = (state as SortedNodeSet).remove(node)
        if (this.flag) {
            val remove2 = (this.holder as Lazy<MutableMap<LayoutNode, Int>>).value.remove(node)
            // The value removed from the map must equal the node's current depth when the set
            // removal succeeded, or be null when it did not. Example: a node stored at depth 3 but
            // now at depth 4 throws, while a node present in neither structure passes with null on
            // both sides.
            val depth = if (remove) node.depth else null

            if (remove2 != depth) {
                throw IllegalStateException("invalid node depth".toString())
            }
        }
        return remove
    }

    fun setReceiverRegistered( register: Boolean) {
        val exoPlayerImpl: ReceiverCallback = this.state as ReceiverCallback
        val audioBecomingNoisyManager: Context = this.holder as Context
        // flag tracks the registration, so repeated calls with the same value do nothing and the
        // receiver is never registered twice or unregistered while not registered.
        if (register && !this.flag) {
            audioBecomingNoisyManager.registerReceiver(exoPlayerImpl, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            this.flag = true
        } else if (!register && this.flag) {
            audioBecomingNoisyManager.unregisterReceiver(exoPlayerImpl)
            this.flag = false
        }
    }

    fun enqueue(item: Task) {
        // holder must be the lock object from the kind 2 constructor; a null holder throws at the
        // !! operator.
        synchronized(this.holder!!) {
            if (this.state == null) {
                this.state = ArrayDeque<Task>()
            }
            (this.state as ArrayDeque<Task>).add(item)
        }
    }

    fun drainQueue(owner: TaskContext) {
        synchronized(this.holder!!) {
            // A caller that finds a drain already running returns at once, because the active
            // drainer will also pick up tasks enqueued meanwhile.
            if (this.state == null || this.flag) {
                return
            }
            this.flag = true
        }

        // Runs queued tasks outside the lock until the queue is empty.
        while (true) {
            val task = synchronized(this.holder!!) {
                (this.state as ArrayDeque<Task>).poll() ?: run {
                    // flag is cleared under the same lock that enqueue takes, so any task added
                    // after this point is left for the next drainQueue call.
                    this.flag = false
                    return
                }
            }

            task.run(owner)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
                val resumptionResult = result as ResumptionResult
                val session = state as SessionImpl
                val controller = holder as SessionController
                // pendingController is set only while the resumption is applied, the player
                // prepared and playback optionally started, and it is reset afterwards.
                session.pendingController = controller
                SessionUtil.applyResumption(session.playerWrapper, resumptionResult)
                Util2.preparePlayer(session.playerWrapper)
                if (this.flag) {
                    session.startPlayback(controller)
                }
                session.pendingController = null
            }
            else -> {
                val resumptionResult = result as ResumptionResult
                val session = (state as SessionBinder).session
                val handler: Handler = session.handler
                val controller = holder as SessionController
                // Kind 8 does not apply the result here; it wraps the work in a ResumptionTask and
                // passes it to Util2.postOrRun with the session's handler.
                val applier = ResumptionApplier(this, resumptionResult, this.flag, controller)
                Util2.postOrRun(handler, ResumptionTask(session, controller, applier))
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            7 -> {
                // Either failure is logged, then the player is still prepared and playback started
                // if requested, as on success.
                if (t is UnsupportedOperationException) {
                    MediaLog.warn("MediaSessionImpl",
                            "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.",
                            t)
                } else {
                    MediaLog.error("MediaSessionImpl",
                            "Failure calling MediaSession.Callback.onPlaybackResumption(): " + t.message, t)
                }
                val session = state as SessionImpl
                Util2.preparePlayer(session.playerWrapper)
                if (flag) {
                    session.startPlayback(holder as SessionController)
                }
            }
            else -> {
            }
        }
    }

    override fun toString(): String {
        return when(kind) {
            1 -> (this.state as SortedNodeSet).toString()
            // Kind 3 reports the start-handle flag, the crossed status rendered by
            // TrackingEvents.describe, and the selection on its own indented line.
            3 -> {
                val isStartHandle = flag
                val crossed = (this.state as Selection).crossed()
                val info = this.state as Selection
                "SingleSelectionLayout(isStartHandle=" + isStartHandle + ", crossed=" + TrackingEvents.describe(crossed) + ", info=\n\t" + info + ")"
            }
            4 -> {
                (this.holder as Map<*, *>).toString()
            }
            else -> super.toString()
        }

    }

    companion object {
        @JvmStatic
        fun commitNodes(variantHolder: VariantHolder) {
            val callbacks = variantHolder.state as NodeVector<*>
            val size = callbacks.size
            if (size > 0) {
                val content = callbacks.content
                var i = 0
                do {
                    (content[i] as () -> Unit).invoke()
                } while (++i < size)
            }
            callbacks.clear()
            (variantHolder.holder as LinkedHashMap<*, *>).clear()
            variantHolder.flag = false
        }

        @JvmStatic
        fun flushPending(variantHolder: VariantHolder) {
            val nodes = variantHolder.holder as LinkedHashMap<Node, Any?>
            for (node in nodes.keys) {
                val updates = Lookup.stateFor(node).updates as LinkedHashMap<Any?, Any?>
                val nodeState = updates[node] as NodeState? ?: throw IllegalStateException("committing a node that was not updated in the current transaction".toString())
                node.state = nodeState
            }
            nodes.clear()
            variantHolder.flag = false
        }
    }

}
