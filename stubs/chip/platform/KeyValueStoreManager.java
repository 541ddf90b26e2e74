/*
 * Stand-in of Matter's chip library (chip.platform), which no registry serves: where the engine
 * keeps its settings.
 */
package chip.platform;

public interface KeyValueStoreManager {
    String get(String key);

    void set(String key, String value);

    void delete(String key);
}
