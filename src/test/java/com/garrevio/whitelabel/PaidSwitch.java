package com.garrevio.whitelabel;

import java.lang.reflect.Field;

/**
 * Tests alone may set a billing stand-in to paid: this sets the stand-in's private switch, which
 * nothing outside the tests reaches. The target is the stand-in object, or its class for a static one.
 */
public final class PaidSwitch {

    private PaidSwitch() {
    }

    public static void set(Object target, String field, boolean paid) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            Field switchField = type.getDeclaredField(field);
            switchField.setAccessible(true);
            switchField.setBoolean(target instanceof Class ? null : target, paid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
