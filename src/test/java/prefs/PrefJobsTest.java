package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririlor.MainActivity;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.tapsdk.PrefsStore;
import app.tapsdk.PromiseHolder;
import host.AppHost;
import oaid.DeviceIdListener;
import host.AppTestRunner;

/** Tools' preference jobs, OAID and launch extras, through the classes Tools calls. */
@RunWith(AppTestRunner.class)
public class PrefJobsTest {
    private final AppHost host = AppHost.boot();
    private final PrefsStore prefs = PrefsStore.getInstance(host.app());

    @Test
    public void savedWebUrlIsReadBack() {
        prefs.putString(PrefKey.WebUrl, "https://example.org/game");
        prefs.putString(PrefKey.OaidCert, "cert");
        assertEquals("https://example.org/game", prefs.getString(PrefKey.WebUrl, ""));
    }

    @Test
    public void oaidResolvesWithTheStoredCert() {
        prefs.putString(PrefKey.OaidCert, "-----BEGIN CERTIFICATE-----");
        // As MainApplication does at the next start.
        new DeviceIdListener(host.app()).initSdk(prefs.getString(PrefKey.OaidCert, ""));
        String oaid = (String) resolveOaid();
        assertTrue(oaid, oaid.matches("[0-9a-f-]{36}"));

        new DeviceIdListener(host.app()).initSdk("");
        assertEquals("", resolveOaid());
    }

    @Test
    public void launchExtrasAreReadOnce() {
        host.start(MainActivity.class.getName(), "JumpGameId=42", "WebPath=/event", "WebPathFrom=push");
        assertEquals("42", readOnce(PrefKey.JumpGameId));
        assertEquals("", readOnce(PrefKey.JumpGameId));
        assertEquals("/event", readOnce(PrefKey.WebPath));
        assertEquals("push", readOnce(PrefKey.WebPathFrom));
    }

    private Object resolveOaid() {
        Object[] value = {null};
        PromiseHolder.getInstance().attachPromise(new PromiseImpl(new PromiseImpl.Listener() {
            @Override
            public void onResolve(Object v) {
                value[0] = v;
            }

            @Override
            public void onReject(String code, String message, Throwable throwable) {
            }
        }));
        return value[0];
    }

    // As Tools.getJumpGameId, getWebPath and getWebPathFrom do.
    private String readOnce(PrefKey key) {
        String result = prefs.getString(key, "");
        prefs.remove(key);
        return result;
    }
}
