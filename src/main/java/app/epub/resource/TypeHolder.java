/*
 * A Jackson TypeReference subclass that captures Object as the target type for deserialization.
 */
package app.epub.resource;

import com.fasterxml.jackson.core.type.TypeReference;

public final class TypeHolder extends TypeReference<Object> {}
