/*
 * Holds three providers, each wrapping a ServiceProvider that shares this component and the
 * AppComponent2. The providers differ only by the ids 0, 1 and 2, which choose the object
 * ServiceProvider.get builds. The companion functions read the third provider and cast what it
 * returns.
 */
package app.di2

import app.ebook.prepare.EbookProgressSynchronizer
import modules.ReviewBrushHolder

class QuaneNexComponent(
    val component: AppComponent2,
    val module: ReviewBrushHolder
) : sg.a_2, sg.e_2, ug.a_2 {
    val self: QuaneNexComponent

    val styleStorageProvider: vg.d_2<Any?>

    val ebookStyleProvider: vg.d_2<Any?>

    val domainLogicHandlerProvider: vg.d_2<Any?>

    init {
        this.self = this
        styleStorageProvider = vg.a_2.b(
            ServiceProvider(
                component,
                this,
                0
            )
        )
        ebookStyleProvider = vg.a_2.b(
            ServiceProvider(
                component,
                this,
                1
            )
        )
        domainLogicHandlerProvider = vg.a_2.b(
            ServiceProvider(
                component,
                this,
                2
            )
        )
    }

    companion object {
        /**
         * The two companion functions are identical. Each asks the provider created with id 2 and
         * casts the result to EbookProgressSynchronizer, the type that ServiceProvider's branch 2
         * constructs.
         */
        fun getEbookDomainLogicHandler(component: QuaneNexComponent): EbookProgressSynchronizer {
            return component.self.domainLogicHandlerProvider.get() as EbookProgressSynchronizer
        }

        fun getEbookDomainLogicHandlerCopy(component: QuaneNexComponent): EbookProgressSynchronizer {
            return component.self.domainLogicHandlerProvider.get() as EbookProgressSynchronizer
        }
    }
}
