/*
 * Parameter collector that passes its parent to ParamCollector, ignores the context in attach and
 * returns null from getKey.
 */
package unnamed;

import android.content.Context;

/**
 * <p>不做任何采集的空参数采集器</p>
 *
 */
public final class NullContextWrapper extends ParamCollector {


    /**
     * 创建空数据对象
     *
     * @param parent 参数获取类
     */
    public NullContextWrapper(ParamCollector parent) {
        super(parent);
    }

    @Override
    public void attach(Context context) {

    }

    @Override
    public String getKey() {
        return null;
    }

}
