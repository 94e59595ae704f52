/*
 * Pairs a tag with an optional value; instances compare by reference, not content.
 */
package app.dispatch3

class WorkTag constructor(
        val tag: String,
        val tagValue: String?
)
