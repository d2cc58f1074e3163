// Stand-in for com.xmiles.sceneadsdk.statistics.cache.repository.Stat (the maker's statistics library, not served): one
// statistics event kept in the local cache until it is uploaded.
package com.xmiles.sceneadsdk.statistics.cache.repository;

/** A cached statistics event: session, name, JSON content, cache time and upload state. */
public class Stat {

    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
