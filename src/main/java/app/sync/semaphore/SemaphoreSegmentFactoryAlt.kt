/*
 * Mirrors SemaphoreSegmentFactory: a new SemaphoreSegment from id and previous segment, third
 * argument zero.
 */
package app.sync.semaphore

object SemaphoreSegmentFactoryAlt : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
