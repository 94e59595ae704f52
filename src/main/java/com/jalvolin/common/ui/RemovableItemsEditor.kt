/*
 * Holds an edit mode as LiveData, starting Disabled. Views observe editMode, which skips repeated
 * equal values, while the methods write mutableEditMode.
 */
package com.jalvolin.common.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

class RemovableItemsEditor<T> {

    val mutableEditMode = MutableLiveData<EditMode<T>>(EditMode.Disabled)
    val editMode = mutableEditMode.distinctUntilChanged()

    /**
     * Replaces any selection and moves to Editing from any mode.
     */
    fun setSelected(selected: ArrayList<T>) {
        mutableEditMode.value = EditMode.Editing(selected)
    }

    fun toggleIsEditing() {
        val oldValue = editMode.value
        // Toggles between Enabled and Editing, with Editing starting with no selection; from
        // Disabled nothing changes.
        val isEditing = oldValue == EditMode.Enabled

        if (isEditing) {
            mutableEditMode.value = EditMode.Editing()
        } else if (oldValue is EditMode.Editing) {
            mutableEditMode.value = EditMode.Enabled
        }
    }

    sealed class EditMode<out T> {
        object Disabled : EditMode<Nothing>()

        object Enabled : EditMode<Nothing>()

        data class Editing<out T>(val selected: List<T> = emptyList()) : EditMode<T>()
    }
}
