/*
 * Mapping function that turns a MetaDataContainer into its name and passes null through as null;
 * one shared instance serves every caller.
 */
package app.nearby;

import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import kotlin.jvm.functions.Function1;

public final class ContainerNameExtractor extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final ContainerNameExtractor INSTANCE = new ContainerNameExtractor(1);

    public ContainerNameExtractor(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        // A non-null argument of any other type throws ClassCastException.
        MetaDataContainer container = (MetaDataContainer) value;
        return container != null ? container.getName() : null;
    }
}
