// Stand-in for Fabric Loader's EnvType (Fabric Loader is not served): the physical side.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
