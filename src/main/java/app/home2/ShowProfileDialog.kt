/*
 * A dialog event that carries the profiles for a profile dialog.
 */
package app.home2

data class ShowProfileDialog(
  val profiles: List<Profile>,
) : DialogEvent()
