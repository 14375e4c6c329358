/*
 * Maps any reflective Type to the Class it erases to.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helper for the service builder.
 */
final class Types {

    private Types() {
    }

    /**
     * The class behind a type: List&lt;Foo&gt; gives List, Foo[] gives the array class.
     */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // An empty array is created only to obtain its class; e.g. List<String>[] gives
            // List[].class.
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Bounds are ignored: any type variable erases to Object here.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Uses the first upper bound: ? extends Number gives Number, while ? and ? super X
            // give Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }
}
