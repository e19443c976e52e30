// Stand-in for the event-transport library's event store as a holder of its two stores (not
// served): the store events are deleted from and the store drop counts are recorded in.
package app.tasks;

public class EventRepository {
    public final Object primaryDao;
    public final Object secondaryDao;

    public EventRepository(Object primaryDao, Object secondaryDao) {
        this.primaryDao = primaryDao;
        this.secondaryDao = secondaryDao;
    }
}
