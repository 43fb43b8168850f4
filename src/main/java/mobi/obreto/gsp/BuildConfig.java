package mobi.obreto.gsp;

public final class BuildConfig {
  public static final Boolean IS_PLUGIN = false;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.timogroup.moonchat";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "moonchat";

  public static final int VERSION_CODE = 222;

  public static final String VERSION_NAME = "2.2.2";
}
