/*
 * Base for client-side Binder proxies: a subclass gets a request from newRequestParcel, writes its
 * arguments after the interface token, then passes it to transact, which sends it synchronously
 * and returns the reply parcel.
 */
package binder.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 与远程服务通信的代理对象需要实现的基础能力
 */
public class RemoteServiceProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    /**
     * 构造函数，代理对象与服务方绑定
     */
    protected RemoteServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * 创建一个包含接口标识符的新请求
     */
    protected final Parcel newRequestParcel() {
        Parcel remoteInput = Parcel.obtain();
        // 写入远程服务的唯一标识（固定）
        remoteInput.writeInterfaceToken(descriptor);
        return remoteInput;
    }

    /**
     * 根据接收到的参数，发送请求到服务端Service.onTransact中
     *
     * @param remoteInput 请求参数
     */
    protected final Parcel transact(Parcel remoteInput) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            // 发送请求到服务端
            // 1：是指令，具体含义由服务接收端再根据 code 来处理
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, remoteInput, response, 0);
            // Rethrows any exception the service wrote into the reply.
            response.readException();
        } catch (RuntimeException | RemoteException e) {
            // On error the reply is recycled here; on success the caller owns it and must recycle
            // it.
            response.recycle();
            throw e;
        } finally {
            // The request is recycled in every case, so callers must not touch it after transact.
            remoteInput.recycle();
        }
        return response;
    }
}
