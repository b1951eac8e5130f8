/*
 * Callback that receives a single integer progress value through onProgress.
 */
package app.callback2;

public interface IntCallback {
    void onProgress(int value);
}
