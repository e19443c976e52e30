/*
 * Builds a ModelHolder from the credential's provider for Helper, passing the provider rather than
 * an already resolved Helper instance.
 */
package app.components;

import app.util2.Helper;
import app.util2.ModelHolder;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class WrapperFactory implements ComponentFactory {
    public static final WrapperFactory INSTANCE = new WrapperFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        return new ModelHolder(accountCredential.getProvider(Helper.class));
    }
}
