/*
 * Coroutine body that compares the size of the captured item list with listState.h(). If the list
 * has grown and pager reports a nonzero h() or i(), it passes the coroutine scope and a new
 * FilterLoadCoroutine to E_2.y. In every case it then passes the current size to listState.l().
 * create copies the list, listState and pager into a fresh instance and keeps the scope object.
 * invoke runs that instance at once.
 */
package app.drabetro;

import F.F_2;
import V.Y_2;

import ah.CoroutineScope;
import ah.E_2;

import Dg.Unit;
import Hg.Continuation;
import Ig.CoroutineSingletons;
import Jg.SuspendLambda;
import Qg.Function2;

import java.util.List;

public final class ItemCountSync extends SuspendLambda implements Function2 {
    public Object scope;
    public final List items;
    public final Y_2 listState;
    public final F_2 pager;

    public ItemCountSync(List list, Y_2 intState, F_2 listState, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.listState = intState;
        this.pager = listState;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The value returned by invokeSuspend is dropped, so invoke always returns Unit.
        ItemCountSync itemCountSync = (ItemCountSync) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        itemCountSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Y_2 intState = this.listState;
        F_2 pager = this.pager;
        ItemCountSync itemCountSync = new ItemCountSync(this.items, intState, pager, continuation);
        itemCountSync.scope = obj;
        return itemCountSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        List items = this.items;
        // Only growth enters this branch: 12 items against h() of 10 enters, while 10 against 10
        // or 8 against 10 does not.
        if (items.size() > this.listState.h()) {
            F_2 listState = this.pager;
            if (listState.h() != 0 || listState.i() != 0) {
                E_2.y(coroutineScope, null, 0, new FilterLoadCoroutine(listState, null), 3);
            }
        }
        // Runs whether or not the branch was taken, so a shrinking list is passed to l() too.
        this.listState.l(items.size());
        return Unit.INSTANCE;
    }
}
