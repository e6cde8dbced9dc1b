package fun.harshit.keelhealth;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.keelhealth";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "0.2.0";
    public static final String BASE_URL = "https://health.example";
}
