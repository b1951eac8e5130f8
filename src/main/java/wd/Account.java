/*
 * setConfig overwrites the one heartbeat flag; volatile makes the newest value visible to reads on
 * any thread.
 */
package wd;

/** The account side's switch from the SDK config: whether the account heartbeat is on. */
public final class Account {
    private volatile boolean heartbeat;

    public void setConfig(boolean heartbeat) {
        this.heartbeat = heartbeat;
    }
}
