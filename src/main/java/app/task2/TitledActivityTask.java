/*
 * Adds nothing to TitledTask; its constructor only forwards the resource provider and the title
 * resource.
 */
package app.task2;

import app.ui2.ResourceProvider;

public abstract class TitledActivityTask<Params, Result> extends TitledTask<Params, Result>
{
    public TitledActivityTask(final ResourceProvider context, final int title)
    {
        super(context, title);
    }
}
