package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

public abstract class BaseEventListener {
    /**
     * 是否接收此次事件
     *
     * @param event 事件
     *
     * @return true-接收；false-不接收
     */
    public abstract boolean accept(IDownloadEvent event);
}
