/*
 * Holds a document's name and HTML text as fields on the shared eventChannel, plus two name live
 * values that start empty. getPdfPath turns the sanitised name into a file name. setHtmlText trims
 * the text and wraps adjacent div blocks before storing it.
 */
package app.fragments;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.ads2.CodecUtils;
import app.binding2.TextField;
import app.util.StandardUtils;

public abstract class DocumentViewModel extends DetailController {


    public final TextField nameField, htmlField;
    public final MutableLiveData<String> nameLive, nameSource;

    public DocumentViewModel(@NonNull Application app) {
        super(app);
        nameLive = new MutableLiveData<>("");
        nameSource = new MutableLiveData<>("");
        nameField = new TextField(eventChannel, "");
        htmlField = new TextField(eventChannel, "");
    }

    @Override
    public void observeEvents(@NonNull LifecycleOwner owner) {
        super.observeEvents(owner);
    }

    public final String getPdfPath() {
        // The name is sanitised first, and ".pdf" is appended through concatIfNotEmpty.
        return StandardUtils.concatIfNotEmpty(StandardUtils.sanitizeFileName(nameField.getValue()), ".pdf");
    }

    public final void setHtmlText(@NonNull String htmlText2Wrap) {
        String htmlText = CodecUtils.trimTrailingNewlines(htmlText2Wrap);
        if (htmlText == null) htmlText = "";
        // The pattern is "</div><div>". Example: "<p>a</p></div><div>b" becomes
        // "<div><p>a</p></div><div>b</div>". A text that already starts or ends with a div tag
        // gets no extra tag on that side.
        if (htmlText.contains(String.format("</div>%s<div>", ""))) {
            htmlText =
                    (htmlText.startsWith("<div>") ? "" : "<div>") +
                            htmlText
                            +
                            (htmlText.endsWith("</div>") ? "" : "</div>");
        }
        final String t = htmlText;
        // Only a changed text is posted, so setting an equal text triggers no update.
        if (!TextUtils.equals(htmlField.getValue(), t)) {
            htmlField.guard.postValue(t);
        }
    }
}
