package app.info;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import app.model.base.RecordDraft;
import app.task2.BaseTask;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;

import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * Shows the rows of a RecordDraft (label and value, one per line) in a dialog titled with the
 * draft's key. The text is built in the background; only the first draft is shown. The owner must
 * be a BaseActivity when the dialog opens.
 */
public final class InfoDialogTask extends BaseTask<RecordDraft, RecordDraft> {
    private String text;

    public InfoDialogTask(final ResourceProvider owner) {
        super(owner);
    }

    @Override
    protected final RecordDraft doInBackground(final RecordDraft... drafts) {
        if (drafts.length == 0) {
            return null;
        }
        final RecordDraft draft = drafts[0];
        final StringBuilder builder = new StringBuilder();
        for (final Map.Entry<String, String> row : draft.values.entrySet()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(row.getKey()).append(": ").append(row.getValue());
        }
        text = builder.toString();
        return draft;
    }

    @Override
    public final void onPostExecute(final RecordDraft draft) {
        super.onPostExecute(draft);
        if (draft == null) {
            return;
        }
        try {
            final BaseActivity activity = getActivity();
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            if (!TextUtils.isEmpty(draft.key)) {
                builder.title(draft.key);
            }
            builder.content(text);
            builder.positiveText(android.R.string.ok);
            builder.show();
        } catch (final Throwable e) {
            LogUtils.logException(tag, e);
        }
    }
}
