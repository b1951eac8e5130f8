package app.net.response;

import fg.r_2;

public final class IdentityTransformer
   implements ContentTransformer {

    @Override
    public byte[] transform(byte[] content) {
        r_2.f(content, "content");
        // The same array instance is returned, so changes to it affect both sides.
        return content;
    }
}
