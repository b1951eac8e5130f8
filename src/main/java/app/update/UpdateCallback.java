package app.update;

/** The outcome of an update lookup (TapUpdateApi), on the main thread. */
public interface UpdateCallback {
    /** A valid update for the package, its links with the session id filled in. */
    void onSuccess(UpdateResult result);

    /** The lookup failed, or its answer was no valid update (then error is null). */
    void onError(Throwable error);
}
