// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package config;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {
    private static final Map<Class<?>, Object> configurations = new HashMap<>();

    public static synchronized <T> T get(Class<T> type) {
        Object configuration = configurations.get(type);
        if (configuration == null) {
            try {
                configuration = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no default for " + type.getName(), e);
            }
            configurations.put(type, configuration);
        }
        return type.cast(configuration);
    }
}
