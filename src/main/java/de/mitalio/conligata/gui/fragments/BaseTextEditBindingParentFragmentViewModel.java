/*
 * Adds editable text and HTML, each paired with a saved copy, plus primary and foreign key strings
 * to the parent-aware view model. The six strings occupy string slots 1 to 6 after an empty
 * placeholder at slot 0. The setters notify data binding only on an actual change, and setHtml
 * also wraps HTML containing adjacent div blocks in an outer div pair. commitState copies text and
 * HTML into their saved fields, and hasChanges compares each pair.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.os.Parcel;
import android.text.TextUtils;

import kotlin.comparisons.ComparisonsKt;

import html.HtmlHelper;

import strings.ValueMap;

import utils.TextFormatter;

public abstract class BaseTextEditBindingParentFragmentViewModel extends BaseBindingParentFragmentViewModel {

    public String primaryKey;

    public String foreignKey;

    public String text;

    public String savedText;

    public String html;

    public String savedHtml;

    public BaseTextEditBindingParentFragmentViewModel(Application application) {
        super(application);
    }

    public BaseTextEditBindingParentFragmentViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void initDefaults() {
        // Does not call super, whose initDefaults is empty; because saved and current strings
        // start equal, no change is reported before editing.
        this.primaryKey = "";
        this.foreignKey = "";
        this.savedText = "";
        this.text = "";
        this.savedHtml = "";
        this.html = "";
    }

    @Override
    public int restoreStringState(String[] stringState) {
        // Slots: 1 primaryKey, 2 foreignKey, 3 text, 4 savedText, 5 html, 6 savedHtml; 7 is
        // returned. Text and HTML go through their setters, which notify when the value differs
        // from the default.
        int i = 1;
        this.primaryKey = stringState[i++];
        this.foreignKey = stringState[i++];
        setText(stringState[i++]);
        this.savedText = stringState[i++];
        setHtml(stringState[i++]);
        this.savedHtml = stringState[i++];
        return i;
    }

    @Override
    public void commitState() {
        super.commitState();
        this.savedText = text;
        this.savedHtml = html;
    }

    public final String getPlainText() {
        // Parses the stored HTML into a char sequence, then normalizes and cleans its plain string
        // with TextFormatter.
        final CharSequence cs = HtmlHelper.fromHtml(text);
        return TextFormatter.clean(TextFormatter.normalize(cs.toString()));
    }

    public final void setText(String value) {
        // TextUtils.equals handles nulls; binding field 80 is notified only on a real change.
        if (!TextUtils.equals(this.text, value)) {
            this.text = value;
            notifyFieldChanged(80);
        }
    }

    @Override
    public void collectStringState(ValueMap stringList) {
        // Does not call super but adds its own "" at slot 0 so the indices match
        // restoreStringState. Null saved copies are written as "", while text and html are written
        // as they are.
        String s = "";
        stringList.add(s);
        stringList.add(this.primaryKey);
        stringList.add(this.foreignKey);
        stringList.add(this.text);
        stringList.add(this.savedText == null ? s : this.savedText);
        stringList.add(this.html);
        stringList.add(this.savedHtml == null ? s : this.savedHtml);
    }

    @Override
    public boolean hasChanges() {
        String currentText = text;
        String currentHtml = html;

        // A null against "" also counts as a change, since compareValues orders null before any
        // string.
        return super.hasChanges() || ComparisonsKt.compareValues(savedText, currentText) != 0 || ComparisonsKt.compareValues(savedHtml, currentHtml) != 0;
    }

    public final void setHtml(final String htmlString) {
        String replacedHtml = htmlString;
        if (htmlString != null) {
            String divEnd = "</div>";
            String divStart = "<div>";


            // Wrapping happens only when "</div><div>" occurs. For example, "a</div><div>b"
            // becomes "<div>a</div><div>b</div>", "<div>a</div><div>b</div>" stays as is, and
            // "<p>x</p>" is untouched; null passes through.
            if (htmlString.contains(String.format("%s%s", divEnd, divStart))) {
                String divStartToInsert = htmlString.startsWith(divStart) ? "" : divStart;
                String divEndToInsert = htmlString.endsWith(divEnd) ? "" : divEnd;
                replacedHtml = divStartToInsert + htmlString + divEndToInsert;
            }
        }
        // Binding field 31 is notified only when the resulting HTML differs from the current
        // value.
        if (!TextUtils.equals(this.html, replacedHtml)) {
            this.html = replacedHtml;
            notifyFieldChanged(31);
        }
    }
}
