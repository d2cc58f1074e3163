/*
 * Bean for a failed read of a cached ad config; the JSONField names are the keys its three fields
 * are serialized under.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A failure to read a cached ad config, reported with the ad position, the text that failed and the
 * kind of error.
 */
public class AdErrorInfo extends AdResponseBase {

    @JSONField(name = "adpos_id")
    public String adposId;

    @JSONField(name = "result_info")
    public String resultInfo;

    @JSONField(name = "error_type")
    public String errorType;
}
