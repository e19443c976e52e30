/*
 * Passes the credential's provider for Adapter, rather than a resolved Adapter instance, into a
 * new SetProvider.
 */
package app.components;

import app.adapters.Adapter;

import app.providers.SetProvider;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class SetProviderFactory implements ComponentFactory {
    public static final SetProviderFactory INSTANCE = new SetProviderFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        return new SetProvider(accountCredential.getProvider(Adapter.class));
    }
}
