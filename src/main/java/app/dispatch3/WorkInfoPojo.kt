/*
 * Data class bundling an id, integer state, output data, run attempt count, generation, tags and a
 * progress list.
 */
package app.dispatch3

import app.market.WorkData

data class WorkInfoPojo(
        val id: String,
        val state: Int,
        val output: WorkData,
        val runAttemptCount: Int,
        val generation: Int,
        val tags: List<String>,
        val progress: List<WorkData>
)
