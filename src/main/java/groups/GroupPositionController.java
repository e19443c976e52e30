package groups;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Joins two radio groups laid out side by side into one choice: checking a button in one group
 * clears the other group. A group missing from the root view is left out.
 */
public final class GroupPositionController implements RadioGroup.OnCheckedChangeListener {

    public final RadioGroup leftGroup;
    public final RadioGroup rightGroup;

    public GroupPositionController(View root, int leftGroupId, int rightGroupId) {
        leftGroup = root.findViewById(leftGroupId);
        rightGroup = root.findViewById(rightGroupId);
        if (leftGroup != null) {
            leftGroup.setOnCheckedChangeListener(this);
        }
        if (rightGroup != null) {
            rightGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports -1 to the other group's listener, which then changes nothing
        if (checkedId != View.NO_ID) {
            RadioGroup other = group == leftGroup ? rightGroup : leftGroup;
            if (other != null && other.getCheckedRadioButtonId() != View.NO_ID) {
                other.clearCheck();
            }
        }
    }
}
