package app.download3

import androidx.lifecycle.MutableLiveData

// Every observed source triggers the same update, whatever its value.
class SettingsValueListener(private val owner: DownloadViewModel, private val liveData: MutableLiveData<Any?>, private val variant: Int) : Function1<Any?, Unit> { override fun invoke(p1: Any?) {
  // The variant makes no difference; every instance calls updateUiState.
  owner.updateUiState(liveData) } }
