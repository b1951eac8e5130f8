package compliance;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import bytes.ByteStrings;

public final class TimingFileNames {
    /**
     * The name is the hex form of the UTF-8 userId, then "_", then the suffix. An empty userId
     * gives just "timing_file_suffix", so all such users share one name.
     */
    public static final String timingFileName(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(userId)) {
            String digestString = ByteStrings.encodeString(userId, Charsets.UTF_8).hex();
            sb.append(digestString);
            sb.append("_");
        }
        sb.append("timing_file_suffix");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.append(TIMING_FILE_SUFFIX).toString()");
        return sb2;
    }

    // Bit 0 of mask selects the current user's identity instead of the given userId.
    public static String timingFileName$default(String userId, int mask, Object marker) {
        return timingFileName((mask & 1) != 0 ? ComplianceInternal.INSTANCE.getUserIdentity() : userId);
    }
}
