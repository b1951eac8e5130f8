/*
 * Declares a binder interface with one call that takes and returns a Bundle. Stub.asInterface
 * turns an IBinder into that interface: a null binder gives null, a local object registered under
 * the descriptor string is returned directly, and anything else is wrapped in a Proxy that makes
 * the call through Parcels.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.proxy.b_2;
import binder.proxy.c_2;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends b_2 implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The same descriptor string is passed to the Proxy constructor, so a local lookup and
            // a remote wrapper refer to the same interface.
            IInterface local = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (local instanceof InstallReferrerService) {
                return (InstallReferrerService) local;
            }
            return new Proxy(iBinder);
        }

        public static class Proxy extends m5.a_2 implements InstallReferrerService {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel request = f();
                c_2.b(request, bundle);
                Parcel reply = g(request);
                Bundle result = c_2.a(reply, Bundle.CREATOR);
                // The reply is recycled only after the Bundle has been read from it, since a
                // recycled Parcel must not be read again.
                reply.recycle();
                return result;
            }
        }
    }
}
