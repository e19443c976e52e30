package reports;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.model.base.RecordDraft;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes debug report drafts in the background, one text file per draft in the app's "reports"
 * files directory. A draft that cannot be written is logged and skipped.
 */
public final class RecordDraftSaver extends AsyncTask<RecordDraft, Void, Integer> {
    private static final String TAG = "RecordDraftSaver";
    public final Context context;

    public RecordDraftSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected final Integer doInBackground(RecordDraft... drafts) {
        int written = 0;
        File dir = context.getExternalFilesDir("reports");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "reports");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return written;
        }
        for (RecordDraft draft : drafts) {
            String name = (draft.title != null ? draft.title : "report") + "_" + System.currentTimeMillis() + ".txt";
            try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
                out.write(String.valueOf(draft.key));
                out.write('\n');
                out.write("table: " + draft.title + '\n');
                out.write("key: " + draft.summary + '\n');
                if (draft.updatedAt != null) {
                    out.write("updated: " + draft.updatedAt + '\n');
                }
                out.write("columns: " + String.join(", ", draft.items) + '\n');
                for (Map.Entry<String, String> entry : draft.values.entrySet()) {
                    out.write(entry.getKey() + ": " + entry.getValue() + '\n');
                }
                written++;
            } catch (IOException e) {
                Log.w(TAG, "Could not write the report " + name, e);
            }
        }
        return written;
    }
}
