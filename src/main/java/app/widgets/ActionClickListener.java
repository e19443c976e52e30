/*
 * Handles a view click by switching on an integer kind, using four untyped Object slots whose
 * meaning each branch fixes by casting. Kind 0 opens a file in an external viewer, or shows a
 * toast when no app can take it. Kind 1 expands or collapses the PDF export page-size section, and
 * kind 2 refreshes the PNG export height or width field. Every other kind opens the location tree
 * adapter's edit dialog for a list item. Callers must pass objects of exactly the types the chosen
 * branch casts to, or onClick throws ClassCastException.
 */
package app.widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.internal.auth.h1_2;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import fileutils.FileUtils;
import app.ads2.CodecUtils;
import app.export2.CollapseAnimationListener;
import app.export2.PdfExportDialog;
import app.export2.PngExportDialog;
import gui.locations.select.LocationTreeAdapter;

import java.io.File;
import java.util.List;

import static app.sqlite.DatabaseTable.NEWLINE;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other value, such as
     * the 3 set by the location constructor, falls to the edit-dialog branch.
     */
    public final int kind;
    /**
     * host, value, second and third hold whatever the branch for kind casts them to; for kind 0
     * they are the activity, file path, MIME type and extension.
     */
    public final Object host;
    public final Object value;
    public final Object second;
    public final Object third;

    public ActionClickListener(Object host, Object value, Object second, Object third, int kind) {
        this.kind = kind;
        this.host = host;
        this.value = value;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 3 so onClick takes its default branch; menuItem goes into value, while the
     * activity and the item go into second and third.
     */
    public ActionClickListener(LocationTreeAdapter adapter, BaseActivity activity, SelectLocationDialogAdapterItem listItem, String menuItem) {
        this.kind = 3;
        this.host = adapter;
        this.second = activity;
        this.third = listItem;
        this.value = menuItem;
    }

    @Override
    public void onClick(View v) {
        // Used only by kind 0: launched turns true once startActivity returns, and messageAddendum
        // carries the failure text into the toast.
        boolean launched;
        String messageAddendum;
        switch (kind) {
            case 0: {
                launched = false;
                Activity activity = (Activity) host;
                String path = (String) value;
                String mimeType = (String) second;
                String extension = (String) third;
                messageAddendum = "";
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    Uri u = FileUtils.getFileUri(activity, new File(path), true);
                    intent1.setDataAndType(u, mimeType);
                    // The read grant lets the receiving app open the content URI. The resolve
                    // query before startActivity avoids starting an intent no installed app
                    // handles, and leaves launched false in that case.
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent1, 0);
                    if (resInfoList.size() > 0) {
                        activity.startActivity(intent1, null);
                        launched = true;
                    }
                } catch (Throwable t) {
                    // Any failure, including one from getFileUri, is logged, and its message, if
                    // not empty, is kept for the toast after a newline.
                    LogUtils.logException("g", t);
                    final String message = t.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        messageAddendum = h1_2.x(new StringBuilder(), NEWLINE, message);
                    }
                }
                if (!launched) {
                    try {
                        final String msgTmp;
                        // A null mimeType makes this switch throw NullPointerException, which the
                        // catch below logs, so no toast is shown in that case.
                        switch (mimeType) {
                            case "application/pdf":
                                msgTmp = activity.getString(R.string.error_showing_pdf, extension);
                                break;
                            case "image/png":
                                msgTmp = activity.getString(R.string.error_showing_png, extension);
                                break;
                            default:
                                msgTmp = activity.getString(R.string.error_showing_file, extension);
                                break;
                        }
                        // The resource text is HTML-stripped before the addendum is appended; for
                        // image/png that is the error_showing_png text with the extension filled
                        // in, then the newline-prefixed exception message, if any.
                        final String msg = CodecUtils.stripHtml(msgTmp) + messageAddendum;
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        // The exception is caught just below, so the message and the file path
                        // reach logException together with a stack trace.
                        throw new Exception(msg + NEWLINE + path);
                    } catch (Throwable t) {
                        LogUtils.logException("g", t);
                    }
                }

                break;
            }
            case 1: {
                PdfExportDialog dialog1 = (PdfExportDialog) host;
                LinearLayout pageSizeSpinnerLayout1 = (LinearLayout) value;
                View pageSizeVisibilityCheckBox = (View) second;
                LinearLayout btnLayout1 = (LinearLayout) third;
                // The checked state is read from the dialog's own checkbox field, not from the
                // view passed in second; that view is only handed on to the animation listener.
                if (dialog1.pageSizeVisibilityCheckBox.isChecked()) {
                    // aufklappen
                    ChartUtils.animateSize(pageSizeSpinnerLayout1,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true,
                            new CollapseAnimationListener(pageSizeVisibilityCheckBox, btnLayout1, 0));
                } else {
                    // einklappen
                    ChartUtils.animateVisibility(btnLayout1, true,
                            new CollapseAnimationListener(pageSizeVisibilityCheckBox, pageSizeSpinnerLayout1, 1));
                }
                return;
            }
            case 2: {
                PngExportDialog dialog2 = (PngExportDialog) host;
                CheckBox formatCheckBox = (CheckBox) value;
                EditText heightEditText = (EditText) second;
                EditText widthEditText = (EditText) third;
                // heightEdited picks which dimension is refreshed; the last argument is false with
                // the height field and true with the width field.
                if (dialog2.heightEdited) {
                    dialog2.refreshSizeField(dialog2.heightField, formatCheckBox, heightEditText, false);
                } else {
                    dialog2.refreshSizeField(dialog2.widthField, formatCheckBox, widthEditText, true);
                }
                return;
            }
            default: {
                final LocationTreeAdapter adapter = (LocationTreeAdapter) host;
                final BaseActivity activity = (BaseActivity) second;
                final SelectLocationDialogAdapterItem listItem = (SelectLocationDialogAdapterItem) third;
                final String menuItem = (String) value;
                // Opens the edit dialog for the item's id with the chosen menu item; the null, 0
                // and false arguments are fixed.
                adapter.showEditDialog(activity, listItem.itemId, null, menuItem, 0, false);
                return;
            }
        }
    }
}
