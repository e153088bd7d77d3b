/*
 * Logs the Exception it is given and returns a new FetchResult(0, null) as the fallback result.
 */
package ads.crypto;

public final class ExceptionFallback implements ResultMapper {
    public static final ExceptionFallback INSTANCE = new ExceptionFallback();

    @Override
    public final Object apply(Object obj) {
        ErrorLog.log("", (Exception) obj);
        return new FetchResult(0, null);
    }
}
