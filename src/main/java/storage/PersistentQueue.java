/*
 * Stores each item as its own serialized byte record in memory, mirrored to the file after every
 * change. load fills the list once in the constructor, and save rewrites the whole file through a
 * temporary file. The first batchSize records form the open batch: takeBatch fixes its size on the
 * first call, the cap trimming in add skips over it, and finishBatch either removes it or just
 * closes it. All public methods synchronize on the queue, so one instance can be shared across
 * threads.
 */
package storage;

import android.content.Context;

import app.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue kept in a file of the app's files folder, oldest first. Adding past the count or size cap
 * drops the oldest items. A batch is taken from the front and stays stored until finishBatch either
 * drops it (sent) or leaves it in place (to send again); an unfinished batch is taken again.
 */
public final class PersistentQueue<T extends Serializable> {
    /**
     * The batch size that takeBatch uses when called without an argument.
     */
    private static final int DEFAULT_BATCH = 50;

    private final File file;
    private final int maxCount;
    private final long maxBytes;
    /**
     * Holds the serialized items, oldest first. bytes is always the sum of their lengths, kept in
     * step by every add and remove.
     */
    private final List<byte[]> records = new ArrayList<>();
    private long bytes;
    /**
     * How many records at the front make up the open batch; 0 means no batch is open.
     */
    private int batchSize;

    public PersistentQueue(Context context, String fileName, int maxCount, long maxBytes) {
        this.file = new File(context.getFilesDir(), fileName);
        this.maxCount = maxCount;
        this.maxBytes = maxBytes;
        load();
    }

    public synchronized void add(T item) {
        byte[] record;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Each item becomes a separate serialized record, so one that later fails to read
            // affects only itself. An item that cannot be serialized is logged and not queued.
            try (ObjectOutputStream out = new ObjectOutputStream(buffer)) {
                out.writeObject(item);
            }
            record = buffer.toByteArray();
        } catch (IOException e) {
            Logger.error("PersistentQueue", e);
            return;
        }
        records.add(record);
        bytes += record.length;
        // The open batch is never dropped here; the oldest items after it go first.
        while ((records.size() > maxCount || bytes > maxBytes) && records.size() > batchSize) {
            bytes -= records.remove(batchSize).length;
        }
        // Every add rewrites the whole file, even when the new item was trimmed straight away.
        save();
    }

    /** Every stored item, the open batch included. */
    public synchronized int size() {
        return records.size();
    }

    public synchronized List<T> takeBatch() {
        return takeBatch(DEFAULT_BATCH);
    }

    /** Up to max items from the front; the open batch again while it is not finished. */
    @SuppressWarnings("unchecked")
    public synchronized List<T> takeBatch(int max) {
        // The batch size is fixed by the first take. Later takes before finishBatch return the
        // same front items, whatever max they pass.
        if (batchSize == 0) {
            // On an empty queue this is 0, so no batch opens and the next take sizes a batch
            // afresh.
            batchSize = Math.min(max, records.size());
        }
        List<T> batch = new ArrayList<>();
        for (int i = 0; i < batchSize; i++) {
            // A record that fails to deserialize is left out of the list but stays within
            // batchSize, so finishBatch(false) still removes it with the rest.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(records.get(i)))) {
                batch.add((T) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                Logger.error("PersistentQueue", e);
            }
        }
        return batch;
    }

    /** Closes the open batch: requeue keeps its items at the front, otherwise they are dropped. */
    public synchronized void finishBatch(boolean requeue) {
        if (!requeue) {
            for (int i = 0; i < batchSize; i++) {
                // The index is always 0 because the batch sits at the front, and items added
                // meanwhile are appended behind it.
                bytes -= records.remove(0).length;
            }
            save();
        }
        // A requeue changes no records, so no save is needed before the batch closes.
        batchSize = 0;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (true) {
                int length;
                try {
                    // Each record is a four-byte length followed by that many bytes. An end of
                    // file where a length would start ends the read normally.
                    length = in.readInt();
                } catch (EOFException end) {
                    break;
                }
                byte[] record = new byte[length];
                // readFully throws on a truncated record, so a length without all of its bytes
                // adds nothing.
                in.readFully(record);
                records.add(record);
                bytes += length;
            }
        } catch (IOException e) {
            // A damaged tail is dropped; the records read before it stay.
            Logger.error("PersistentQueue", e);
        }
    }

    private void save() {
        // Writing to a sibling temp file and then renaming keeps the previous file whole if the
        // write fails partway; a failed write returns before the rename.
        File temp = new File(file.getPath() + ".tmp");
        // Creates the files folder if it is absent, so the first save can write.
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(temp))) {
            for (byte[] record : records) {
                out.writeInt(record.length);
                out.write(record);
            }
        } catch (IOException e) {
            Logger.error("PersistentQueue", e);
            return;
        }
        // When the rename fails, the file keeps its older contents while the in-memory list is
        // already ahead of it.
        if (!temp.renameTo(file)) {
            Logger.error("PersistentQueue", "could not replace " + file);
        }
    }
}
