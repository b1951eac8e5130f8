/*
 * Service connection that unbinds itself from the given activity as soon as the service connects,
 * so the binding is not held open; disconnection is ignored.
 */
package cloud;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class CloudServiceConnection implements ServiceConnection {
    final Activity activity;

    CloudServiceConnection(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
