/*
 * Hands an already written PDF file to the Android print framework and deletes it afterwards.
 * onLayout reports a document-type info named after the task's outputName. onWrite copies the
 * file's raw bytes into the destination descriptor in 1 MiB chunks. onFinish removes the file
 * through the owning PrintTask. The task supplies the name, the activity and the delete routine,
 * so the adapter depends on it for the whole print job.
 */
package app.task2;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Übergibt eine fertige PDF-Datei an das Drucksystem und löscht sie nach dem Druck.
 */
public final class PdfFileAdapter extends PrintDocumentAdapter {

    public final PrintTask task;
    public final File file;

    public PdfFileAdapter(final PrintTask task, final File file) {
        super();
        this.task = task;
        this.file = file;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        task.deleteFile(task.getActivity(), file);
    }

    @Override
    public final void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes,
                         final CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback, final Bundle extras) {
        // Cancellation is checked before any info is built, so a cancelled layout never reports a
        // document.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            final PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(task.outputName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            // Passing true reports the layout as changed, so the framework asks for a fresh write.
            callback.onLayoutFinished(pdi, true);
        }
    }

    @Override
    public final void onWrite(final PageRange[] pageRanges,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        try (final InputStream source = new FileInputStream(file)) {
            try (final OutputStream target = new FileOutputStream(destination.getFileDescriptor())) {
                //Übertragung von Bytes, nicht von UTF8-Zeichen!
                final byte[] buf = new byte[1024 * 1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop.
                while ((bytesRead = source.read(buf)) > 0) {
                    target.write(buf, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            // On an I/O error the framework is told the write failed, and the early return keeps
            // onWriteFinished from also being called.
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
            return;
        }
        // The requested pageRanges are not used; the whole file is always reported as written.
        callback.onWriteFinished(new PageRange[] {
                PageRange.ALL_PAGES
        });

    }
}
