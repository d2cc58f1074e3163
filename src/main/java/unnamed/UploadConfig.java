/*
 * JSON-mapped settings holding an upload rate and a list of position strings, keyed by the names
 * given in JSONField.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 广告位上报配置
 */
public class UploadConfig {

    @JSONField(name = "uploadRate")
    public Integer uploadRate;

    @JSONField(name = "uploadMissPosition")
    public List<String> uploadMissPosition;
}
