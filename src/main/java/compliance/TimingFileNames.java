/*
 * Builds the name of a per-user timing file: the UTF-8 bytes of the user id in lowercase hex, an
 * underscore, then a fixed suffix. The no-argument form applies this to the user identity held by
 * TapComplianceInternal.
 */
package compliance;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import okio.ByteString;

public final class TimingFileNames {
    public static final String timingFileName(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        StringBuilder sb = new StringBuilder();
        // An empty id yields just "timing_file_suffix", while "ab" gives
        // "6162_timing_file_suffix".
        if (!TextUtils.isEmpty(userId)) {
            String digestString = ByteString.encodeString(userId, Charsets.UTF_8).hex();
            sb.append(digestString);
            sb.append("_");
        }
        sb.append("timing_file_suffix");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.append(TIMING_FILE_SUFFIX).toString()");
        return sb2;
    }

    // The current user's file.
    public static String timingFileName() {
        return timingFileName(TapComplianceInternal.INSTANCE.getUserIdentity());
    }
}
