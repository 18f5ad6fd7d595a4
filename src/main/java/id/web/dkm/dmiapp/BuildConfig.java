package id.web.dkm.dmiapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "id.web.dkm.dmiapp.debug";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "1.1.1";
    public static final int VERSION_CODE = 3;

    public static final String APP_START_URL = "https://mosque-portal.example/";

    public static final String API_BASE_URL = "https://mosque-portal.example";

    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
