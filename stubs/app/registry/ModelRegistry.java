// Stand-in for the library-version lookup of the Play services / ML Kit clients (not served): the
// version of a library is the "version" property of its <name>.properties resource, as the
// libraries ship it; a library without one is "UNKNOWN". Only the members the app's sources call.
package app.registry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelRegistry {
    public static final ModelRegistry instance = new ModelRegistry();

    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    private ModelRegistry() {
    }

    public String resolveName(String libraryName) {
        String known = versions.get(libraryName);
        if (known != null) {
            return known;
        }
        String version = null;
        InputStream stream = ModelRegistry.class.getResourceAsStream("/" + libraryName + ".properties");
        if (stream != null) {
            try {
                Properties properties = new Properties();
                properties.load(stream);
                version = properties.getProperty("version");
            } catch (IOException ignored) {
                version = null;
            } finally {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (version == null) {
            version = "UNKNOWN";
        }
        versions.put(libraryName, version);
        return version;
    }
}
