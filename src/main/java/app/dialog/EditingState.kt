/*
 * An EditMode case that carries the selected items as an untyped list.
 */
package app.dialog

data class Editing(val selected: List<Any>) : EditMode()
