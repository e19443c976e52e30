package flags;

/**
 * Registration with
 * {@link FlagRegistry} and nothing more.
 */
public final class FlagRegistration extends FlagRegistrant {

    /**
     * Creates a registration, which adds itself to the {@link FlagRegistry}.
     */
    public FlagRegistration(Boolean forProvider) {
        // Registration happens entirely in the FlagRegistrant constructor; this subclass adds no
        // state.
        super(forProvider);
    }
}
