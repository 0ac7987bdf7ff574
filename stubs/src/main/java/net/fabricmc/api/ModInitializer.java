// Stand-in for Fabric Loader: the "main" entrypoint type, called once by LoaderAgent.launch on both sides.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
