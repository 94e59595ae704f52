/*
 * Keeps one reflected Type and exposes it. It pairs that type with an incoming call in a new
 * FetchCall, and it can build an empty EnumMap whose key class is the type's first type argument.
 */
package app.json;

import Rf.o;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

import app.cancellation.e_2;
import app.cancellation.v_2;

public final class EnumMapTypeAdapter implements e_2, o {
    public final Type type;

    public EnumMapTypeAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type a() {
        return this.type;
    }

    @Override
    public Object b(v_2 call) {
        return new FetchCall(call, this.type);
    }

    @Override
    public Object u() {
        Type type = this.type;
        // Only a parameterized type whose first argument is a plain Class works: for
        // EnumMap<Color, String> the key class is Color, while a raw type or a wildcard or
        // type-variable argument throws JsonIOException.
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return new EnumMap((Class) type2);
            }
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumMap type: " + type.toString());
    }
}
