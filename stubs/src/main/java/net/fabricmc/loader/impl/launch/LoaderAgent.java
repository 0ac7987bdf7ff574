// Stand-in for Fabric Loader: a Java agent that starts the real Mixin library, weaves the mods' mixins into classes as they load, and calls the mods' entrypoints.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/**
 * Use: {@code java -javaagent:stubs.jar[=client|server] ...}, then call {@link #launch(boolean)} from the
 * game's main (or a test). The agent argument picks the side whose mixin lists apply; without one it
 * is the client, which applies the common and the client mixins.
 */
public final class LoaderAgent {
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");

    /** Class name prefixes never handed to Mixin: the JDK, the libraries the weaving itself runs on, and this loader. */
    private static final String[] NOT_WOVEN = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "net/fabricmc/loader/",
        "com/google/", "org/slf4j/", "org/jetbrains/", "org/intellij/",
        "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
    };

    private static volatile IMixinTransformer transformer;
    private static EnvType launched;

    private LoaderAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        String side = args == null || args.isBlank() ? "client" : args.trim().toLowerCase();
        if (!side.equals("client") && !side.equals("server")) {
            throw new IllegalArgumentException("Agent argument must be 'client' or 'server', not '" + args + "'");
        }
        AgentMixinService.side = side.toUpperCase();

        MixinBootstrap.init();
        // The mods name their targets in Mojang names; their refmaps carry the intermediary names
        // under this context, as the refmaps of a real Fabric build do.
        MixinEnvironment.getDefaultEnvironment().setObfuscationContext("named:intermediary");
        for (ModJson mod : ModJson.readAll(LoaderAgent.class.getClassLoader())) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        IMixinTransformerFactory factory = AgentMixinService.transformerFactory();
        if (factory == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory to the agent's service");
        }
        transformer = factory.createTransformer();
        instrumentation.addTransformer(new Weaver(), false);
        LOGGER.info("Mixin started for the {} side; configs: {}", side, Mixins.getConfigs().size());
    }

    /** Mixin keeps its phase change to itself; the launchers that drive it reach in the same way. */
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }

    /**
     * Calls every {@code main} entrypoint of every fabric.mod.json on the class path, then, for the
     * client, every {@code client} entrypoint. Runs once; a later client launch after a server one (as in a
     * test run) adds the client entrypoints, any other later call does nothing.
     */
    public static synchronized void launch(boolean client) {
        EnvType side = client ? EnvType.CLIENT : EnvType.SERVER;
        if (launched != null) {
            if (launched == EnvType.SERVER && client) {
                launched = side;
                runClient(ModJson.readAll(LoaderAgent.class.getClassLoader()));
            }
            return;
        }
        launched = side;
        if (transformer == null) {
            LOGGER.warn("Launched without the agent (-javaagent:stubs.jar): no mixins are woven");
        } else if (client && "SERVER".equals(AgentMixinService.side)) {
            LOGGER.warn("Client launch under a server-side agent: the client mixins are not woven");
        }

        List<ModJson> mods = ModJson.readAll(LoaderAgent.class.getClassLoader());
        LOGGER.info("Starting {} mod(s) on the {} side: {}", mods.size(), side,
                mods.stream().map(ModJson::id).toList());
        for (ModJson mod : mods) {
            for (String entrypoint : mod.mainEntrypoints()) {
                ModInitializer initializer = create(mod, "main", entrypoint, ModInitializer.class);
                run(mod, "main", () -> initializer.onInitialize());
            }
        }
        if (client) runClient(mods);
    }

    private static void runClient(List<ModJson> mods) {
        for (ModJson mod : mods) {
            for (String entrypoint : mod.clientEntrypoints()) {
                ClientModInitializer initializer = create(mod, "client", entrypoint, ClientModInitializer.class);
                run(mod, "client", () -> initializer.onInitializeClient());
            }
        }
    }

    private static <T> T create(ModJson mod, String stage, String className, Class<T> type) {
        try {
            // Only a class name is taken here; Fabric Loader's default adapter also accepts
            // Class::field and Class::method values, which fail here.
            Class<?> found = Class.forName(className, true, LoaderAgent.class.getClassLoader());
            if (!type.isAssignableFrom(found)) {
                throw new IllegalStateException(className + " does not implement " + type.getName());
            }
            return type.cast(found.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new RuntimeException(mod.id() + ": its " + stage + " entrypoint " + className + " can't be made",
                    e instanceof InvocationTargetException ite ? ite.getCause() : e);
        }
    }

    private static void run(ModJson mod, String stage, Runnable call) {
        try {
            call.run();
        } catch (RuntimeException | LinkageError e) {
            throw new RuntimeException(mod.id() + ": its " + stage + " entrypoint threw", e);
        }
    }

    /** Hands each class the application loads to Mixin's transformer. */
    private static final class Weaver implements ClassFileTransformer {
        private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> Boolean.FALSE);

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null || !woven(className) || busy.get()) {
                return null;
            }
            busy.set(Boolean.TRUE);
            String name = className.replace('/', '.');
            try {
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM would drop this silently and load the class unwoven; say so loudly instead.
                LOGGER.error("Mixin failed on {}; the class loads without its mixins", name, t);
                return null;
            } finally {
                busy.set(Boolean.FALSE);
            }
        }

        private static boolean woven(String className) {
            for (String prefix : NOT_WOVEN) {
                if (className.startsWith(prefix)) {
                    return false;
                }
            }
            return true;
        }
    }
}
