/*
 * Holds two coroutine bodies written directly as SuspendLambda state machines, where label records
 * the resume point. At 0 the body runs, at 1 it resumes after a suspension and rethrows a failed
 * result, and any other value throws. CategoryLoadSuspendLambda triggers a TextHandleMove haptic.
 * Only when flow is non-null does it pass the flow and a new ScrollToItemSuspendLambda to l0_2.h,
 * and its index becomes that lambda's scrollOffset. ScrollToItemSuspendLambda takes an Int
 * argument, sets loadingState to true, then calls listState.f with that Int and scrollOffset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.booklist.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import dh.h0_2
import dh.l0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CategoryLoadSuspendLambda(
  private val repository: HapticFeedback,
  private val flow: h0_2<Int>?,
  private val loadingState: MutableState<Boolean>,
  private val listState: LazyListState,
  private val index: Int,
  continuation: Continuation<Any?>?
) :
  SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

  private var label = 0

  /**
   * Returns a fresh instance with the same captured values, so each invoke starts at label 0
   * instead of reusing this object's state.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

    return CategoryLoadSuspendLambda(
      repository,
      flow,
      loadingState,
      listState,
      index,
      completion as Continuation<Any?>
    ) as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (this.create(p1, p2 as Continuation<*>) as CategoryLoadSuspendLambda)
      .invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (label) {
      0 -> {
        result.getOrThrow()
        repository
          .performHapticFeedback(HapticFeedbackType.TextHandleMove)
        val flow = flow
        if (flow != null) {
          val action = ScrollToItemSuspendLambda(loadingState, listState, index, null)
          // label moves to 1 before the call, so a resume after suspension enters branch 1 instead
          // of repeating the haptic.
          label = 1
          if (l0_2.h(flow, action, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
      }
      1 -> result.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }
}

/**
 * Marks the list as loading and scrolls it to the emitted item.
 */
class ScrollToItemSuspendLambda(
  private val loadingState: MutableState<Boolean>,
  private val listState: LazyListState,
  private val scrollOffset: Int,
  continuation: Continuation<Any?>?
) :
  SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

  private var label = 0
  private var item = 0

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = ScrollToItemSuspendLambda(
      loadingState,
      listState,
      scrollOffset,
      completion as Continuation<Any?>
    )
    // The argument must be a Number; its Int value is stored as item for the body to use.
    lambda.item = (value as Number).toInt()
    return lambda as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val value = (p1 as Number).toInt()
    return (this.create(value, p2 as Continuation<*>) as ScrollToItemSuspendLambda)
      .invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (label) {
      0 -> {
        result.getOrThrow()
        val value = item
        // loadingState is set before the call to f, so it is already true while that call is
        // suspended.
        loadingState.value = true
        label = 1
        if (listState.f(value, scrollOffset, this) === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> result.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }
}
