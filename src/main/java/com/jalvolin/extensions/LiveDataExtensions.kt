/*
 * Builds derived LiveData by wrapping a source in a MediatorLiveData whose addSource callbacks
 * compute and set the new value. Other helpers observe with null filtering or expose a
 * SharedPreferences key as LiveData. A derived result only follows its sources while it is itself
 * observed.
 */
package com.jalvolin.extensions

import com.jalvolin.common.preferences.SharedPreferenceLiveData
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <A, B> LiveData<A>.combineNonNull(
    b: LiveData<B>,
): MediatorLiveData<Pair<A, B>> {
  val result = MediatorLiveData<Pair<A, B>>()
  // Both sources call emitNonNull, so the pair updates when either changes, but only once both
  // hold non-null values.
  result.addSource(this) { result.emitNonNull(this, b) }
  result.addSource(b) { result.emitNonNull(this, b) }
  // Emits an initial pair right away if both sources already hold values.
  result.emitNonNull(this, b)
  return result
}

private fun <A, B> MediatorLiveData<Pair<A, B>>.emitNonNull(
    data1: LiveData<A>,
    data2: LiveData<B>,
) {
  // Returns without emitting if either value is null, so the result keeps its last pair.
  val field1 = data1.value ?: return
  val field2 = data2.value ?: return
  this.value = Pair(field1, field2)
}

fun <T, K> LiveData<T>.combineWith(
    other: LiveData<K>,
): MediatorLiveData<Pair<T?, K?>> {
  val result = MediatorLiveData<Pair<T?, K?>>()

  // Either change emits both current values, nulls included.
  result.addSource(this) { result.value = Pair(value, other.value) }

  result.addSource(other) { result.value = Pair(this.value, other.value) }

  return result
}

fun <T> LiveData<T>.observeNonNull(
    owner: LifecycleOwner,
    onChanged: (T) -> Unit,
) {
  observe(owner) { value ->
    if (value != null) {
      onChanged(value)
    }
  }
}

fun <T> LiveData<T>.distinctUntil(changed: (old: T?, new: T) -> Boolean): MediatorLiveData<T> {
  val result = MediatorLiveData<T>()

  var isFirst = true
  result.addSource(this) {
    // The first value always passes; later ones pass only if changed(last emitted, new) is true,
    // e.g. old != new turns 1, 1, 2 into 1, 2.
    if (isFirst || changed(result.value, it)) {
      result.value = it
    }
    isFirst = false
  }

  return result
}

fun <From, To> LiveData<From>.mapNotNull(func: (From) -> To?): MediatorLiveData<To> {
  val result = MediatorLiveData<To>()

  result.addSource(this) { value ->
    func(value)?.let { result.value = it }
  }

  return result
}

fun <T> LiveData<T>.withPrevValue(): MediatorLiveData<Pair<T?, T?>> {
  val result = MediatorLiveData<Pair<T?, T?>>()

  var pastValue: T? = null

  // The first emission pairs null with the value, so 1, 2 gives (null, 1), then (1, 2).
  result.addSource(this) { value ->
    result.value = pastValue to value

    pastValue = value
  }

  return result
}

/**
 * The string stored under key, null when absent; follows changes while observed.
 */
fun SharedPreferences.stringLiveData(key: String): LiveData<String?> =
    object : SharedPreferenceLiveData<String?>(this, key, null) {
        override fun getValueFromPreferences(defaultValue: String?, key: String): String? = sharedPrefs.getString(key, defaultValue)
    }
