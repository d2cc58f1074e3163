/*
 * Reporting callback for keyed events carrying a state code, an error code, a message and a
 * sub-switch value.
 */
package unnamed;

public interface EventReporter2 {

  public static final int STATE_1 = 1; // 请求

  public static final int STATE_2 = 2; // 视频获取error

  public static final int STATE_3 = 3; // 下载状态

  public static final int STATE_0 = 0; // 默认的其他

  void report(String key, int state, int errorCode, String msg, String subSwitch);

}
