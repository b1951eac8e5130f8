/*
 * Checks that PersistentQueue drops its oldest records at either cap, the record count or the byte
 * size, and that a batch kept at finish is reloaded from storage.
 */
package storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PersistentQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void capsDropTheOldestAndAnUnsentBatchStaysAcrossRestarts() {
        // With a cap of 3, adding a, b, c and d drops a, and takeBatch(2) gives b and c.
        PersistentQueue<String> queue = new PersistentQueue<>(context, "events", 3, 1 << 20);
        for (String item : new String[]{"a", "b", "c", "d"}) queue.add(item);
        assertEquals(List.of("b", "c"), queue.takeBatch(2));
        // finishBatch(true) keeps the batch: the reloaded queue still holds b, c and d.
        // finishBatch(false) then removes the taken batch, leaving size 0.
        queue.finishBatch(true);

        PersistentQueue<String> reloaded = new PersistentQueue<>(context, "events", 3, 1 << 20);
        assertEquals(List.of("b", "c", "d"), reloaded.takeBatch(5));
        reloaded.finishBatch(false);
        assertEquals(0, new PersistentQueue<String>(context, "events", 3, 1 << 20).size());

        // Each of these records takes 8 bytes.
        PersistentQueue<String> small = new PersistentQueue<>(context, "small", 100, 20);
        // Three 8-byte records make 24 bytes, over the 20-byte cap, so x is dropped and y and z
        // (16 bytes) remain.
        for (String item : new String[]{"x", "y", "z"}) small.add(item);
        assertEquals(List.of("y", "z"), small.takeBatch());
    }
}
