/*
 * Attaches the argument as a request tag under the fixed class type, through the builder's field
 * e.
 */
package app.cancellation;

public final class RequestTagSetter extends ParameterHandler {
    public final Class type;

    public RequestTagSetter(Class type) {
        this.type = type;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object value) {
        requestBuilder.e.tag(this.type, value);
    }
}
