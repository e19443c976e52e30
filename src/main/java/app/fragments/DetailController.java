/*
 * Controller with a second change feed, secondaryChanges, built on the same inherited eventChannel
 * as changes.
 */
package app.fragments;

import android.app.Application;

import app.binding2.OwnedLiveData;

public abstract class DetailController extends BaseController
{
    public final OwnedLiveData secondaryChanges;

    public DetailController(final Application application)
    {
        super(application);
        secondaryChanges = new OwnedLiveData(eventChannel);
    }
}
