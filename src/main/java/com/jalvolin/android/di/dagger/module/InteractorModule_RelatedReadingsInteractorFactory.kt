/*
 * Supplies a RelatedReadingsInteractor, building a new one on each get() call from three services:
 * recommendations, reading history and read books. Each service comes from its own provider at the
 * moment get() runs.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.RelatedReadingsInteractor
import com.jalvolin.android.domain.booklist.service.RecommendationService
import com.jalvolin.android.domain.markasread.service.MyReadBooksService
import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_RelatedReadingsInteractorFactory(
    val module: InteractorModule,
    val recommendationsServiceProvider: Provider<RecommendationService>,
    val historyServiceProvider: Provider<MyHistoryService>,
    val readBooksServiceProvider: Provider<MyReadBooksService>,
) : Factory<RelatedReadingsInteractor> {
  override fun get(): RelatedReadingsInteractor {
    // Arguments go in recommendation, history, read-books order, matching the constructor; the
    // providers are evaluated left to right, so a failure in an earlier one skips the later ones.
    val interactor = RelatedReadingsInteractor(
        recommendationsServiceProvider.get(),
        historyServiceProvider.get(),
        readBooksServiceProvider.get(),
    )
    // Throws NullPointerException with this message if the result is null, otherwise passes it
    // through.
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
