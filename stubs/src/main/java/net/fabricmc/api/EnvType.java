// Stand-in for Fabric Loader: the two physical sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
