/*
 * Adds a named text entry to a request builder: the argument goes through the BookItem converter
 * and the pair is passed to a. A null argument or a null conversion adds nothing.
 */
package app.cancellation;

import java.util.Objects;

public final class StringFormField extends ParameterHandler {
    public final Converter converter;
    public final String name;

    public StringFormField(String name) {
        BookItem bookItem = BookItem.INSTANCE;
        Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.converter = bookItem;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object value) {
        if (value == null) {
            return;
        }
        String text = (String) this.converter.convert(value);
        if (text == null) {
            return;
        }
        requestBuilder.a(this.name, text);
    }
}
