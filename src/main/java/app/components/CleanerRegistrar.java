/*
 * Creates a ReferenceStore, starts a background thread named MlKitCleaner that runs CleanerTask
 * over the store's queue and reference set, and returns the store.
 */
package app.components;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import app.util2.RefCleaner;
import app.util2.ReferenceStore;

import app.core.CleanerTask;

import app.container.AccountCredential;

import app.di.ComponentFactory;

public final class CleanerRegistrar implements ComponentFactory {
    public static final CleanerRegistrar INSTANCE = new CleanerRegistrar();

    @Override
    public final Object create(AccountCredential accountCredential) {
        ReferenceStore referenceStore = new ReferenceStore();
        ReferenceQueue refQueue = referenceStore.queue;
        Set refBag = referenceStore.refs;
        // The store's own RefCleaner is put into the set before the cleaner thread starts.
        refBag.add(new RefCleaner(referenceStore, refQueue, refBag));
        Thread cleanerThread = new Thread(new CleanerTask(refQueue, refBag, 20), "MlKitCleaner");
        // A daemon thread never keeps the JVM alive on its own.
        cleanerThread.setDaemon(true);
        cleanerThread.start();
        return referenceStore;
    }
}
