package com.autonavi.foundation.common;

import java.util.HashMap;

/**
 * The app's services, registered by type at the app's start.
 */
public class AMapServiceManager {

    private static final HashMap<Class<?>, Object> sServices = new HashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        sServices.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(sServices.get(type));
    }
}
