/*
 * Keeps a process-wide list of ids ordered from least to most recently touched; touch moves a
 * known id to the end and evicts the oldest when full.
 */
package ad.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentCache {
  private static final List<String> entries = Collections.synchronizedList(new ArrayList<String>());
  private static final Object lock = new Object();

  public static boolean isCached(String id) {
    return entries.contains(id);
  }

  public static void touch(String id) {
    synchronized (lock) {
      if (entries.contains(id)) {
        entries.remove(id);
        entries.add(id);
        return;
      }
      // Caps the list at 31 ids.
      if (entries.size() > 30) {
        entries.remove(0);
      }
      entries.add(id);
    }
  }

  public static void forget(String id) {
    entries.remove(id);
  }
}
