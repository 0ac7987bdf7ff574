// Stand-in for Fabric Loader: the loader's public face; only the config directory is asked for.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** {@code ./config} under the working directory, created on first use as the real loader does. */
    public Path getConfigDir() {
        Path dir = Paths.get("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config directory " + dir.toAbsolutePath(), e);
        }
        return dir;
    }
}
