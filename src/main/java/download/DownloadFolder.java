/*
 * Below Android N the folder sits on external storage; from N on it is in the app's files folder.
 * Both paths end in a slash, so file names append directly.
 */
package download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

/** Where app packages are downloaded: the folder Tools.getInstallAppPath names. */
public class DownloadFolder {
    public static String get(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Environment.getExternalStorageDirectory().getPath() + "/update/";
        }
        return context.getFilesDir().getPath() + "/update/";
    }
}
