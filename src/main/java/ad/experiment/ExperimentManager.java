/*
 * Keeps experiment switch values in a lazily created singleton that reads through an in-memory
 * ConcurrentHashMap before a KeyValueStore opened under the name "AdExperiment". getValue checks
 * the map first, then the store, and caches what it reads from the store. put writes the map first
 * and then the store. When k_2.a is null, reads and writes are skipped and reads yield the
 * caller's default. clear empties the map and the store together.
 */
package ad.experiment;

import com.tapsdk.tapad.k_2;

import java.util.concurrent.ConcurrentHashMap;

import storage.KeyValueStore;

/**
 * 使用单例实现ExperimentManager，所有实验开关的操作都集中在ExperimentManager中
 */
public class ExperimentManager {
    
    /**
     * Holds values already read or written, so a key is read from the store at most once until
     * clear runs; the map is shared across threads.
     */
    ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    KeyValueStore store;
    
    /**
     * Runs once, from InstanceHolder; the store stays null when k_2.a is null at that moment, and
     * the shared KeyValueStore is initialized only if that has not happened already.
     */
    private ExperimentManager() {
        if (k_2.a != null) {
            if (!KeyValueStore.isInitialized()) {
                KeyValueStore.initialize(k_2.a);
            }
            store = KeyValueStore.open("AdExperiment");
        }
    }
    
    public static ExperimentManager getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * Returns the cached value if there is one, and otherwise reads the store by the type in
     * clazz. Only Integer, String and Long are read, so any other class or a missing key yields
     * defaultValue with nothing cached. Example: getValue("x", Long.class, 0L) with no stored "x"
     * returns 0L and leaves the cache empty.
     */
    public <T> T getValue(String key, Class<T> clazz, T defaultValue) {
        if (k_2.a == null) {
            return defaultValue;
        }
        
        if (cache.containsKey(key)) {
            return clazz.cast(cache.get(key));
        }
        
        if (store == null) {
            return defaultValue;
        }
        
        T result = defaultValue;
        try {
            if (store.contains(key)) {
                if (clazz.equals(Integer.class)) {
                    //Integer
                    assert (defaultValue instanceof Integer);
                    Integer value = store.getInt(key, (Integer) defaultValue);
                    cache.put(key, value);
                    result = clazz.cast(value);
                } else if (clazz.equals(String.class)) {
                    assert (defaultValue instanceof String);
                    String value = store.getString(key, String.valueOf(defaultValue));
                    cache.put(key, value);
                    result = clazz.cast(value);
                } else if (clazz.equals(Long.class)) {
                    assert (defaultValue instanceof  Long);
                    Long value = store.getLong(key, (Long) defaultValue);
                    cache.put(key, value);
                    result = clazz.cast(value);
                }
            } else {
                result = defaultValue;
            }
        } catch (Throwable thr) {
            // Any Throwable from the store falls back to defaultValue, and nothing is cached for
            // the key.
            result = defaultValue;
        }
        
        return result;
    }
    
    /**
     * Empties memory and then the persisted store, so later reads return the caller's defaults.
     */
    public void clear() {
        cache.clear();
        if (store != null) {
            store.clearAll();
        }
        return;
    }
    
    /**
     * Ignores the call when k_2.a is null or the key is empty. Otherwise the value is cached even
     * if the store is null or its type is not Integer, String or Long, so such values live only in
     * memory until clear.
     */
    public <T> void put(String key, T value) {
        if (k_2.a == null) {
            return;
        }
        
        if (key == null || key.length() == 0) {
            return;
        }
        
        cache.put(key, value);
        try {
            if (store == null) {
                return;
            }
            Class clazz = value.getClass();
            if (clazz.equals(Integer.class)) {
                assert value instanceof Integer;
                store.putInt(key, (Integer) value);
            } else if (clazz.equals(String.class)) {
                assert value instanceof String;
                store.putString(key, String.valueOf(value));
            } else if (clazz.equals(Long.class)) {
                assert value instanceof Long;
                store.putLong(key, (Long) value);
            }
        } catch (NullPointerException e) {
        }
    }
    
    /**
     * Defers creating the singleton until getInstance first runs; class initialization makes that
     * creation happen once.
     */
    static class InstanceHolder {
        static ExperimentManager instance = new ExperimentManager();
    }
}
