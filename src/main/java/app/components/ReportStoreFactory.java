/*
 * Each call asks the credential for the MlKitContext component and then returns a new ReportStore,
 * which is constructed without any arguments.
 */
package app.components;

import app.util2.MlKitContext;

import app.container.AccountCredential;

import app.di.ComponentFactory;

import app.reports.ReportStore;

public final class ReportStoreFactory implements ComponentFactory {
    public static final ReportStoreFactory INSTANCE = new ReportStoreFactory();

    @Override
    public final Object create(AccountCredential accountCredential) {
        MlKitContext it = (MlKitContext) accountCredential.get(MlKitContext.class);
        return new ReportStore();
    }
}
