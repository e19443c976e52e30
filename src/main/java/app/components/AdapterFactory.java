/*
 * Builds an Adapter from the MlKitContext that the given AccountCredential resolves, with one
 * shared INSTANCE acting as the ComponentFactory.
 */
package app.components;

import app.util2.MlKitContext;

import app.adapters.Adapter;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class AdapterFactory implements ComponentFactory {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        return new Adapter((MlKitContext) accountCredential.get(MlKitContext.class));
    }
}
