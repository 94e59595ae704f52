/*
 * Builds each SemaphoreSegment from the given id and previous segment, passing zero.
 */
package app.sync.semaphore

object SemaphoreSegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
