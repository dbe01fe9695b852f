// Stand-in for the web-view plugin's proxy API: its registrar reports errors.
package unnamed;

public final class PigeonApi {
    public final ApiErrorLog reporter = new ApiErrorLog();
}
