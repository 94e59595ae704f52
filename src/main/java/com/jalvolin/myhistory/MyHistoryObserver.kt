/*
 * Exposes a LiveData stream of Int values for history removals.
 */
package com.jalvolin.myhistory

import androidx.lifecycle.LiveData

interface MyHistoryObserver {
  fun observeMyHistoryRemovals(): LiveData<Int>
}
