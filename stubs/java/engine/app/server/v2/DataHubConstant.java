// Stand-in for the maker's ads library (not served): its constants for this app.
package engine.app.server.v2;

public class DataHubConstant {
    public static String APP_ID = "q4uapprecoveryV4";
    /** The action of the manifest's MapperActivity intent filter. */
    public static String CUSTOM_ACTION = "com.q4u.apprecovery.CUSTOM_ACTION";
}
