package com.didi.sdk.onehotpatch.commonstatic.util;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, also private ones and those of a superclass. A null target
 * means a static field.
 */
public class ReflectUtil {

    /**
     * With a null target the field must be static, because Field.get throws NullPointerException
     * for an instance field.
     */
    public static Object getField(Class<?> clazz, Object target, String name) throws Exception {
        return findField(clazz, name).get(target);
    }

    public static void setField(Class<?> clazz, Object target, String name, Object value) throws Exception {
        findField(clazz, name).set(target, value);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        // Walks up from clazz, and the first class that declares the name wins, so a subclass
        // field hides a same-named one above it.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private fields be read and written too.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new NoSuchFieldException(name + " in " + clazz);
    }
}
