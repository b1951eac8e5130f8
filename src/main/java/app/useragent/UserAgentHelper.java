/*
 * Builds user-agent values for request URLs from a shared host whitelist, an experiment flag and a
 * detected browser agent. init keeps a weak context reference and loads the whitelist from the
 * whiteList.json asset; updateWhiteList can later replace it from a JSON array. detectUserAgent
 * reads that context, so it needs init first to use the WebView default agent, and it trims the
 * result to its browser prefix.
 */
package app.useragent;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import ad.experiment.ExperimentManager;

/**
 * 根据白名单情况配置UA代理
 */
public class UserAgentHelper {

    /**
     * Static and shared; single calls are synchronized, but iteration needs the explicit lock
     * taken in isWhiteListed.
     */
    private final static List<String> whiteList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Volatile for cross-thread visibility; empty means detection has not yet produced a value.
     */
    private volatile String userAgent = "";
    /**
     * Weak reference; when it is null or cleared, the flag-1 path of detectUserAgent leaves the
     * agent empty.
     */
    WeakReference<Context> contextRef = null;
    private static class InstanceHolder {
        static UserAgentHelper instance = new UserAgentHelper();
    }

    public static UserAgentHelper getInstance() {
        return UserAgentHelper.InstanceHolder.instance;
    }

    private boolean loadWhiteList(Context ctx) {
        sh.h_2 source = null;
        try {
            source = sh.q_2.d(sh.q_2.k(ctx.getAssets().open("whiteList.json")));
            String content = source.T();
            JSONArray jsonArray = new JSONArray(content);
            // The list is cleared only after the asset parsed as a JSON array, so a failure before
            // that point keeps the current entries.
            whiteList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!TextUtils.isEmpty(jsonArray.getString(i))) {
                    whiteList.add(jsonArray.getString(i));
                }
            }
            return true;
        } catch (Exception e) {
            // On any failure, the host of the hard-coded API URI is appended to whatever entries
            // remain, and false is returned.
            try {
                URI apiUri = new URI("https://api.media.example");
                whiteList.add(apiUri.getHost());
                TapADLogger.e("load localWhiteList err, wl add main api only");
            } catch (Exception ignore) {
            }
            return false;
        } finally {
            try {
                if (source != null) source.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void extractBrowserAgent() {
        Pattern pattern = Pattern.compile("^Mozilla/([0-9.]+) \\(([^;]+; )+[^)]+\\) AppleWebKit/([0-9.]+) \\(KHTML, like Gecko\\) (Version/([0-9.]+) )?(Chrome|Safari|Firefox|Edge)/([0-9.]+)( Mobile Safari/([0-9.]+))?");
        Matcher matcher = pattern.matcher(userAgent);
        // The pattern is anchored with ^ and has no MULTILINE flag, so it can match only at index
        // 0 and the loop assigns at most once. Without a match, the agent stays as detected. A
        // WebView agent ending in 'Mobile Safari/537.36 extra' keeps everything before ' extra'.
        while (matcher.find()) {
            userAgent = matcher.group();
        }
    }

    private void setContextRef(Context ctx) {
        this.contextRef = new WeakReference<>(ctx);
    }

    /**
     * 获取适合于url的UA代理
     *
     * @param url 请求地址
     * @return 匹配的代理
     */
    public String userAgentFor(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Whitelisted URLs get only the fixed token; every other URL gets an empty string.
        if (this.isWhiteListed(url)) {
            return "MediaKit/3.16.3.37";
        }

        // 还是用默认的状态好了
        return "";
    }

    public void init(Context ctx) {
        // 刷新基础数据
        setContextRef(ctx);
        loadWhiteListAsync(ctx);
    }

    public void updateWhiteList(JSONArray whiteList) {
        if (whiteList == null || whiteList.length() <= 0) {
            return;
        }
        // Entries are built in a new list first, so a JSON error while reading leaves the current
        // whitelist untouched; empty strings are skipped.
        List<String> newWhiteList = new ArrayList<>();
        try {
            for (int i = 0; i < whiteList.length(); i++) {
                if (!TextUtils.isEmpty(whiteList.getString(i))) {
                    newWhiteList.add(whiteList.getString(i));
                }
            }

            UserAgentHelper.whiteList.clear();
            UserAgentHelper.whiteList.addAll(newWhiteList);
        } catch (Exception ignore) {
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String resolveUserAgent(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // 当且仅当开启了ua代理
        int uaProxyEnable = ExperimentManager.getInstance().getValue("browser_ua_enable", Integer.class, -1);
        // 对应返回正确的ua
        if (uaProxyEnable == 1) {
            // 只有当url在允许的白名单内则返回正确的数据
            if (isWhiteListed(url)) {
                if (!TextUtils.isEmpty(userAgent)) {
                    return userAgent + " " + "MediaKit/3.16.3.37";
                }
            } else if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            }
        } else {
            // Any flag other than 1, including the -1 unset default, appends the token even to an
            // empty agent, which gives a value starting with a space.
            return userAgent + " " + "MediaKit/3.16.3.37";
        }

        return "";
    }

    public void loadWhiteListAsync(Context ctx) {
        bf.c_2
                .g(new bf.e_2<Boolean>() {
                    @Override
                    public void a(bf.d_2<Boolean> emitter) throws Exception {
                        try {
                            boolean ret = loadWhiteList(ctx);
                            // The loader's boolean and any throwable go to the emitter. Both
                            // subscriber callbacks are empty, so the outcome is ignored and only
                            // the change to the list matters.
                            emitter.c(ret);
                            emitter.a();
                        } catch (Throwable t) {
                            emitter.onError(t);
                        }
                    }
                }).B(rf.a_2.c()).x(new gf.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                    }
                }, new gf.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void detectUserAgent() {
        if (userAgent != null && userAgent.length() > 0) {
            return;
        }
        try {
            // An unset flag defaults to 1 here, unlike resolveUserAgent, where it defaults to -1.
            int proxyEnable = ExperimentManager.getInstance().getValue("browser_ua_enable", Integer.class, 1);
            // 优先使用新的获取接口
            if (proxyEnable == 1) {
                if (contextRef != null && contextRef.get() != null) {
                    userAgent = WebSettings.getDefaultUserAgent(contextRef.get());
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
        } catch (Throwable e) {
            // Any throwable, for example from WebSettings, falls back to the http.agent system
            // property.
            userAgent = System.getProperty("http.agent");
        }
        extractBrowserAgent();
    }

    /**
     * 判断当前的url是否在策略白名单内
     * @param url url
     * @return true 在
     */
    public boolean isWhiteListed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Iterating a synchronized list requires holding its lock so that clear and addAll cannot
        // interleave with the loop.
        synchronized (whiteList) {
            for (int i = 0; i < whiteList.size(); i++) {
                // This is a substring test on the whole URL: the entry example.com also matches a
                // URL on cdn.example.com, or one carrying it only in its query.
                if (url.contains(whiteList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
