/*
 * Wraps stopIfBookPlaying for one book's id in an RxJava Action, so the stop runs only when the
 * action is invoked.
 */
package com.jalvolin.android.player

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.audioplayer.client.AudioPlayer

import io.reactivex.functions.Action

fun AudioPlayer.stopBookIfPlaying(bookModel: BookModel): Action = object : Action {

  override fun run() {
    this@stopBookIfPlaying.stopIfBookPlaying(bookModel.id)
  }
}
