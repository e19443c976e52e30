package app.nearby2;

/**
 * Contains the id counter for the endpoint ids
 */
public abstract class EndpointIds {
    public static final Object idLock = new Object();
    public static long idCounter = 0L;
}
