// Stand-in for the event-transport library's priority mapping (not served): the integer under
// which a priority is stored, only the member the app's sources call.
package app.priority;

import app.log.Priority;

public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static int toInt(Priority priority) {
        switch (priority) {
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                return 0;
        }
    }
}
