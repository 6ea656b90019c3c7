/*
 * Only stores a Converter from Throwable to AdErrorParcel and a Listener for such errors. The
 * converting and the notifying are done by whoever takes them from the getters.
 */
package unnamed;

/**
 * Turns a load failure into an ad error, and tells the error listener of it.
 */
public final class ErrorMapper {
    private final Converter converter;
    private final Listener listener;

    public ErrorMapper(Converter converter, Listener listener) {
        this.converter = converter;
        this.listener = listener;
    }

    public Converter getConverter() {
        return converter;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Converter {
        AdErrorParcel toAdError(Throwable t);
    }

    public interface Listener {
        void notifyError(AdErrorParcel error);
    }
}
