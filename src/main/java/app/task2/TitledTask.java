/*
 * Task with an indeterminate dialog titled from a string resource, whose title and text change
 * through onItemVisited. Each TitleMessage reaches onProgressUpdate, either posted by the handler
 * or sent through publishProgress.
 */
package app.task2;

import app.ui2.ResourceProvider;

public abstract class TitledTask<Params, Result> extends BaseTask<Params, Result> {
    public TitledTask(final ResourceProvider owner, final int titleId) {
        super(owner);
        this.showProgressDialog(titleId, 0, true);
    }

    @Override
    public final boolean onItemVisited(final String id, final String name, final boolean uiThread) {
        // Falls back to publishProgress when BaseTask did not post, so every call reaches
        // onProgressUpdate, and it always returns true.
        if (!super.onItemVisited(id, name, uiThread))
            this.publishProgress(new TitleMessage[] { new TitleMessage(id, name) });
        return true;
    }

    @Override
    public final void onProgressUpdate(final Object[] progress) {
        final TitleMessage[] values = (TitleMessage[]) progress;
        super.onProgressUpdate(values);

        // A null title or message leaves that part of the dialog unchanged.
        for (final TitleMessage m : values) {
            if (m.title != null) {
                if (TitledTask.this.dialog != null)
                    TitledTask.this.dialog.setTitle(m.title);
            }
            if (m.message != null) {
                if (TitledTask.this.dialog != null)
                    TitledTask.this.dialog.setContent(m.message);
            }
        }
    }
}
