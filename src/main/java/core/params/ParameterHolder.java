/*
 * Holds an ordered list of parameter values and returns the first value of a requested type. The
 * list is kept by reference, not copied, so later changes to it show through.
 */
package core.params;

import fg.DefaultConstructorMarker;
import fg.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import uf.CollectionUtils;

public class ParameterHolder {
    public static final Companion Companion = new Companion(null);
    private final List<Object> values;
    
    public ParameterHolder() {
        this(null, 1, null);
    }
    
    public ParameterHolder(List<Object> _values) {
        Intrinsics.checkNotNullParameter(_values, "_values");
        values = _values;
    }
    
    public ParameterHolder(List list, int i, DefaultConstructorMarker marker) {
        // Bit 0 of i picks the default: when set, list is ignored and a new empty ArrayList is
        // used, as the no-argument constructor does with i = 1.
        this((i & 1) != 0 ? new ArrayList() : list);
    }
    
    public static final class Companion {
        private Companion() {
        }
    
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    public <T> T firstOfType(mg.KClass<?> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        
        for (Object element : values) {
            // The first match in list order wins; an empty list or no match returns null, and the
            // cast to T is unchecked.
            if (clazz.isInstance(element) && element != null) {
                return (T) element;
            }
        }
        
        return null;
    }
    
    @Override
    public String toString() {
        return "DefinitionParameters" + CollectionUtils.joinToString(values);
    }
}
