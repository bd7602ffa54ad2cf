/*
 * App-wide constants: the API base address, a cookie name prefix, the result tag put in
 * teamwork-join QR payloads, and the privacy document link.
 */
package cn.drarimex.app.app;

public class AppConstants {

    public static final boolean ALTERNATE_ENABLED = true;

    /**
     * Read from the JVM property app.api.host; when that property is unset, the literal default is
     * used.
     */
    public static final String API_HOST = System.getProperty("app.api.host", "https://app.sample-host.example/api/");  //系统域名


    public static final String API_SECRET = "YOUR_API_SECRET";
    public static final String COOKIE = "USRID_";


    public static final String SCAN_RESULT_TEAMWORK_JOIN = "TEAMWORK_JOIN";

    public static final String LINK_DOCUMENT_PRIVACY = "https://www.sample-host.example/platform/document/privacy";

    
}
