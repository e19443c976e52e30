/*
 * Returns a new Helper on every call without consulting the credential, so the result depends on
 * no other component.
 */
package app.components;

import app.util2.Helper;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class HelperFactory implements ComponentFactory {
    public static final HelperFactory INSTANCE = new HelperFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        return new Helper();
    }
}
