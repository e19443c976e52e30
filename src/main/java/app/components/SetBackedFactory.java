/*
 * Collects the set of SetProvider components from the credential through setOf and wraps that
 * whole set in a new SetBacked on each call.
 */
package app.components;

import java.util.Set;

import app.providers.SetBacked;
import app.providers.SetProvider;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class SetBackedFactory implements ComponentFactory {
    public static final SetBackedFactory INSTANCE = new SetBackedFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        Set setProviders = accountCredential.setOf(SetProvider.class);
        return new SetBacked(setProviders);
    }
}
