package com.bumptech.glide;

import locator.ImplementationLocator;

/**
 * The service look-up under its short name: c_2.d(I.class).z() returns the service registered
 * for interface I (see locator.ServiceRegistry), or null when none is.
 */
public final class c_2<T> extends ImplementationLocator<T> {
    private c_2(Class<T> function) {
        super(function);
    }

    public static <T> c_2<T> d(Class<T> function) {
        return new c_2<>(function);
    }

    public T z() {
        return get();
    }
}
