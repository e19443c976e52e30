// Stand-in for Firebase's lazy set of providers (not served): collects providers until their
// values are resolved, after which values holds the values.
package app.components;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.inject.ValueProvider;

public final class LazyProviderSet {
    public final Set providers = new HashSet();
    public volatile Set values;

    public LazyProviderSet(Collection<ValueProvider> providers) {
        this.providers.addAll(providers);
    }

    /** Resolves every collected provider once; later calls return the same values. */
    public synchronized Set resolve() {
        if (values == null) {
            Set resolved = new HashSet();
            for (Object provider : providers) {
                resolved.add(((ValueProvider) provider).get());
            }
            providers.clear();
            values = resolved;
        }
        return values;
    }
}
