package app.sync.semaphore

/**
 * Обработчик отмены: передаёт значение [WaiterCell.cell] в [CancellableWaiter.resume];
 * в режиме, отличном от 0, сначала записывает его через [CancellableWaiter.updater].
 */
class CancellationResumer(
    private val continuation: CancellableWaiter,
    private val waiter: WaiterCell,
    private val mode: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (mode == 0) {
            continuation.resume(waiter.cell)
        } else {
            // For any mode other than 0, the cell value is stored through updater before resume;
            // mode 0 skips that write.
            CancellableWaiter.updater.set(continuation, waiter.cell)
            continuation.resume(waiter.cell)
        }
    }
}
