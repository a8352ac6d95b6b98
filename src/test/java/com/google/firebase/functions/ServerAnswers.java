package com.google.firebase.functions;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Tests only: lets a test play the game server for one function by putting its own reply into the
 * Functions stand-in's table; restore() puts the stand-in's replies back (call it in an @After).
 */
public final class ServerAnswers {
    private static final Map<String, Object> saved = new HashMap<>();

    private ServerAnswers() {}

    public static void answer(String function, Function<Map<String, Object>, Object> reply) {
        Map<String, Object> table = table();
        if (!saved.containsKey(function)) {
            saved.put(function, table.containsKey(function) ? table.get(function) : saved);
        }
        Class<?> type = StandInReplies.class.getDeclaredClasses()[0];
        table.put(function, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> reply.apply((Map<String, Object>) args[0])));
    }

    /** A mutable map of the given keys and values, as a reply or a stored document holds them. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static void restore() {
        for (Map.Entry<String, Object> entry : saved.entrySet()) {
            if (entry.getValue() == saved) {
                table().remove(entry.getKey());
            } else {
                table().put(entry.getKey(), entry.getValue());
            }
        }
        saved.clear();
    }

    private static Map<String, Object> table() {
        try {
            Field field = StandInReplies.class.getDeclaredField("TABLE");
            field.setAccessible(true);
            return (Map<String, Object>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
