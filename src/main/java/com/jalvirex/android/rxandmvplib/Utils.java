package com.jalvirex.android.rxandmvplib;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Checks used by the network service builder on service interfaces and their method signatures.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A service must be an interface of its own, not one that extends other interfaces, so that
     * every method it offers carries its own annotations.
     */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * True for primitive types, their wrapper classes and String.
     */
    public static boolean isPrimitiveParam(Type type) {
        if (!(type instanceof Class)) {
            return false;
        }
        Class<?> clazz = (Class<?>) type;
        return clazz.isPrimitive() || clazz == String.class || clazz == Integer.class || clazz == Long.class
                || clazz == Short.class || clazz == Byte.class || clazz == Float.class || clazz == Double.class
                || clazz == Boolean.class || clazz == Character.class;
    }

    /**
     * True when the type contains a type variable or a wildcard anywhere.
     */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return true;
        }
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + className);
    }
}
