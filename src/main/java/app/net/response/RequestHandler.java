/*
 * Defines the hook that vets an outgoing request before it is sent, plus the header builders a
 * sender uses. A request is described by HandleData, a holder with final fields for the URL,
 * method, authorization switch, raw and compressed bodies, and headers. Its constructor rejects
 * null for every reference argument. Its equals, hashCode and toString cover all six fields.
 */
package app.net.response;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Map;

/**
 * Implementations receive a HandleData and may raise MalformedURLException from handle.
 * createHeaders builds headers from module name, module version and method, separately from
 * defaultHeaders.
 */
public interface RequestHandler {
    /**
     * 处理是否可以发送请求
     *
     * @param data 业务数据
     * @throws MalformedURLException 非法链接异常
     */
    void handle(HandleData data) throws MalformedURLException;

    /** @return 默认Headers */
    Map<String, String> defaultHeaders();

    /**
     * @param moduleName 模块名
     * @param moduleVersion 模块版本
     * @param method 请求方法
     * @return 请求的Header
     */
    Map<String, String> createHeaders(String moduleName, String moduleVersion, String method);

    final class HandleData {
        private final String url;
        private final String method;
        private final boolean enableAuthorization;
        /**
         * content and compressContent are stored by reference, so changing either array after
         * construction changes what the holder reports and hashes.
         */
        private final byte[] content;
        private final byte[] compressContent;
        /**
         * The headers map is kept as passed, without a copy.
         */
        private final Map<String, String> headers;

        public HandleData(
                String url,
                String method,
                boolean enableAuthorization,
                byte[] content,
                byte[] compressContent,
                Map<String, String> headers) {
            // enableAuthorization is primitive and needs no check; every other argument must be
            // non-null or construction fails here.
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(method, "method");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(compressContent, "compressContent");
            Intrinsics.checkNotNullParameter(headers, "headers");
            this.url = url;
            this.method = method;
            this.enableAuthorization = enableAuthorization;
            this.content = content;
            this.compressContent = compressContent;
            this.headers = headers;
        }

        public final byte[] getCompressContent() {
            return compressContent;
        }

        public final boolean isEnableAuthorization() {
            return enableAuthorization;
        }

        public final Map<String, String> getHeaders() {
            return headers;
        }

        public final String getMethod() {
            return method;
        }

        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HandleData)) {
                return false;
            }
            HandleData handleData = (HandleData) obj;
            // Fields are compared in declaration order, and the first mismatch returns false; the
            // primitive flag is compared with !=.
            if (!Intrinsics.areEqual(url, handleData.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(method, handleData.method)) {
                return false;
            }
            if (enableAuthorization != handleData.enableAuthorization) {
                return false;
            }
            if (!Intrinsics.areEqual(content, handleData.content)) {
                return false;
            }
            if (!Intrinsics.areEqual(compressContent, handleData.compressContent)) {
                return false;
            }
            if (!Intrinsics.areEqual(headers, handleData.headers)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A 31-multiplier fold over the six fields, where arrays hash by contents through
            // Arrays.hashCode and the flag adds 1 or 0. Two objects differing only in
            // enableAuthorization therefore differ by 31*31*31 = 29791, modulo int wrap-around.
            int result = url.hashCode();
            result = 31 * result + method.hashCode();
            result = 31 * result + (enableAuthorization ? 1 : 0);
            result = 31 * result + Arrays.hashCode(content);
            result = 31 * result + Arrays.hashCode(compressContent);
            result = 31 * result + headers.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Arrays print element by element, so content {1, 2} appears as content=[1, 2], and
            // large bodies produce long strings.
            return "HandleData("
                    + "url="
                    + url
                    + ", "
                    + "method="
                    + method
                    + ", "
                    + "enableAuthorization="
                    + enableAuthorization
                    + ", "
                    + "content="
                    + Arrays.toString(content)
                    + ", "
                    + "compressContent="
                    + Arrays.toString(compressContent)
                    + ", "
                    + "headers="
                    + headers
                    + ")";
        }
    }
}
