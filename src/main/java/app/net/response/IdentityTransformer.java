/*
 * Pass-through transformer that rejects a null body and otherwise returns the same array
 * unchanged.
 */
package app.net.response;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityTransformer
   implements ContentTransformer {

    @Override
    public byte[] transform(byte[] content) {
        Intrinsics.checkNotNullParameter(content, "content");
        return content;
    }
}
