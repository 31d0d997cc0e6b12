// Stand-in for Fabric Loader's "client" entrypoint type (Fabric Loader is not served).
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
