/*
 * Builds a DispatchHolder from 0 and the ReferenceStore that the credential resolves, so a
 * ReferenceStore must be available from the credential when this runs.
 */
package app.components;

import app.util2.DispatchHolder;
import app.util2.ReferenceStore;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class CounterFactory implements ComponentFactory {
    public static final CounterFactory INSTANCE = new CounterFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        ReferenceStore refStore = (ReferenceStore) accountCredential.get(ReferenceStore.class);
        return new DispatchHolder(0, refStore);
    }
}
