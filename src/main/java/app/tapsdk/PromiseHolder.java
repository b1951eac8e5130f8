/*
 * Holds one result string and one pending bridge promise, so whichever of deliver or attachPromise
 * runs second resolves the promise with the stored value.
 */
package app.tapsdk;

import com.facebook.react.bridge.Promise;

public class PromiseHolder {
    // 这个promise不能重复使用
    protected Promise promise = null;
    private static PromiseHolder instance = null;
    //桥接到前端的结果数据
    private String value = null;
    synchronized public static PromiseHolder getInstance() {
        if (instance == null) {
            instance = new PromiseHolder();
        }
        return instance;
    }
    public void attachPromise(Promise promise) {
        if (this.value != null) {
            //有值直接回调即可
            promise.resolve(this.value);
            // Clearing the parameter makes the field assignment below store null, so a promise
            // already resolved here is not kept for deliver.
            promise=null;
        }
        //没有值等待回调
        this.promise = promise;
    }
    public void deliver(String result) {
        this.value = result;
        if (promise != null) {
            promise.resolve(value);
        }
    }
}
