/*
 * Builds objects on demand for QuaneNexComponent. Each get() call switches on providerId and
 * constructs a new instance from AppComponent2 providers, with no caching in this class. Any id
 * outside 0 to 2 throws AssertionError.
 */
package app.di2

import app.ebook.prepare.EbookProgressSynchronizer
import app.state.TypedHolder
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import app.viewmodel2.i_2
import vg.d_2

class ServiceProvider(
    val component: AppComponent2,
    val module: QuaneNexComponent,
    val providerId: Int
) : d_2<Any?> {
    override fun get(): Any? {
        when (providerId) {
            0 -> {
                return i_2()
            }

            1 -> {
                val applicationContext = component.applicationContextProvider.get()
                return EbookStyleStorage(applicationContext)
            }

            // Assembles an EbookProgressSynchronizer from repositories, services and the IO
            // dispatcher. The audio player is read through module.component, which
            // QuaneNexComponent sets to the same AppComponent2 passed in here.
            2 -> {
                val userBooksRepository =
                    component.userBooksRepositoryProvider.get()
                val progressReporter = component.createLinkProvider()
                val editionProgressSynchronizer =
                    AppComponent2.provideEditionsApi(component)
                val uncachedBookmarkService =
                    component.uncachedBookmarkServiceProvider.get()
                val stateFlowHolder =
                    TypedHolder(
                        module.component.audioPlayerProvider.get(),
                        25
                    )
                return EbookProgressSynchronizer(
                    userBooksRepository,
                    progressReporter,
                    editionProgressSynchronizer,
                    uncachedBookmarkService,
                    stateFlowHolder,
                    component.createEditionRepository(),
                    component.userRepositoryProvider.get(),
                    component.ioDispatcherProvider.get()
                )
            }

            else -> {
                // The id itself becomes the error detail; for example, providerId 3 throws
                // AssertionError(3) instead of returning null.
                throw AssertionError(providerId)
            }
        }
    }
}
