package app.ui.handlers;

import android.app.Application;

import app.util.StandardUtils;

import app.viewmodel.BaseViewModel;

public final class ApplicationBootstrap extends BaseViewModel {
    /**
     * Instantiates a new View model.
     *
     * @param application the application
     **/
    public ApplicationBootstrap(final Application application) {
        super(application);
        // Java requires the super call to come first, so a null application reaches the base
        // constructor before it is checked.
        StandardUtils.checkParameterNotNull((application), "application");
    }
}
