/*
 * Adds abstract subtitle, editable and read-only queries on top of BaseFragment; BoundFragment
 * answers isEditable from its controller.
 */
package app.fragments;

public abstract class StatefulFragment extends BaseFragment
{
    public abstract String getSubtitle();


    public abstract boolean isEditable();


    public abstract boolean isReadOnly();
}
