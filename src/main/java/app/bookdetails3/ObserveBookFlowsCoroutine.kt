/*
 * Loads a book's series data, then starts routing the context-menu view model's events to
 * book-details navigation. It runs as a two-step state machine on label. Step 0 calls
 * repository.load(bookId); if that suspends, it returns and later resumes at step 1. Either way,
 * the code after the when runs only once the load has finished. Two observers are then registered
 * on lifecycleOwner: events from source open plain details through BookClickHandler mode 0, and
 * events from helper open details with badge data through mode 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.bookdetails3

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.contextmenu.ContextMenuViewModel
import app.util.observeEvent
import booklist.BookDetailsNavigator
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ObserveBookFlowsCoroutine(
    val repository: SeriesRepository,
    val bookId: String,
    val bookDecorationViewModel: ContextMenuViewModel,
    val lifecycleOwner: LifecycleOwner,
    val navigator: BookDetailsNavigator,
    val context: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    public override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ObserveBookFlowsCoroutine(repository, bookId, bookDecorationViewModel, lifecycleOwner, navigator, context, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ObserveBookFlowsCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label is set to 1 before the call, so a resume after suspension enters the
                // branch that only checks the result instead of loading again.
                label = 1
                if (repository.load(bookId, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val viewModel = bookDecorationViewModel
        val bookEvents = viewModel.source
        val navigator = this.navigator
        val context = this.context
        val openBook = BookClickHandler(navigator, context, 0)
        val lifecycleOwner = this.lifecycleOwner
        observeEvent(bookEvents, lifecycleOwner, openBook)
        observeEvent(viewModel.helper, lifecycleOwner, BookClickHandler(navigator, context, 1))
        return Unit
    }
}
