/*
 * Static helpers for null and emptiness checks, copying lists through serialization, building
 * colon-joined strings, looking up values in parallel lists, and filling object fields by
 * reflection from a Gson JsonReader. The two setDataToField overloads both use getField, which
 * walks up the superclass chain. Each reads one JSON value per map entry in the map's iteration
 * order, so the caller must first place the reader at the first value. Exceptions in the
 * reflective path are printed and swallowed rather than thrown.
 */
package aqf.utils;

import android.util.SparseArray;

import aqf.exceptions.ObjectDeepOverFlowException;

import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
    /**
     * Returns the argument unchanged so it can be used inline; null raises NullPointerException
     * with the fixed message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException("当前传进来的对象不能为空!请检查参数");
        return reference;
    }


    /**
     * null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }


    public static <T> boolean isEmpty(T[] list) {
        return list == null || list.length == 0;
    }


    /**
     * Uses Class.newInstance, so the class needs an accessible no-argument constructor, otherwise
     * InstantiationException or IllegalAccessException is thrown.
     */
    public static <T> T newTclass(Class<T> clazz) throws InstantiationException, IllegalAccessException {
        return clazz.newInstance();
    }


    /**
     * 完全深拷贝 应特别注意内部类的传递
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Round-trips the whole list through Java serialization in memory, so the list and every
        // object reachable from it must be Serializable, else writeObject throws
        // NotSerializableException, which is an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);


        // Reading back from the bytes just written yields a new object graph that shares no
        // objects with src; the returned list has the same List class as src.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }


    /**
     * Joins String.valueOf of each element with ':', e.g. [3, 7, 9] gives "3:7:9"; null elements
     * appear as "null", and a null or empty list gives "".
     */
    public static <T> String FieldTypeListToString(List<T> fields) {
        if (isEmpty(fields)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (T t : fields) {
            builder.append(String.valueOf(t));
            builder.append(":");
        }
        // Removes the trailing ':' left after the last element.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();


    }


    public static <T> String FieldTypeArrayToString(T[] fields) {
        if (isEmpty(fields)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (T t : fields) {
            builder.append(String.valueOf(t));
            builder.append(":");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Unlike the list and array versions, this joins the keys, not the values, in SparseArray
     * index order (ascending key); a null argument throws NullPointerException since there is no
     * empty check.
     */
    public static <T> String FieldTypeArrayToString(SparseArray<T> fields) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            builder.append(fields.keyAt(i));
            builder.append(":");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Also joins only the keys, in the LinkedHashMap's insertion order; an empty map gives "".
     */
    public static <T> String FieldTypeMapToString(LinkedHashMap<Integer, T> fields) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, T> entry : fields.entrySet()) {
            builder.append(entry.getKey());
            builder.append(":");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Treats fields and data as parallel lists: the position of the first occurrence of field in
     * fields picks the element of data, e.g. fields [10, 20], data ["a", "b"], field 20 gives
     * index 1 and returns "b".
     */
    public static Object getObjectByFields(List<Object> data, ArrayList<Integer> fields, int field) {
        if (isEmpty(data) || isEmpty(fields)) {
            return null;
        }
        int index = fields.indexOf(field);
        // Returns null when field is absent or when data is shorter than fields at that position.
        if (index != -1 && index >= 0 && index < data.size()) {
            return data.get(index);
        }
        return null;


    }


    /**
     * Map values are field names on objectClass or its superclasses; keys only fix the order. One
     * JSON value is consumed per entry, so the stream's values must appear in the same order as
     * the map entries.
     */
    public static <T> void setDataToField(LinkedHashMap<Integer, T> fields, Object obj, JsonReader jsonReader, Class objectClass) {
        try {
            for (Map.Entry<Integer, T> entry : fields.entrySet()) {
                String fieldStr = String.valueOf(entry.getValue());
                Field field = getField(objectClass, fieldStr, 0);
                field.setAccessible(true);
                // Picks the reader method from the first letter of the field type's simple name,
                // so boolean and byte, which share 'b'/'B', are told apart by the exact type
                // below, and 'S' serves both Short and String.
                char fieldChar = field.getType().getSimpleName().charAt(0);
                switch (fieldChar) {
                    case 'B':
                    case 'b':
                        if (field.getType() == byte.class || field.getType() == Byte.class) {
                            field.set(obj, (byte) jsonReader.nextInt());
                        } else {
                            field.set(obj, jsonReader.nextBoolean());
                        }
                        break;
                    case 'C':
                    case 'c':
                        field.set(obj, jsonReader.nextString().charAt(0));
                        break;
                    case 'D':
                    case 'd':
                        field.set(obj, jsonReader.nextDouble());
                        break;
                    case 'F':
                    case 'f':
                        field.set(obj, (float) jsonReader.nextDouble());
                        break;
                    case 'I':
                    case 'i':
                        field.set(obj, jsonReader.nextInt());
                        break;
                    case 'L':
                    case 'l':
                        field.set(obj, jsonReader.nextLong());
                        break;
                    case 's':
                        field.set(obj, (short) jsonReader.nextInt());
                        break;
                    // Only Short is handled here; any other 'S' type, such as String, falls
                    // through to default and reads a string.
                    case 'S':
                        if (field.getType() == Short.class) {
                            field.set(obj, (short) jsonReader.nextInt());
                            break;
                        }
                    default:
                        field.set(obj, jsonReader.nextString());


                }
            }
        } catch (Exception e) {
            // Any failure stops the loop, leaving earlier fields set and later ones untouched, and
            // nothing is reported to the caller.
            e.printStackTrace();
        }
    }


    /**
     * Same reading rules as the overload above, but creates the target with objectClass's
     * no-argument constructor and returns it.
     */
    public static <T> Object setDataToField(LinkedHashMap<Integer, T> fields, JsonReader jsonReader, Class objectClass) {
        Object obj = null;
        try {
            // If instantiation fails, obj stays null; the first field.set on an instance field
            // then throws, the second catch absorbs it, and null is returned.
            obj = newTclass(objectClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (Map.Entry<Integer, T> entry : fields.entrySet()) {
                String fieldStr = String.valueOf(entry.getValue());
                Field field = getField(objectClass, fieldStr, 0);
                field.setAccessible(true);
                char fieldChar = field.getType().getSimpleName().charAt(0);
                switch (fieldChar) {
                    case 'B':
                    case 'b':
                        if (field.getType() == byte.class || field.getType() == Byte.class) {
                            field.set(obj, (byte) jsonReader.nextInt());
                        } else {
                            field.set(obj, jsonReader.nextBoolean());
                        }
                        break;
                    case 'C':
                    case 'c':
                        field.set(obj, jsonReader.nextString().charAt(0));
                        break;
                    case 'D':
                    case 'd':
                        field.set(obj, jsonReader.nextDouble());
                        break;
                    case 'F':
                    case 'f':
                        field.set(obj, (float) jsonReader.nextDouble());
                        break;
                    case 'I':
                    case 'i':
                        field.set(obj, jsonReader.nextInt());
                        break;
                    case 'L':
                    case 'l':
                        field.set(obj, jsonReader.nextLong());
                        break;
                    case 's':
                        field.set(obj, (short) jsonReader.nextInt());
                        break;
                    case 'S':
                        if (field.getType() == Short.class) {
                            field.set(obj, (short) jsonReader.nextInt());
                            break;
                        }
                    default:
                        field.set(obj, jsonReader.nextString());


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // May return a partly filled object when reading stopped midway.
        return obj;


    }


    /**
     * Looks up name among the declared fields of clz, then its superclass, and so on; deep counts
     * levels, so the class and five ancestors are searched before ObjectDeepOverFlowException is
     * thrown, e.g. a grandparent's field is found at deep 2.
     */
    private static Field getField(Class clz, String name, int deep) throws ObjectDeepOverFlowException {
        Field f = null;
        if (deep > 5) {
            throw new ObjectDeepOverFlowException(clz.getSimpleName() + " is too deep ,can't get field , please shallower and try again");
        }
        try {
            f = clz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // Past Object the superclass is null, so a name found nowhere ends in
            // NullPointerException rather than NoSuchFieldException.
            f = getField(clz.getSuperclass(), name, deep + 1);
        }
        return f;
    }
}
