/*
 * Keeps the view annotations of one reader layer on the app side and mirrors every change to the
 * engine through the ReaderInteractor channel, using a per-instance layer id. The create and
 * destroy calls keep annotationMap, keyed by annotation serial number, in step with the messages
 * sent. Incoming engine events find their annotation by that serial number before reaching the
 * registered listeners. Once destroyed is true, the setters and destroy calls silently do nothing,
 * while the create calls throw.
 */
package app.reader2

import app.bridge.AnnotationLayerHost
import app.bridge.ReaderInteractor
import app.ids.IdCounter
import com.telnetro.core.locator.SimpleLocatorData
import app.tasks.LayerTask
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerOutgoingNotification
import com.telnetro.nativebridge.message.annotationlayer.ViewAnnotationDef
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.listener.OnAnnotationClickListener
import com.telnetro.readingsystem.listener.OnAnnotationContextMenuListener
import com.telnetro.readingsystem.listener.OnAnnotationIntersectsVisibleRangeChangedListener

internal class ViewAnnotationLayerImpl(
    internal val channel: ReaderInteractor
) : ReaderViewAnnotationLayer, AnnotationLayerHost {
    /**
     * Each instance takes the counter's current value and then advances it: if the counter reads
     * 5, this layer gets 5 and the next layer gets 6.
     */
    private val layerId: Int = IdCounter.nextLayerId++
    override var destroyed: Boolean = false
    private val annotationMap = HashMap<Int, ReaderViewAnnotation>()

    private val clickListeners = ArrayList<OnAnnotationClickListener>()
    private val contextMenuListeners = ArrayList<OnAnnotationContextMenuListener>()
    private val intersectsListeners = ArrayList<OnAnnotationIntersectsVisibleRangeChangedListener>()

    /**
     * The setter has no equality check, unlike the two properties below, so assigning an equal
     * value still resends SetLayerOptions.
     */
    override var options: ReaderViewAnnotationLayerOptions = DEFAULT_OPTIONS
        set(value) {
            if (!destroyed) {
                field = value
                channel.sendMessage(
                    AnnotationLayerOutgoingNotification.SetLayerOptions(
                        layerId,
                        value,
                    )
                )
            }
        }
    override var defaultAnnotationOptions: ReaderViewAnnotationOptions = ReaderViewAnnotationOptions()
        set(value) {
            if (!destroyed) {
                // An equal value is dropped before any message is sent, so repeated assignments
                // cost nothing.
                if (field != value) {
                    field = value
                    channel.sendMessage(
                        AnnotationLayerOutgoingNotification.SetDefaultViewAnnotationOptions(
                            layerId,
                            value
                        )
                    )
                }
            }
        }

    override var visible: Boolean = true
        set(value) {
            if (!destroyed) {
                if (field != value) {
                    field = value
                    channel.sendMessage(
                        AnnotationLayerOutgoingNotification.SetVisible(
                            layerId,
                            value
                        )
                    )
                }
            }
        }

    /**
     * The same task instance is handed to every annotation this layer creates.
     */
    private val dispatchTask = LayerTask(this, 16)

    override fun addOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        clickListeners.add(listener)
    }

    internal fun dispatchClick(serialNumber: Int, eventData: MouseEngineEventData) {
        // A serial number that is not in the map, because it was never created here or was already
        // destroyed, is ignored without notifying anyone.
        annotationMap[serialNumber]?.let { annotation ->
            clickListeners.forEach { listener ->
                listener.onAnnotationClick(annotation, eventData)
            }
        }
    }

    override fun addOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.add(listener)
    }

    override fun addOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener
    ) {
        intersectsListeners.add(listener)
    }

    /**
     * The cast assumes that every map entry was built by createAnnotation or createAnnotations,
     * which only insert ReaderViewAnnotationImpl.
     */
    internal fun dispatchIntersectsChanged(serialNumber: Int, intersects: Boolean) {
        annotationMap[serialNumber]?.let { viewAnnotation ->
            (viewAnnotation as ReaderViewAnnotationImpl).intersectsVisibleRange = intersects
            intersectsListeners.forEach { listener ->
                listener.onAnnotationIntersectsVisibleRangeChanged(viewAnnotation)
            }
        }
    }

    internal fun dispatchContextMenu(serialNumber: Int, eventData: MouseEngineEventData) {
        annotationMap[serialNumber]?.let {
            contextMenuListeners.forEach { listener ->
                listener.onContextMenuShown(it, eventData)
            }
        }
    }

    override fun createAnnotation(locator: SimpleLocatorData, customData: Any?): ReaderViewAnnotation {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        } else {
            val annotation = ReaderViewAnnotationImpl(locator, layerId, dispatchTask)
            // A null customData leaves the annotation's own default in place rather than
            // overwriting it with null.
            if (customData != null) {
                annotation.customData = customData
            }
            // The annotation is registered before the engine is told about it, so an event that
            // arrives for this serial number can already be resolved.
            annotationMap[annotation.serialNumber] = annotation
            channel.createViewAnnotations(
                layerId,
                ViewAnnotationDef(annotation.serialNumber, locator)
            )
            return annotation
        }
    }

    override fun createAnnotations(locators: List<SimpleLocatorData>): List<ReaderViewAnnotation> {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        } else {
            // Every annotation is built and registered first, and then all of them go out in one
            // createViewAnnotations call. An empty list still makes that call, just with no
            // definitions.
            val newAnnotations = locators.map { locator ->
                ReaderViewAnnotationImpl(locator, layerId, dispatchTask).also { annotation ->
                    annotationMap[annotation.serialNumber] = annotation
                }
            }
            channel.createViewAnnotations(
                layerId,
                *newAnnotations.map { annotation ->
                    ViewAnnotationDef(annotation.serialNumber, annotation.locator)
                }.toTypedArray<ViewAnnotationDef>()
            )
            return newAnnotations
        }
    }

    override fun destroyAllAnnotations() {
        if (!destroyed) {
            channel.sendMessage(
                AnnotationLayerOutgoingNotification.DestroyAllViewAnnotations(layerId)
            )
            // Only annotations that were still live and were intersecting produce a callback. For
            // example, three live annotations with only one intersecting give exactly one listener
            // call.
            annotationMap.values.forEach { annotation ->
                val annotationImpl = annotation as ReaderViewAnnotationImpl
                if (!annotationImpl.destroyed) {
                    annotationImpl.destroyed = true
                    // A destroyed annotation no longer intersects the visible range
                    if (annotationImpl.intersectsVisibleRange) {
                        annotationImpl.intersectsVisibleRange = false
                        intersectsListeners.forEach { listener ->
                            listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
                        }
                    }
                }
            }
            // The map is cleared only after the loop, because iterating values while removing
            // entries from the HashMap would fail.
            annotationMap.clear()
        }
    }

    override fun destroyAnnotation(annotation: ReaderViewAnnotation) {
        // Destroying through a layer that is itself destroyed is a silent no-op, not an error.
        if (!destroyed) {
            if (annotation.destroyed) {
                throw IllegalArgumentException("View annotation has already been destroyed!")
            } else {
                // The cast throws ClassCastException for any annotation that is not a
                // ReaderViewAnnotationImpl. The kind it holds is compared with this layer's id to
                // reject annotations owned by another layer.
                val layerId = (annotation as ReaderViewAnnotationImpl).kind
                if (layerId != this.layerId) {
                    throw IllegalArgumentException("This annotation doesn't belong to this layer")
                } else {
                    val annotationSerialNumber = annotation.serialNumber
                    channel.sendMessage(
                        AnnotationLayerOutgoingNotification.DestroyViewAnnotation(
                            layerId,
                            annotationSerialNumber
                        )
                    )
                    if (!annotation.destroyed) {
                        annotation.destroyed = true
                        // A destroyed annotation no longer intersects the visible range
                        if (annotation.intersectsVisibleRange) {
                            annotation.intersectsVisibleRange = false
                            intersectsListeners.forEach { listener ->
                                listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
                            }
                        }
                    }
                    // An annotation created by another instance that shares this layerId value
                    // would pass the check above without being in this map, which is why the key
                    // is tested first.
                    if (annotationMap.containsKey(annotationSerialNumber)) {
                        annotationMap.remove(annotationSerialNumber)
                    }
                }
            }
        }
    }

    override fun getAnnotations(): List<ReaderViewAnnotation> {
        val list = annotationMap.values
        // The result is a copy in HashMap iteration order, not creation order, and later changes
        // to the layer do not affect it.
        return list.toList()
    }

    override fun removeOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        // The add methods accept duplicates, so a listener added twice is called twice per event,
        // and each remove takes out only one occurrence.
        clickListeners.remove(listener)
    }

    override fun removeOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.remove(listener)
    }

    override fun removeOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener
    ) {
        intersectsListeners.remove(listener)
    }

    companion object {

        /**
         * A single shared instance serves as the initial options value for every layer.
         */
        private val DEFAULT_OPTIONS = ReaderViewAnnotationLayerOptions()
    }
}
