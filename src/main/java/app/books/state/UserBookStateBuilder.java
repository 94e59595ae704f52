/*
 * Combines nine per-book user values into one UserBookState for the book held at construction.
 * invoke copies each argument into a fresh instance bound to the given continuation and runs
 * invokeSuspend, which never suspends and derives flags, ratings, owned editions and the visible
 * badges from those fields.
 */
package app.books.state;

import kotlin.Unit;

import kotlin.jvm.functions.Function10;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import app.ui.util2.UiUtils;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.BookKt;
import com.jalvolin.domainmodels.user_books.Bookmark;
import com.jalvolin.domainmodels.user_books.FinishedBook;
import com.jalvolin.domainmodels.user_books.NarrationRating;
import com.jalvolin.domainmodels.user_books.Rating;
import com.jalvolin.domainmodels.user_books.ReadBook;
import com.jalvolin.domainmodels.user_books.SavedBook;
import com.jalvolin.domainmodels.userbookstate.OwnedEditions;
import com.jalvolin.domainmodels.userbookstate.UserBookState;

import java.util.ArrayList;
import java.util.List;

/**
 * Ten-argument suspend lambda: nine data values followed by the continuation.
 */
public final class UserBookStateBuilder extends SuspendLambda implements Function10 {
    public ReadBook readBook;
    public FinishedBook finishedBook;
    public Bookmark bookmark;
    public SavedBook savedBook;
    public Rating rating;
    public NarrationRating narrationRating;
    /**
     * Edition entries fed to BookKt.toOwnedEditions; null means no owned editions.
     */
    public List editionEntries;
    public List bookshelves;
    /**
     * Must be non-null when invokeSuspend runs, since it is iterated directly.
     */
    public List badges;
    public final Book book;

    public UserBookStateBuilder(Book book, Continuation continuation) {
        super(10, continuation);
        this.book = book;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, Object obj10) {
        ReadBook readBook = (ReadBook) obj;
        FinishedBook finishedBook = (FinishedBook) obj2;
        Bookmark bookmark = (Bookmark) obj3;
        SavedBook savedBook = (SavedBook) obj4;
        Rating rating = (Rating) obj5;
        NarrationRating narrationRating = (NarrationRating) obj6;
        List list = (List) obj7;
        List list2 = (List) obj8;
        List list3 = (List) obj9;
        // Each call gets its own instance, so the fields written below belong to this combination
        // only.
        UserBookStateBuilder userBookStateBuilder = new UserBookStateBuilder(this.book, (Continuation) obj10);
        userBookStateBuilder.readBook = readBook;
        userBookStateBuilder.finishedBook = finishedBook;
        userBookStateBuilder.bookmark = bookmark;
        userBookStateBuilder.savedBook = savedBook;
        userBookStateBuilder.rating = rating;
        userBookStateBuilder.narrationRating = narrationRating;
        userBookStateBuilder.editionEntries = list;
        userBookStateBuilder.bookshelves = list2;
        userBookStateBuilder.badges = list3;
        // Runs the body at once with Unit; its result is returned directly.
        return userBookStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        ReadBook readBook = this.readBook;
        FinishedBook finishedBook = this.finishedBook;
        Bookmark bookmark = this.bookmark;
        SavedBook savedBook = this.savedBook;
        Rating rating = this.rating;
        NarrationRating narrationRating = this.narrationRating;
        List list = this.editionEntries;
        List list2 = this.bookshelves;
        List bookBadges = this.badges;
        // Presence alone decides each flag: a non-null SavedBook, FinishedBook or ReadBook makes
        // saved, finished or read true.
        boolean z = savedBook != null;
        // Progress and latest format come from the bookmark and are null when there is none.
        Double progress = bookmark != null ? bookmark.getProgress() : null;
        Book.Edition.Format latestFormat = bookmark != null ? bookmark.getLatestFormat() : null;
        boolean z2 = finishedBook != null;
        boolean z3 = readBook != null;
        // Ratings are boxed so that an absent rating stays null rather than 0.
        Integer num = rating != null ? new Integer(rating.getRating()) : null;
        Integer num2 = narrationRating != null ? new Integer(narrationRating.getRating()) : null;
        // Falls back to OwnedEditions.None both when entries are null and when the conversion
        // yields null.
        OwnedEditions ownedEditions = list != null ? BookKt.toOwnedEditions(this.book, list) : null;
        if (ownedEditions == null) {
            ownedEditions = OwnedEditions.None;
        }
        OwnedEditions ownedEditions2 = ownedEditions;
        // Badges are kept only while the book is neither read nor finished.
        ArrayList arrayList = new ArrayList();
        // The test ignores the element, so the result is either a copy of every badge or an empty
        // list; e.g. a finished book with three badges yields none.
        for (Object element : bookBadges) {
            if (readBook == null && finishedBook == null) {
                arrayList.add(element);
            }
        }
        // Argument order is saved, read, finished, unlike the order of the locals above; keep it
        // when editing.
        return new UserBookState(z, z3, z2, progress, latestFormat, num, num2, list2, ownedEditions2, arrayList);
    }
}
