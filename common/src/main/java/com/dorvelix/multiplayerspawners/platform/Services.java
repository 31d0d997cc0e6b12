package com.dorvelix.multiplayerspawners.platform;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Gives the loader-specific services. Each loader module's jar names its implementation under
 * META-INF/services, so exactly one is found at run time.
 */
public class Services {

    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> clazz) {
        final T loadedService = ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
        Constants.debug("Loaded {} for service {}", loadedService, clazz);
        return loadedService;
    }
}
