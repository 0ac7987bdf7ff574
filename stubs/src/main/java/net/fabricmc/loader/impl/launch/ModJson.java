// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path (id, entrypoints, mixin configs).
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** One mod's metadata, as far as the stand-in loader uses it. */
record ModJson(String id, URL source, List<String> mainEntrypoints, List<String> clientEntrypoints,
               List<String> mixinConfigs) {

    static final String FILE = "fabric.mod.json";

    /** Every fabric.mod.json the class loader can see, in class path order. */
    static List<ModJson> readAll(ClassLoader loader) {
        List<ModJson> mods = new ArrayList<>();
        try {
            Enumeration<URL> found = loader.getResources(FILE);
            while (found.hasMoreElements()) {
                mods.add(read(found.nextElement()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list " + FILE + " files", e);
        }
        return mods;
    }

    static ModJson read(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // Fabric Loader rejects a fabric.mod.json without an id, while here the URL's text is
            // used instead.
            String id = root.has("id") ? root.get("id").getAsString() : url.toString();
            JsonObject entrypoints = root.has("entrypoints") ? root.getAsJsonObject("entrypoints") : new JsonObject();
            return new ModJson(id, url,
                    values(entrypoints.get("main"), "value"),
                    values(entrypoints.get("client"), "value"),
                    values(root.get("mixins"), "config"));
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }

    /** An array whose items are either plain strings or objects carrying the string under {@code key}. */
    private static List<String> values(JsonElement element, String key) {
        if (element == null || element.isJsonNull()) {
            return Collections.emptyList();
        }
        JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : singleton(element);
        List<String> out = new ArrayList<>();
        for (JsonElement item : array) {
            // An entrypoint's adapter and a mixin entry's environment are ignored, so a config
            // that Fabric would apply on one side only is added on both.
            out.add(item.isJsonObject() ? item.getAsJsonObject().get(key).getAsString() : item.getAsString());
        }
        return out;
    }

    private static JsonArray singleton(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
