/*
 * Owned field that holds an integer as text and parses it back on demand, falling back to a
 * default when the text is malformed.
 */
package app.binding2;

import app.util.StandardUtils;

public final class IntegerField extends OwnedLiveData
{
    public final Integer defaultValue;

    public IntegerField(
            ObserverList
                    owner)
    {
        this(owner, null);

        StandardUtils.checkParameterNotNull(owner, "owner");
    }

    public IntegerField(
            ObserverList
                    owner,
            Integer defaultValue)
    {
        // The default is stored as its decimal string, e.g. 7 becomes "7", because the field's
        // value is read back as text.
        super(owner, defaultValue != null ? defaultValue.toString() : null);

        StandardUtils.checkParameterNotNull(owner, "owner");

        this.defaultValue = defaultValue;
    }

    /**
     * A null value yields null; text that Integer.parseInt rejects, such as "4x" or "", yields
     * defaultValue. A value that is not a String fails the cast, and that exception is not caught.
     */
    public final Integer getInt()
    {
        Integer parsed;

        try
        {
            String content = (String) getValue();

            parsed = content != null ? Integer.parseInt(content) : null;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();

            parsed = defaultValue;
        }

        return parsed;
    }
}
