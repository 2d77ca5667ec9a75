package brabedex.inncom.cloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "brabedex.inncom.cloud";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1290;
  public static final String VERSION_NAME = "1.2.9";
}
