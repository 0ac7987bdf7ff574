// Stand-in for Fabric Loader: the "client" entrypoint type, called by LoaderAgent.launch(true) after every "main" entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
