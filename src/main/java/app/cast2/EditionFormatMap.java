/*
 * Maps Book.Edition.Format ordinals to switch labels: Ebook to 1, AudioBook to 2, others 0; a
 * NoSuchFieldError for a missing constant just leaves its slot 0.
 */
package app.cast2;

import com.jalvolin.domainmodels.Book;

public abstract class EditionFormatMap {
	public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;
	
	static {
		final int[] ordinals = new int[Book.Edition.Format.values().length];
		try {
			ordinals[Book.Edition.Format.Ebook.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try {
			ordinals[Book.Edition.Format.AudioBook.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		$SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = ordinals;
	}
}
