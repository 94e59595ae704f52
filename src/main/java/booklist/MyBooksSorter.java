/*
 * Suspend lambda that sorts a MyBooksData value with BookListViewModel's default sort option and
 * returns the sorted list. create copies the lambda and stores its argument in sortType. invoke
 * builds that copy and runs its body at once. The body logs before and after sorting and completes
 * without suspending.
 */
package booklist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

import com.jalvolin.domainmodels.booklist.BookListSortOption;

import java.util.List;

public final class MyBooksSorter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BookListViewModel sorter;
    public Object sortType;

    public MyBooksSorter(BookListViewModel sorter, Continuation continuation) {
        super(2, continuation);
        this.sorter = sorter;
    }

    @Override
    public final Continuation create(Object myBooksData, Continuation continuation) {
        // A fresh instance per call keeps each run's argument separate, so concurrent invocations
        // do not overwrite one another's sortType.
        MyBooksSorter myBooksSorter = new MyBooksSorter(sorter, continuation);
        myBooksSorter.sortType = myBooksData;
        return myBooksSorter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a MyBooksData; anything else throws ClassCastException before
        // any sorting starts.
        MyBooksSorter myBooksSorter = (MyBooksSorter) create((MyBooksData) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return myBooksSorter.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the value passed in carries a failure, it is rethrown here instead of being sorted.
        ResultKt.throwOnFailure(obj);
        MyBooksData myBooksData = (MyBooksData) sortType;
        Timber.Forest logger = Timber.Forest;
        logger.d("myBooksFlow started sorting");
        // The default option is always used, so this lambda ignores any sort choice held
        // elsewhere. The size log line reports, for example, 12 books for a twelve-entry result.
        BookListSortOption.Poked poked = BookListViewModel.defaultSortOption;
        List sortBooks = BookListViewModel.sortBooks(sorter, poked, myBooksData);
        logger.d("myBooksFlow done sorting: " + sortBooks.size() + " books");
        return sortBooks;
    }
}
