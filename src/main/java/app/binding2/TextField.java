/*
 * Editable text field whose reads switch source once a watcher is attached. Before that, getValue
 * and getText return the LiveData value. After getWatcher is called, TextChangeListener captures
 * edits as HTML in text, and reads prefer that captured text.
 */
package app.binding2;

import android.text.TextWatcher;

import app.ads2.CodecUtils;
import app.util.StandardUtils;

public final class TextField
        extends OwnedLiveData
{
    /**
     * Created lazily by getWatcher; once it is set, watching stays true.
     */
    public TextChangeListener watcher = null;

    public boolean watching = false;

    public String text = null;

    public TextField(
            ObserverList
                    owner)
    {
        this(owner, null);

        StandardUtils.checkParameterNotNull(owner, "owner");
    }

    public TextField(
            ObserverList
                    owner,
            String text)
    {
        super(owner, text);

        StandardUtils.checkParameterNotNull(owner, "owner");

        this.text = text;
    }

    public final TextWatcher getWatcher()
    {
        TextChangeListener localVar = watcher;

        if (localVar == null)
        {
            localVar = new TextChangeListener(this);
            watcher = localVar;

            watching = true;
        }

        return localVar;
    }

    /**
     * When watching, returns the captured HTML passed through CodecUtils.unwrapParagraph, whatever
     * the owner's counter holds.
     */
    public final String getText()
    {
        return watching ? CodecUtils.unwrapParagraph(text) : (String) super.getValue();
    }

    @Override
    public final String getValue()
    {
        if (watching)
        {
            ObserverList list = owner;
            boolean counted;

            // The counter is read under the same lock that ObserverList's increment and decrement
            // use. The unsigned comparison makes any nonzero count true, e.g. 2 or -1; only
            // exactly 0 falls through to the LiveData value.
            synchronized (list)
            {
                counted = Long.compareUnsigned(list.activeCount, 0L) > 0;
            }

            if (counted)
            {
                return text;
            }
        }

        return (String) super.getValue();
    }
}
