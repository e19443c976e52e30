package app.nearby;

import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import yg.l_2;

public final class ContainerNameExtractor extends zg.i_2 implements l_2 {
    public static final ContainerNameExtractor INSTANCE = new ContainerNameExtractor(1);

    public ContainerNameExtractor(int arity) {
        super(arity);
    }

    @Override
    public final Object c(Object value) {
        MetaDataContainer container = (MetaDataContainer) value;
        // A null container maps to a null name; the cast accepts null.
        return container != null ? container.getName() : null;
    }
}
