package aqf.utils;

import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds beans from reply rows by a mapper that the service passes: each key is a field name of
 * the bean class (declared there or in a superclass), each value says where the field's value is.
 * <ul>
 * <li>an Integer (or a String of digits): the column index in a row that is a JSON array, or the
 * column index of a cursor;</li>
 * <li>any other String: the key in a row that is a JSON object, or the column name of a cursor;</li>
 * <li>a String of indexes separated by commas ("10,9,8"), for a List field: the values at those
 * indexes, in that order, each converted to the list's element type (a missing one as 0, or ""
 * for text);</li>
 * <li>a String of "key:index" pairs separated by commas ("4:4,10:5"), for a Map field: the value at
 * each index as text, under its key.</li>
 * </ul>
 * A value is converted to the field's type (text, int, long, float, double, boolean and their
 * boxes); a missing, null or unconvertible value leaves the field at its initial value.
 */
public class BeanUtils {

    private static final String TAG = "BeanUtils";

    protected BeanUtils() {
    }

    /**
     * One bean per row of array; rows that are neither a JSON array nor a JSON object are skipped.
     */
    public static <T> ArrayList<T> createBeanList(Map mapper, Class<T> clazz, JSONArray array) {
        ArrayList<T> list = new ArrayList<T>();
        if (array == null || clazz == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object row = array.opt(i);
            T bean = null;
            if (row instanceof JSONArray) {
                bean = createBean(mapper, clazz, (JSONArray) row);
            } else if (row instanceof JSONObject) {
                bean = createBean(mapper, clazz, (JSONObject) row);
            }
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * @return a bean filled from one row that is a JSON array; null if clazz cannot be instantiated
     */
    public static <T> T createBean(Map mapper, Class<T> clazz, JSONArray row) {
        return fill(mapper, clazz, new JsonArrayRow(row));
    }

    /**
     * @return a bean filled from one row that is a JSON object; null if clazz cannot be instantiated
     */
    public static <T> T createBean(Map mapper, Class<T> clazz, JSONObject row) {
        return fill(mapper, clazz, new JsonObjectRow(row));
    }

    /**
     * @return a bean filled from the current row of cursor; null if clazz cannot be instantiated
     */
    public static <T> T createBean(Map mapper, Class<T> clazz, Cursor cursor) {
        return fill(mapper, clazz, new CursorRow(cursor));
    }

    private static <T> T fill(Map mapper, Class<T> clazz, Row row) {
        T bean = newInstance(clazz);
        if (bean == null || mapper == null) {
            return bean;
        }
        for (Object entryObj : mapper.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            Field field = findField(clazz, entry.getKey().toString());
            if (field == null) {
                continue;
            }
            try {
                setField(bean, field, entry.getValue(), row);
            } catch (Exception e) {
                Log.w(TAG, "field " + field.getName() + " of " + clazz.getSimpleName() + " not set: " + e);
            }
        }
        return bean;
    }

    private static void setField(Object bean, Field field, Object spec, Row row) throws IllegalAccessException {
        Class<?> type = field.getType();
        String specText = spec.toString().trim();
        if (Map.class.isAssignableFrom(type) && !(spec instanceof Number)) {
            Map<String, String> map = new HashMap<String, String>();
            if (specText.length() > 0) {
                for (String pair : specText.split(",")) {
                    int colon = pair.lastIndexOf(':');
                    if (colon <= 0) {
                        continue;
                    }
                    Object value = row.get(pair.substring(colon + 1).trim());
                    map.put(pair.substring(0, colon).trim(), value == null ? null : value.toString());
                }
            }
            field.set(bean, map);
            return;
        }
        if (List.class.isAssignableFrom(type) && !(spec instanceof Number)) {
            Class<?> elementType = listElementType(field);
            List<Object> list = new ArrayList<Object>();
            for (String index : specText.split(",")) {
                Object converted = convert(row.get(index.trim()), elementType);
                // A missing value keeps its place (as zero or empty text), so lists filled side by
                // side stay aligned by index.
                list.add(converted != null ? converted : (elementType == String.class ? "" : convert("0", elementType)));
            }
            field.set(bean, list);
            return;
        }
        Object value = convert(row.get(spec instanceof Number ? String.valueOf(((Number) spec).intValue()) : specText), type);
        if (value != null) {
            field.set(bean, value);
        }
    }

    /**
     * @return value as an instance of type, or null when it is missing or cannot be converted
     */
    static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class || type == Object.class) {
            return value.toString();
        }
        if (type.isInstance(value) && !type.isPrimitive()) {
            return value;
        }
        String text = value.toString().trim();
        try {
            if (type == int.class || type == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
            } else if (type == long.class || type == Long.class) {
                if (value instanceof Number) {
                    return ((Number) value).longValue();
                }
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return (long) Double.parseDouble(text);
                }
            } else if (type == double.class || type == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            } else if (type == float.class || type == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
            } else if (type == short.class || type == Short.class) {
                return value instanceof Number ? ((Number) value).shortValue() : (short) Double.parseDouble(text);
            } else if (type == boolean.class || type == Boolean.class) {
                if (value instanceof Boolean) {
                    return value;
                }
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static Class<?> listElementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
        }
        return String.class;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    return null;
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + clazz.getName() + ": " + e);
            return null;
        }
    }

    /** A row the values are read from, by index or by name. */
    private interface Row {
        Object get(String where);
    }

    private static boolean isIndex(String where) {
        if (where.length() == 0) {
            return false;
        }
        for (int i = 0; i < where.length(); i++) {
            if (!Character.isDigit(where.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static final class JsonArrayRow implements Row {
        private final JSONArray row;

        JsonArrayRow(JSONArray row) {
            this.row = row;
        }

        @Override
        public Object get(String where) {
            if (row == null || !isIndex(where)) {
                return null;
            }
            return row.opt(Integer.parseInt(where));
        }
    }

    private static final class JsonObjectRow implements Row {
        private final JSONObject row;

        JsonObjectRow(JSONObject row) {
            this.row = row;
        }

        @Override
        public Object get(String where) {
            return row == null ? null : row.opt(where);
        }
    }

    private static final class CursorRow implements Row {
        private final Cursor cursor;

        CursorRow(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public Object get(String where) {
            if (cursor == null) {
                return null;
            }
            int index = isIndex(where) ? Integer.parseInt(where) : cursor.getColumnIndex(where);
            if (index < 0 || index >= cursor.getColumnCount() || cursor.isNull(index)) {
                return null;
            }
            return cursor.getString(index);
        }
    }
}
