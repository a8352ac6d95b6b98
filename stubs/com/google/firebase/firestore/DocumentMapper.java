// Part of the Firestore stand-in: turns written objects into stored values (ints as Long, floats as Double, POJOs as maps) and stored values back into the caller's classes.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DocumentMapper {
    private DocumentMapper() {
    }

    /** A written document: a Map or a POJO, as a map of stored values. */
    static Map<String, Object> toDocument(Object data) {
        Object value = toStored(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("A document must be a Map or an object, not " + data);
        }
        return (Map<String, Object>) value;
    }

    static Object toStored(Object value) {
        // A Date is kept as is, so DocumentSnapshot.get reads it back as a Date, whereas Firestore
        // gives back a Timestamp.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Date || value instanceof Blob) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // A Character is stored as a one-letter String, whereas Firestore's mapper throws for
        // Characters.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        // Non-String keys are turned into Strings with String.valueOf, whereas Firestore throws
        // for maps with non-String keys.
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), toStored(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                out.add(toStored(o));
            }
            return out;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Arrays are not supported; use a List or Blob");
        }
        return beanToMap(value);
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                String key = keyOf(f.getName(), f.getAnnotation(PropertyName.class));
                // A later field or getter with the same key is skipped, whereas Firestore throws
                // on conflicting property names.
                if (out.containsKey(key)) continue;
                try {
                    out.put(key, storedProperty(f.get(bean), f.isAnnotationPresent(ServerTimestamp.class)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Method method : bean.getClass().getMethods()) {
            String prop = getterProperty(method);
            if (prop == null) continue;
            String key = keyOf(prop, method.getAnnotation(PropertyName.class));
            if (out.containsKey(key)) continue;
            try {
                out.put(key, storedProperty(method.invoke(bean), method.isAnnotationPresent(ServerTimestamp.class)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static Object storedProperty(Object value, boolean serverTimestamp) {
        if (serverTimestamp && value == null) {
            // The client clock gives the time, whereas Firestore writes a server timestamp that
            // the server fills in.
            return new Date();
        }
        return toStored(value);
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) return null;
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String keyOf(String name, PropertyName annotation) {
        return annotation != null ? annotation.value() : name;
    }

    /** Converts a stored value to the given type (a class or a parameterized List/Map type). */
    static <T> T convert(Object value, Type type) {
        return (T) convertValue(value, type);
    }

    private static Object convertValue(Object value, Type type) {
        if (value == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                List<Object> out = new ArrayList<>();
                for (Object o : (List<?>) value) out.add(convertValue(o, args[0]));
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.put(String.valueOf(e.getKey()), convertValue(e.getValue(), args[1]));
                }
                return out;
            }
            return convertValue(value, raw);
        }
        if (!(type instanceof Class)) return value;
        Class<?> c = (Class<?>) type;
        if (c == Object.class || c.isInstance(value) && !(value instanceof Map) && !(value instanceof List)) {
            return value;
        }
        // intValue truncates a Long outside the int range, for example 2147483648 becomes
        // -2147483648, whereas Firestore throws for a value out of 32-bit range.
        if (c == int.class || c == Integer.class) return number(value, c).intValue();
        if (c == long.class || c == Long.class) return number(value, c).longValue();
        if (c == double.class || c == Double.class) return number(value, c).doubleValue();
        if (c == float.class || c == Float.class) return number(value, c).floatValue();
        if (c == short.class || c == Short.class) return number(value, c).shortValue();
        if (c == byte.class || c == Byte.class) return number(value, c).byteValue();
        if (c == boolean.class || c == Boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, c);
        }
        if (c == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, c);
        }
        if (c.isEnum()) {
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) return constant;
            }
            throw mismatch(value, c);
        }
        if (List.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) {
            return convertValue(value, (Type) new ListOfObjects());
        }
        if (Map.class.isAssignableFrom(c)) {
            if (value instanceof Map) return new HashMap<>((Map<?, ?>) value);
            throw mismatch(value, c);
        }
        if (value instanceof Map) {
            return toBean((Map<String, Object>) value, c);
        }
        throw mismatch(value, c);
    }

    private static Number number(Object value, Class<?> c) {
        if (value instanceof Number) return (Number) value;
        throw mismatch(value, c);
    }

    private static RuntimeException mismatch(Object value, Class<?> c) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + c.getSimpleName());
    }

    static <T> T toBean(Map<String, Object> data, Class<T> type) {
        T bean;
        try {
            // The constructor is not made accessible, so a non-public no-argument constructor
            // fails here too, whereas Firestore's mapper makes it accessible.
            bean = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m)) continue;
                String key = keyOf(f.getName(), f.getAnnotation(PropertyName.class));
                if (!data.containsKey(key)) continue;
                try {
                    f.set(bean, convertValue(data.get(key), f.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || !name.startsWith("set") || name.length() <= 3
                    || method.getParameterTypes().length != 1) continue;
            String key = keyOf(decapitalize(name.substring(3)), method.getAnnotation(PropertyName.class));
            if (!data.containsKey(key)) continue;
            try {
                method.invoke(bean, convertValue(data.get(key), method.getGenericParameterTypes()[0]));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return bean;
    }

    /** List<Object>, for raw List targets. */
    private static final class ListOfObjects implements ParameterizedType {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{Object.class};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
