package unnamed;

import com.sdk.engine.UUIDType;

/**
 * 结果回调
 *
 */
public interface ResultCallback4 {
    /**
     * 数据处理结果回调
     * @see UUIDType
     * @param resultType 处理结果
     * @param extra 额外内容
     */
    void onResult(@UUIDType int resultType, String extra);
}
