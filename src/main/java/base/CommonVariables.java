package base;

import com.raldanix.kingscars.BuildConfig;

public class CommonVariables {
    public static String GOOGLE_API_KEY = "";
    public static String Clientip = "";
    public static Integer clientid = BuildConfig.clientid;
    // The dispatch service's address; by default the stand-in of stubs/dispatch on this machine.
    public static String DISPATCH_URL = "http://127.0.0.1:8808/dispatch";
}
