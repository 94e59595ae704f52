/*
 * Adds an entry named by the argument's toString, with a fixed boolean, to a request builder; a
 * null argument adds nothing.
 */
package app.cancellation;

public final class BooleanFormField extends ParameterHandler {
    public final boolean value;

    public BooleanFormField(boolean value) {
        this.value = value;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object parameter) {
        if (parameter == null) {
            return;
        }
        requestBuilder.b(parameter.toString(), null, this.value);
    }
}
