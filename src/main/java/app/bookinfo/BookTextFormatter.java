package app.bookinfo;

import Eg.r_2;
import Eg.t_2;

import Yg.k_2;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.BookKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public abstract class BookTextFormatter {

    /**
     * Maps each Format ordinal to a case number for the switches below. Ebook maps to 1 and
     * AudioBook to 2. Any other constant stays 0, falls to the default branch and throws
     * NoWhenBranchMatchedException.
     */
    public abstract static class WhenMappings {

        public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;

        static {
            int[] iArr = new int[Book.Edition.Format.values().length];
            // Each assignment sits in its own try, so a constant missing at run time
            // (NoSuchFieldError) leaves its slot at 0 instead of stopping the whole table from
            // being built.
            try {
                iArr[Book.Edition.Format.Ebook.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                iArr[Book.Edition.Format.AudioBook.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = iArr;
        }
    }

    public static String contributorNames(List<Book.Contributor> list) {
        Iterable<Book.Contributor> iterable = list;
        ArrayList<Book.Contributor> arrayList = new ArrayList<>();
        for (Book.Contributor contributor : iterable) {
            // A contributor is kept only when k_2.q0 of its display name is false; if none pass,
            // the method returns null rather than an empty string.
            if (!k_2.q0(contributor.getDisplayName())) {
                arrayList.add(contributor);
            }
        }
        ArrayList arrayList2 = new ArrayList(t_2.l0(arrayList));
        for (Book.Contributor contributor2 : arrayList) {
            arrayList2.add(contributor2.getDisplayName());
        }
        if (arrayList2.isEmpty()) {
            return null;
        }
        return r_2.O0(arrayList2, null, null, null, null, 63);
    }

    public static String copyrightOwnerForFormat(Book book, Book.Edition.Format format) {
        int[] switchMap = WhenMappings.$SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;
        Book.Edition edition;
        switch (switchMap[format.ordinal()]) {
            case 1:
                edition = BookKt.ebookEdition(book);
                break;
            case 2:
                edition = BookKt.audioBookEdition(book);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A missing edition and an edition whose owners are all filtered out both leave owners
        // null, which triggers the upcoming-edition lookup below.
        String owners = edition != null ? copyrightOwnerLines(edition.getCopyrightOwners()) : null;
        // Fall back to the upcoming edition when the current one lists no copyright owners
        if (owners == null || owners.length() == 0) {
            Book.Edition upcomingEdition;
            switch (switchMap[format.ordinal()]) {
                case 1:
                    upcomingEdition = BookKt.upcomingEbookEdition(book);
                    break;
                case 2:
                    upcomingEdition = BookKt.upcomingAudioBookEdition(book);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            owners = upcomingEdition != null ? copyrightOwnerLines(upcomingEdition.getCopyrightOwners()) : null;
        }
        return owners;
    }

    public static String copyrightOwnerLines(List<Book.CopyrightOwner> list) {
        Iterable<Book.CopyrightOwner> iterable = list;
        ArrayList arrayList = new ArrayList();
        for (Book.CopyrightOwner copyrightOwner : iterable) {
            String name = copyrightOwner.getName();
            // Null names are dropped before k_2.q0 is called, so only owners with a name reach the
            // formatting loop.
            if (name != null && !k_2.q0(name)) {
                arrayList.add(copyrightOwner);
            }
        }
        ArrayList arrayList2 = new ArrayList(t_2.l0(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Book.CopyrightOwner copyrightOwner2 = (Book.CopyrightOwner) it.next();
            // A non-zero year goes before the name with a space, so year 12 with name N gives "12
            // N"; year 0 gives the name alone.
            arrayList2.add(copyrightOwner2.getYear() != 0 ? copyrightOwner2.getYear() + " " + copyrightOwner2.getName() : copyrightOwner2.getName());
        }
        if (arrayList2.isEmpty()) {
            return null;
        }
        return r_2.O0(arrayList2, null, null, null, null, 63);
    }
}
