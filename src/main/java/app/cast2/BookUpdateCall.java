/*
 * Passes bookId at index 1 to a statement taken from an owner's holder and runs it inside calls on
 * that owner's database, with kind choosing the owner type: 0 DalroRelManager, 1 FinishedBookDao,
 * 2 BookRatingHolder, 3 LocalScope, and any other value SavedBookDao. All five branches follow one
 * order: a() on the holder, B(1, bookId), then c(), b() and p(), with k() and the holder's c() in
 * nested finally blocks.
 */
package app.cast2;

import kotlin.Unit;
import D3.H_2;

import app.background.ActivateAccountClickListener;

import java.util.concurrent.Callable;

public final class BookUpdateCall implements Callable {
	public final int kind;
	public final Object owner;
	public final int bookId;
	
	public BookUpdateCall(final Object owner, final int bookId, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.bookId = bookId;
	}
	
	@Override
	public final Object call() {
		switch (kind) {
			case 0: {
				// owner must be the type this kind expects and its field must be an
				// ActivateAccountClickListener, or the casts throw ClassCastException before any
				// statement is taken.
				final H_2 activateAccountClickListener = (ActivateAccountClickListener) ((DalroRelManager) owner).featureToggles;
				final D3.w_2 database = (D3.w_2) ((DalroRelManager) owner).remoteConfig;
				final I3.j_2 sqlStatement = activateAccountClickListener.a();
				sqlStatement.B(1, bookId);
				try {
					database.c();
					try {
						sqlStatement.b();
						database.p();
					}
					finally {
						// k() sits in the inner finally so it runs even when b() or p() throws,
						// and the holder's c() sits in the outer one so the statement is handed
						// back even when k() throws.
						database.k();
					}
				}
				finally {
					activateAccountClickListener.c(sqlStatement);
				}
				// Returns the shared Unit.INSTANCE value, not a count of affected rows.
				return Unit.INSTANCE;
			}
			
			case 1: {
				final H_2 activateAccountClickListener2 = (ActivateAccountClickListener) ((FinishedBookDao) owner).statement;
				final D3.w_2 database2 = (D3.w_2) ((FinishedBookDao) owner).database;
				final I3.j_2 sqlStatement2 = activateAccountClickListener2.a();
				sqlStatement2.B(1, bookId);
				try {
					database2.c();
					try {
						sqlStatement2.b();
						database2.p();
					}
					finally {
						database2.k();
					}
				}
				finally {
					activateAccountClickListener2.c(sqlStatement2);
				}
				return Unit.INSTANCE;
			}
			
			case 2: {
				final H_2 activateAccountClickListener3 = (ActivateAccountClickListener) ((BookRatingHolder) owner).statement;
				final D3.w_2 database3 = (D3.w_2) ((BookRatingHolder) owner).database;
				final I3.j_2 sqlStatement3 = activateAccountClickListener3.a();
				sqlStatement3.B(1, bookId);
				try {
					database3.c();
					try {
						sqlStatement3.b();
						database3.p();
					}
					finally {
						database3.k();
					}
				}
				finally {
					activateAccountClickListener3.c(sqlStatement3);
				}
				return Unit.INSTANCE;
			}
			
			case 3: {
				// A LocalScope owner keeps its holder in constants and its database in parent, the
				// fields the rest of this branch reads.
				final H_2 activateAccountClickListener4 = (ActivateAccountClickListener) ((LocalScope) owner).constants;
				final D3.w_2 database4 = (D3.w_2) ((LocalScope) owner).parent;
				final I3.j_2 sqlStatement4 = activateAccountClickListener4.a();
				sqlStatement4.B(1, bookId);
				try {
					database4.c();
					try {
						sqlStatement4.b();
						database4.p();
					}
					finally {
						database4.k();
					}
				}
				finally {
					activateAccountClickListener4.c(sqlStatement4);
				}
				return Unit.INSTANCE;
			}
			
			default: {
				final H_2 activateAccountClickListener5 = (ActivateAccountClickListener) ((SavedBookDao) owner).statement;
				final D3.w_2 database5 = (D3.w_2) ((SavedBookDao) owner).database;
				final I3.j_2 sqlStatement5 = activateAccountClickListener5.a();
				sqlStatement5.B(1, bookId);
				try {
					database5.c();
					try {
						sqlStatement5.b();
						database5.p();
					}
					finally {
						database5.k();
					}
				}
				finally {
					activateAccountClickListener5.c(sqlStatement5);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
