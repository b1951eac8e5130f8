/*
 * update records how far the server clock is from the local one, and currentTimeMillis adds that
 * difference back.
 */
package app.net.api

/** The server's clock, as far as the SDK knows it: local time plus the offset a response told. */
object ServerTimeSync {
    /**
     * Volatile, so an offset written on a network thread is seen by readers on any thread.
     */
    @Volatile
    private var offsetMillis = 0L

    /** Takes the server time (seconds) a response carried; null leaves the clock as it is. */
    @JvmStatic
    fun update(serverTimeSeconds: Long?) {
        if (serverTimeSeconds != null && serverTimeSeconds > 0) {
            // For example, a server time of 1000 s read at local 999500 ms gives an offset of 500
            // ms. Zero, negative and null inputs keep the previous offset, which starts at 0.
            offsetMillis = serverTimeSeconds * 1000 - System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis() + offsetMillis
}
