/*
 * Implements many unrelated orderings in one Comparator, picked by sortType when the instance is
 * built. compare casts both arguments to the type its case expects, so the caller must pass
 * matching objects or get a ClassCastException. Cases that pass right before left reverse the
 * ordering of their paired case that passes left first. Most cases delegate to
 * UiUtils.compareNullable, while a few subtract int fields or compare by hand. A sortType that is
 * negative or above 28 falls to the SortKey ordering.
 */
package app.books.sorting;

import android.view.View;

import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r_2;

import app.book.card.BadgeState;
import app.book.card.BookCardStateKt;
import app.books.BookUtils;
import app.ui.util2.UiUtils;

import com.jalvolin.android.domain.market.Market;
import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.search.Bucket;
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark;
import com.jalvolin.domainmodels.user_books.Bookmark;
import com.jalvolin.domainmodels.user_books.SavedBook;

import sortitems.SortItem;

import sortkeys.SortKey;

import solver.SolverVariable;

import viewcompat.BookDetailViewModel;
import viewcompat.ViewCompatHolder;

import java.util.Comparator;
import java.util.WeakHashMap;

import org.joda.time.DateTime;

// One comparator class; sortType selects which ordering is applied.
public final class SortComparator implements Comparator {
   public final int sortType;

   public SortComparator(int sortType) {
      this.sortType = sortType;
   }

   @Override
   public final int compare(Object left, Object right) {
      // This is the fallback average used for the second-read book's missing rating in cases 13
      // and 14.
      float defaultRating = 0.0F;
      // The -1 default is returned as is by case 19 when the first view has the larger Z, and by
      // case 21 when the first entry wins.
      int result = -1;
      // Case 21 returns this 0 when every key it checks ties.
      int tieResult = 0;
      switch(this.sortType) {
      case 0:
         return UiUtils.compareNullable(((Market.Language)left).safeDisplayName(), ((Market.Language)right).safeDisplayName());
      case 1:
         // The arguments are reversed, the opposite of passing left first, so bookmark progress is
         // compared from right to left.
         return UiUtils.compareNullable(((UserBookmark)right).getProgress(), ((UserBookmark)left).getProgress());
      case 2:
         return UiUtils.compareNullable(((SortItem)left).value, ((SortItem)right).value);
      case 3:
         // Bucket counts are compared right before left; case 4 below applies exactly the same
         // ordering.
         return UiUtils.compareNullable(((Bucket)right).getCount(), ((Bucket)left).getCount());
      case 4:
         return UiUtils.compareNullable(((Bucket)right).getCount(), ((Bucket)left).getCount());
      case 5:
         // Natural ordering; either argument that is not Comparable throws ClassCastException.
         // Case 18 repeats it.
         return ((Comparable)left).compareTo((Comparable)right);
      case 6: {
         int[] leftArray = (int[])left;
         int[] rightArray = (int[])right;
         // Orders arrays by their first element only; an empty array throws
         // ArrayIndexOutOfBoundsException.
         return leftArray[0] - rightArray[0];
      }
      case 7: {
         Book book = (Book)right;
         Integer audiobookLength = book.getAudiobookLength();
         // A book's length is its audiobook length widened to Long, or its ebook duration in
         // seconds when that is null. Here right is read first, the reverse of case 8.
         Long length = audiobookLength != null?Long.valueOf((long)audiobookLength.intValue()):book.getEbookDurationSeconds();
         Book otherBook = (Book)left;
         Integer otherAudiobookLength = otherBook.getAudiobookLength();
         return UiUtils.compareNullable(length, otherAudiobookLength != null?Long.valueOf((long)otherAudiobookLength.intValue()):otherBook.getEbookDurationSeconds());
      }
      case 8: {
         Book book = (Book)left;
         Integer audiobookLength = book.getAudiobookLength();
         // Uses the same length rule as case 7, but with left read first.
         Long length = audiobookLength != null?Long.valueOf((long)audiobookLength.intValue()):book.getEbookDurationSeconds();
         Book otherBook = (Book)right;
         Integer otherAudiobookLength = otherBook.getAudiobookLength();
         return UiUtils.compareNullable(length, otherAudiobookLength != null?Long.valueOf((long)otherAudiobookLength.intValue()):otherBook.getEbookDurationSeconds());
      }
      case 9:
         // Lower-cased author last names, right before left; case 10 uses the same key with left
         // first.
         return UiUtils.compareNullable(BookUtils.authorLastNameLower((Book)right), BookUtils.authorLastNameLower((Book)left));
      case 10:
         return UiUtils.compareNullable(BookUtils.authorLastNameLower((Book)left), BookUtils.authorLastNameLower((Book)right));
      case 11:
         // Lower-cased titles, right before left; case 12 uses left first.
         return UiUtils.compareNullable(BookUtils.titleLower((Book)right), BookUtils.titleLower((Book)left));
      case 12:
         return UiUtils.compareNullable(BookUtils.titleLower((Book)left), BookUtils.titleLower((Book)right));
      case 13: {
         Book.Rating rating = ((Book)right).getBookRating();
         // A book with no Book.Rating is compared as if its average were 0. Right is read first
         // here, the reverse of case 14.
         Float averageRating = rating != null?rating.getAverageRating():0.0F;
         Book.Rating otherRating = ((Book)left).getBookRating();
         return UiUtils.compareNullable(averageRating, otherRating != null?otherRating.getAverageRating():defaultRating);
      }
      case 14: {
         Book.Rating rating = ((Book)left).getBookRating();
         Float averageRating = rating != null?rating.getAverageRating():0.0F;
         Book.Rating otherRating = ((Book)right).getBookRating();
         return UiUtils.compareNullable(averageRating, otherRating != null?otherRating.getAverageRating():defaultRating);
      }
      case 15: {
         DateTime publishDate = ((Book)right).getJalvolinPublishDate();
         // A missing publish date is replaced by DateTime(0L), the epoch instant, so undated books
         // compare as if published then. Right is read first, the reverse of case 16.
         DateTime time = publishDate == null?new DateTime(0L):publishDate;
         DateTime otherPublishDate = ((Book)left).getJalvolinPublishDate();
         return UiUtils.compareNullable(time, otherPublishDate == null?new DateTime(0L):otherPublishDate);
      }
      case 16: {
         DateTime publishDate = ((Book)left).getJalvolinPublishDate();
         DateTime time = publishDate == null?new DateTime(0L):publishDate;
         DateTime otherPublishDate = ((Book)right).getJalvolinPublishDate();
         return UiUtils.compareNullable(time, otherPublishDate == null?new DateTime(0L):otherPublishDate);
      }
      case 17:
         // Orders badge states by the index that BookCardStateKt.toIndex assigns them.
         return UiUtils.compareNullable(BookCardStateKt.toIndex((BadgeState)left), BookCardStateKt.toIndex((BadgeState)right));
      case 18:
         return ((Comparable)left).compareTo((Comparable)right);
      case 19: {
         View view = (View)left;
         View otherView = (View)right;
         WeakHashMap map = ViewCompatHolder.animatorMap;
         float z = BookDetailViewModel.getZ(view);
         float otherZ = BookDetailViewModel.getZ(otherView);
         // The larger Z comes first: the result is -1 when z exceeds otherZ, 1 when z is lower and
         // 0 when they are equal. A NaN on either side fails both tests, so it yields 0.
         if(!(z > otherZ)) {
            if(z < otherZ) {
               result = 1;
            } else {
               result = 0;
            }
         }
         return result;
      }
      case 20: {
         r_2 first = (r_2)left;
         r_2 second = (r_2)right;
         // Ascending by the int field a, by subtraction.
         return first.a - second.a;
      }
      case 21: {
         D_2 task = (D_2)left;
         D_2 otherTask = (D_2)right;
         RecyclerView recyclerView = task.d;
         // Entries without a RecyclerView sort last, then flagged entries first, then by b descending and c ascending.
         if((recyclerView == null?1:0) != (otherTask.d == null?1:0)) {
            // Exactly one side lacks a RecyclerView; if it is task the result is 1, and if it is
            // otherTask the result stays -1.
            if(recyclerView == null) {
               result = 1;
            }
         } else {
            boolean flag = task.a;
            if(flag == otherTask.a) {
               // The reversed subtraction puts the larger b first. For example, task.b 5 and
               // otherTask.b 2 give 2 - 5 = -3, so task comes first.
               int difference = otherTask.b - task.b;
               if(difference != 0) {
                  return difference;
               }
               // Only a tie on b reaches this point: the smaller c comes first, and equal c leaves
               // tieResult at 0.
               int otherDifference = task.c - otherTask.c;
               if(otherDifference != 0) {
                  tieResult = otherDifference;
               }
               return tieResult;
            }
            // The flags differ here, so an unflagged task gets 1 and sorts after the flagged one,
            // while a flagged task keeps -1.
            if(!flag) {
               result = 1;
            }
         }
         tieResult = result;
         return tieResult;
      }
      case 22: {
         View view = (View)left;
         View otherView = (View)right;
         // Views are ordered by ascending top edge.
         return view.getTop() - otherView.getTop();
      }
      case 23:
         // Latest update is compared right before left; cases 25 and 28 repeat this ordering
         // exactly.
         return UiUtils.compareNullable(((Bookmark)right).getLatestUpdate(), ((Bookmark)left).getLatestUpdate());
      case 24:
         // Save dates are compared right before left, which case 27 repeats.
         return UiUtils.compareNullable(((SavedBook)right).getDate(), ((SavedBook)left).getDate());
      case 25:
         return UiUtils.compareNullable(((Bookmark)right).getLatestUpdate(), ((Bookmark)left).getLatestUpdate());
      case 26: {
         SolverVariable variable = (SolverVariable)left;
         SolverVariable otherVariable = (SolverVariable)right;
         // Ascending solver priority, by subtraction.
         return variable.priority - otherVariable.priority;
      }
      case 27:
         return UiUtils.compareNullable(((SavedBook)right).getDate(), ((SavedBook)left).getDate());
      case 28:
         return UiUtils.compareNullable(((Bookmark)right).getLatestUpdate(), ((Bookmark)left).getLatestUpdate());
      default:
         // Any other sortType compares SortKey.key with left first.
         return UiUtils.compareNullable(((SortKey)left).key, ((SortKey)right).key);
      }
   }
}
