/*
 * Holds one view annotation's locator, kind and mutable state, and reports each real change of its
 * options through onOptionsSet, tagged with a per-instance serial number.
 */
package app.reader2

import com.telnetro.core.locator.SimpleLocatorData
import app.util.PlayerUiHelpers
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException

internal class ReaderViewAnnotationImpl(override val locator: SimpleLocatorData, // SimpleLocatorData for annotation
                                        val kind: Int,
                                        private val onOptionsSet: (ReaderViewAnnotationOptions?, Int) -> Unit // Callback called when options are changed, containing the new
                                        // options together with the serial number of the
                                        // annotation
) : ReaderViewAnnotation {
    /**
     * Taken from the shared PlayerUiHelpers counter, so each instance gets its own number.
     */
    private val serialNumber = PlayerUiHelpers.nextId++
    override var options: ReaderViewAnnotationOptions? = null
        set(value) {
            // Once destroyed is true, any assignment throws, even one of the current value.
            if (destroyed) {
                throw ViewAnnotationDestroyedException()
            }
            // Assigning A twice fires onOptionsSet once, and then assigning null fires it with
            // null.
            if (field != value) {
                value.let { field = it }
                onOptionsSet(value, serialNumber)
            }
        }
    override var destroyed: Boolean = false
    override var customData: Any? = null
    override var intersectsVisibleRange = false
}
