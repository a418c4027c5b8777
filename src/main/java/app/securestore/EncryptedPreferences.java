/*
 * Encrypted key-value store with an in-memory cache and write-behind persistence to DiskStorage.
 * initialize must finish before reads and writes proceed: it checks or writes an encrypted marker
 * entry, then sets loaded and available and wakes threads blocked in awaitReady. put updates the
 * MemoryCache and queues a PendingEntry in pendingWrites, both under lock. WriteBehindTask later
 * drains up to 200 queued entries, hashes their keys, encrypts their values and hands them to
 * storage in one batch. get tries the cache, then pending writes, then disk. flush queues a
 * callback under the null key and blocks until a batch run invokes it.
 */
package app.securestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public final class EncryptedPreferences extends SecurePreferences {
    private static final int SINGLE_FLUSH_TASK__ID = 0;
    /**
     * Shared by every instance; each write-behind run is timed under SINGLE_FLUSH_TASK__ID.
     */
    public static final OperationTimer writeTimer = new OperationTimer(1);
    /**
     * Running count of entries written by all instances, used as the divisor of the debug average.
     */
    public static int totalWritten = 0;

    /**
     * Guards memory and pendingWrites. The instance monitor instead guards loaded and available
     * for initialize and awaitReady.
     */
    public Object lock = new Object();
    public CipherHolder cipher;
    public boolean loaded = false;
    public boolean closed = false;
    public boolean available = false;

    public DiskStorage storage;
    public EncryptedPrefs owner;
    public HashMap<String, PendingEntry> entries = new LinkedHashMap<>();
    /**
     * Queued writes keyed by plain key, in insertion order. A later put for the same key replaces
     * the earlier entry, and the null key is reserved for the flush callback.
     */
    public HashMap<String, PendingEntry> pendingWrites = new LinkedHashMap<>();
    public WriteBehindTask writeTask = new WriteBehindTask();
    /**
     * Guards writeTask.scheduled, so non-retry calls queue at most one delayed run.
     */
    public Object scheduleLock = new Object();
    public MemoryCache memory = new MemoryCache();
    public String name;

    public EncryptedPreferences(StoreContext context, EncryptedPrefs owner, String name) {
        this.owner = owner;
        this.name = name;
        storage = new DiskStorage(context, owner.getNamespace(), name);
    }

    /**
     * Checks the cache and pending writes under lock, then reads and decrypts from disk outside
     * it. It checks again under lock because a put may have landed during the disk read, and it
     * caches the disk value only when nothing newer exists.
     */
    @Override public <T> T get(String requestKey, T defaultValue, ValueDecoder<?> decoder) {
        if(!awaitReady())
            return defaultValue;

        checkOpen();

        synchronized(lock) {
            Object value = memory.get(requestKey);
            // NULL_MARKER in the cache or in a pending entry makes the call return defaultValue.
            if(value == NULL_MARKER) {
                return defaultValue;
            } else if(value != null) {
                return (T) value;
            } else {
                PendingEntry pending = pendingWrites.get(requestKey);
                if(pending != null) {
                    if(pending.value == NULL_MARKER)
                        return defaultValue;
                    if(pending.value != null)
                        return (T) pending.value;
                }
            }
        }

        final String targetKey = hashKey(requestKey);
        byte[] encrypted = storage.read(targetKey);
        // The IV is rebuilt from the hashed key, so it matches the one processBatch used when
        // encrypting this entry.
        byte[] raw = cipher.decrypt(encrypted, ivNonce(targetKey));

        final Object parsed = raw != null ? decoder.decode(raw) : null;
        synchronized(lock) {
            Object value = memory.get(requestKey);
            if(value == NULL_MARKER) {
                return defaultValue;
            } else if(value != null) {
                return (T) value;
            } else {
                PendingEntry pending = pendingWrites.get(requestKey);
                if(pending != null) {
                    if(pending.value == NULL_MARKER)
                        return defaultValue;
                    if(pending.value != null)
                        return (T) pending.value;
                }
                // A null parse result is not cached, so the next get for this key reads disk
                // again.
                if(parsed != null)
                    memory.put(requestKey, parsed);
                else
                    return defaultValue;
                return (T) parsed;
            }
        }
    }

    /**
     * Skips a value equal to the one already cached. Otherwise the cache is updated at once, so
     * gets see the value before it reaches disk, and scheduleSync(false) starts a 1000 ms delayed
     * write unless one is already scheduled.
     */
    @Override public <T> boolean put(String key, T value, ValueEncoder<?> encoder) {
        if(!awaitReady())
            return false;

        checkOpen();

        synchronized(lock) {
            T oldValue = (T) memory.get(key);
            if(oldValue != null && oldValue.equals(value))
                return true;

            memory.put(key, value);

            PendingEntry entry = PendingEntry.obtain();
            entry.key = key;
            entry.value = value;
            entry.encoder = encoder;
            pendingWrites.put(key, entry);
        }

        scheduleSync(false);

        return true;
    }

    /**
     * Blocks until a batch run invokes the queued callback, or returns at once if the store is not
     * loaded or not available. An interrupt ends the wait silently.
     */
    @Override public void flush() {
        final CountDownLatch latchAllWriteDone = new CountDownLatch(1);
        flushPending(latchAllWriteDone);
        try {
            latchAllWriteDone.await();
        } catch(InterruptedException ignored) {
        }
    }

    /**
     * Flushes the owner first, then checks storage against the cipher under this object's monitor.
     * An existing store must hold a marker that decrypts to flag 1; a store with no marker, or no
     * file, gets one written. An early return or a null cipher leaves available false, but the
     * finally block still sets loaded and calls notifyAll so awaitReady waiters wake.
     */
    public void initialize(final CipherHolder cipher) {
        synchronized(owner) {
            owner.flush();
        }

        synchronized(this) {
            available = false;
            try {
                if(cipher != null) {
                    this.cipher = cipher;
                    if(storage.exists()) {
                        String markerName = hashKey("t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
                        byte[] encrypted = storage.read(markerName);
                        if(encrypted != null) {
                            if(!verifyMarker(markerName, encrypted))
                                return;
                        } else {
                            if(!writeMarker())
                                return;
                        }
                    } else {
                        if(!storage.open())
                            return;
                        if(!writeMarker())
                            return;
                    }
                    available = true;
                    closed = false;
                }
            } finally {
                loaded = true;
                notifyAll();
            }
        }
    }

    public void flushPending(CountDownLatch latchAllWriteDone) {
        // Releases the latch immediately so flush does not block on a store that will not write.
        if(!loaded || !available) {
            latchAllWriteDone.countDown();
            return;
        }

        synchronized(lock) {
            // The entry under the null key carries the flush callback; chain it to any earlier one.
            Runnable previous = null;
            if(pendingWrites.containsKey(null)) {
                PendingEntry pendingFlushTask = pendingWrites.remove(null);
                previous = (Runnable) pendingFlushTask.value;
                pendingFlushTask.recycle();
            }

            // With two flushes pending, the newer callback runs the older one first, so one batch
            // run releases both latches.
            final Runnable finalPrevious = previous;
            Runnable flushTask = new Runnable() {
                @Override public void run() {
                    if(finalPrevious != null)
                        finalPrevious.run();
                    latchAllWriteDone.countDown();
                }
            };

            PendingEntry flushPending = PendingEntry.obtain();
            flushPending.key = null;
            flushPending.value = flushTask;
            flushPending.encoder = null;
            // Removing and re-putting the null key moves it to the end of insertion order, so
            // drainBatch reaches it only after every write queued before this flush.
            pendingWrites.put(null, flushPending);
        }

        // Retry plus immediate bypasses the scheduled flag and runs the task now.
        schedule(true, true);
    }

    public final boolean verifyMarker(String markerHash, byte[] encrypted) {
        byte[] raw = cipher.decrypt(encrypted, ivNonce(markerHash));
        if(raw == null)
            return false;
        int flag = FlagCodec.decode(raw);
        // A failed decryption or any flag other than 1 rejects the marker, and initialize leaves
        // the store unavailable.
        if(flag != 1)
            return false;
        return true;
    }

    public final boolean writeMarker() {
        String markerName = hashKey("t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
        byte[] flag = FlagCodec.encode(1);
        byte[] nou = cipher.encrypt(flag, ivNonce(markerName));
        if(nou == null)
            return false;
        // A non-positive result from writeVersioned counts as a failed write.
        if(storage.writeVersioned(markerName, nou) <= 0L)
            return false;
        return true;
    }

    /**
     * Waits in one-second slices until initialize sets loaded; an interrupt is printed and the
     * wait continues. Returns whether initialization succeeded.
     */
    public final boolean awaitReady() {
        synchronized(this) {
            while(!loaded) {
                try {
                    if(BuildConfig.debug) {
                        DebugLog.log("wait storage " + 1000 + "ms ...");
                    }
                    wait(1000);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return available;
    }

    public boolean isUnavailable()
    {
        // Parsed as (loaded && !available) || closed: true after a failed initialize or after
        // closing, false while still loading.
        return loaded && !available || closed;
    }

    public final void checkOpen() {
        // The owner's closed state is checked before this store's own flag.
        if(owner.isClosed())
            throw new RuntimeException("SecurePreferences " + owner.getNamespace() + " is closed.");
        if(closed)
            throw new RuntimeException(name + " is closed.");
    }

    public boolean scheduleSync(boolean isRetry) {
        return schedule(isRetry, false);
    }

    /**
     * Non-retry calls queue a run only when none is scheduled. Retries always queue one, after 100
     * ms instead of 1000 ms, and immediate runs go through TaskScheduler.runNow.
     */
    public boolean schedule(boolean isRetry, boolean immediate) {
        synchronized(scheduleLock) {
            if(isRetry || !writeTask.scheduled) {
                writeTask.scheduled = true;
                if(immediate)
                    TaskScheduler.runNow(writeTask);
                else
                    TaskScheduler.schedule(writeTask, isRetry ? 100 : 1000);
            }
        }
        return true;
    }

    public String hashKey(String key) {
        // Prefixing the store name keeps equal keys in different stores apart. The result is 'a'
        // plus 40 hex digits, or null if SHA-1 is not available.
        key = name + key;
        return CryptoUtils.sha1Hex(key);
    }

    public final byte[] ivNonce(String targetKey) {
        // Deterministic per hashed key: characters 1 to 16 of the 41-character hash become the 16
        // IV bytes.
        return CryptoUtils.toFixedBytes(targetKey, 16);
    }

    /**
     * The batch array is reused between runs and holds at most 200 entries.
     */
    public class WriteBehindTask implements Runnable {
        public volatile boolean scheduled = false;
        public volatile PendingEntry[] batch = new PendingEntry[200];

        @Override public void run() {
            int itemCount = 0;
            try {
                writeTimer.start(SINGLE_FLUSH_TASK__ID);

                synchronized(scheduleLock) {
                    scheduled = true;
                }

                if(loaded && available) {
                    itemCount = drainBatch();
                }
            } catch(Throwable e) {
                e.printStackTrace();
            } finally {
                // Cleared after each run, even a failed one, so a later scheduleSync(false) can
                // queue another run.
                scheduled = false;
                long time = writeTimer.stop(SINGLE_FLUSH_TASK__ID);
                if(BuildConfig.debug) {
                    if(totalWritten > 0 && itemCount > 0) {
                        DebugLog.log("write " + name + ":" + itemCount + " items in " + time + "ms, avg="
                                + time / itemCount + "ms,"
                                + " totalAvg=" + writeTimer.average(SINGLE_FLUSH_TASK__ID) / totalWritten + "ms,"
                                + " totalCount=" + totalWritten);
                    }
                }
            }
        }

        /**
         * Under lock, takes up to 200 entries in insertion order, removes them from pendingWrites
         * and pulls out the flush callback if the scan reaches it. Encryption and disk writes then
         * happen in processBatch outside the lock, so puts are not held up.
         */
        public <T> int drainBatch() {
            PendingEntry flushPendingTask = null;
            int count = 0;
            boolean hasMore;
            synchronized(lock) {
                if(pendingWrites.isEmpty())
                    return 0;

                for(int i = 0; i < batch.length; i++) {
                    batch[i] = null;
                }

                for(PendingEntry entry : pendingWrites.values()) {

                    // The flush callback is recognised by its null key, null encoder and Runnable
                    // value.
                    if(entry.key == null && entry.encoder == null && entry.value instanceof Runnable) {
                        flushPendingTask = entry;
                        continue;
                    }

                    if(count < 200) {
                        batch[count] = entry;
                        count++;
                        continue;
                    }

                    // Stops at 200 entries. With 250 queued, 50 stay behind and hasMore is true,
                    // and a callback queued after them waits for a later run.
                    break;
                }

                if(flushPendingTask != null)
                    pendingWrites.remove(null);

                for(int i = 0; i < count; i++)
                    if(batch[i] != null)
                        pendingWrites.remove(batch[i].key);

                hasMore = !pendingWrites.isEmpty();
            }

            return processBatch(flushPendingTask, count, hasMore);
        }

        /**
         * Encrypts each entry with the IV of its hashed key and writes the batch. The flush
         * callback runs in finally, so a waiting flush is released even if encoding, encryption or
         * writing throws.
         */
        private <T> int processBatch(PendingEntry flushPending, int count, boolean hasMore) {
            try {
                for(int i = 0; i < count; i++) {
                    PendingEntry entry = batch[i];
                    if(entry != null) {
                        T value = (T) entry.value;
                        entry.hashedKey = hashKey(entry.key);
                        if(value != NULL_MARKER) {
                            byte[] raw = ((ValueEncoder<T>) entry.encoder).encode(value);
                            String targetKey = entry.hashedKey;
                            entry.encrypted = cipher.encrypt(raw, ivNonce(targetKey));
                        } else {
                            // A NULL_MARKER value is passed to writeBatch with no encrypted bytes.
                            entry.encrypted = null;
                        }
                    }
                }

                totalWritten += count;

                storage.writeBatch(batch, count);
            } finally {
                if(flushPending != null) {
                    try {
                        ((Runnable) flushPending.value).run();
                    } catch(Throwable ignored) {
                    }
                }
            }

            // Remaining entries are picked up by a retry run 100 ms later. If the batch threw,
            // this step is skipped and the exception reaches run.
            if(hasMore)
                scheduleSync(true);

            return count;
        }
    }
}
