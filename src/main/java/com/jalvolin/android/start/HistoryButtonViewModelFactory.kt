package com.jalvolin.android.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.userbooks.repository.UserBooksRepository
import javax.inject.Inject

class HistoryButtonViewModelFactory
@Inject
constructor(
    private val userBooksRepository: UserBooksRepository,
) : ViewModelProvider.NewInstanceFactory() {

  // Returns a HistoryButtonViewModel whatever modelClass is requested; the cast to T is unchecked.
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return HistoryButtonViewModel(userBooksRepository) as T
  }
}
