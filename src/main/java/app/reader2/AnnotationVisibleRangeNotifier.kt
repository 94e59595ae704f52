/*
 * A no-argument function object that, when invoked, tells every listener in the layer's
 * intersectsListeners that this annotation's visible-range intersection changed.
 */
package app.reader2

import com.telnetro.readingsystem.base.ReaderViewAnnotation

internal class AnnotationVisibleRangeNotifier(private val layer: ViewAnnotationLayerImpl,
                                              private val annotation: ReaderViewAnnotation) :
    () -> Unit {
    override fun invoke() {
        for (listener in layer.intersectsListeners) {
            listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
        }
    }
}
