package unnamed;

/**
 * 构建配置常量.
 */
public final class BuildInfo3 {

  /** 包名称. */
  public static final String PACKAGE_NAME = "com.xmiles.tool.utils";

  /** 版本名称. */
  public static final String VERSION_NAME = "3.0.6";

  /** 版本号. */
  public static final int VERSION_CODE = 306;

  /** 是否 debug 版本 */
  public static final boolean DEBUG = false;

  /** 构建类型 */
  public static final String BUILD_TYPE = "release";
}
