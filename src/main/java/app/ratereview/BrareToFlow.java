/*
 * Opens the rate-and-review bottom sheet for a book. The fragment's argument bundle carries the
 * book id, two flags and, when a book object is given, its book rating, narrating rating and
 * whether it has an audiobook.
 */
package app.ratereview;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.i0_2;

import app.util.UiHelpers;

import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment;
import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.BookKt;

import kotlin.Pair;

public abstract class BrareToFlow {
   public static void showBrareToFlow(
           i0_2 fragmentManager,
           int bookId,
           boolean shouldShowNarrationRating,
           boolean isInBrareToFlow,
           Book bookPlayerBook
   ) {
      RateAndReviewBottomSheetFragment fragment = new RateAndReviewBottomSheetFragment();

      Bundle args = BundleKt.bundleOf(
              new Pair<>("bookId", bookId),
              new Pair<>("extras.book.shouldShowNarrationRating", shouldShowNarrationRating),
              new Pair<>("extras.book.isInBrareTo", isInBrareToFlow),
              new Pair<>(
                      "extras.bookExtras",
                      bookPlayerBook != null
                              ? new RateAndReviewBookExtras(
                              bookPlayerBook.getBookRating(),
                              bookPlayerBook.getNarratingRating(),
                              BookKt.hasAudioBook(bookPlayerBook)
                      )
                              : null
              )
      );

      // The arguments are attached before the show call, because a fragment's arguments cannot be
      // changed once its state has been saved.
      fragment.setArguments(args);
      UiHelpers.showDialogOnce(fragment, fragmentManager, "finish_book_flow_bottom_sheet");
   }
}
