// Stands in for com.overseas.notification.data.DailyNotifyData (the notification SDK's per-module daily record, not served).
package com.overseas.notification.data;

/**
 * What a notification module has sent today: the module, how many times, and when last (kept as JSON by the callers).
 */
public class DailyNotifyData {

    public String module;
    public int count;
    public long last;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLast() {
        return last;
    }

    public void setLast(long last) {
        this.last = last;
    }
}
