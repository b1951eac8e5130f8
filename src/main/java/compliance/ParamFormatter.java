/*
 * Formats one key/value pair as key="value" for the MAC header join in MacAuth, inserting the
 * value exactly as given.
 */
package compliance;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

final class ParamFormatter extends Lambda implements Function1 {
    public static final ParamFormatter INSTANCE = new ParamFormatter();

    ParamFormatter() {
        super(1);
    }

    public final CharSequence invoke(Pair<String, String> p) {
        Intrinsics.checkNotNullParameter(p, "p");
        return p.getFirst() + "=\"" + p.getSecond() + "\"";
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
