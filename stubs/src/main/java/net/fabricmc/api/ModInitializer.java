// Stand-in for Fabric Loader's "main" entrypoint type (Fabric Loader is not served).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
