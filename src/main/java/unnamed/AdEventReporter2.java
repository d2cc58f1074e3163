/*
 * Contract for reporting ad errors and events as strings, and for loading config through an
 * AdLoadCallback2.
 */
package unnamed;

public interface AdEventReporter2 {
    void reportError(String adSource, String event, String params, String error);
    void reportEvent(String eventName, String event, String params,String adSource);
    void loadConfig(String pid, String seg, AdLoadCallback2<AdLoadResult> pi);
}
