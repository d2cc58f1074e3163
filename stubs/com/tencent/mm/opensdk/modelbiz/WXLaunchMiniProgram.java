// Stand-in for com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram (the WeChat open SDK, not served): the request that
// opens a WeChat mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Opening of a WeChat mini program.
 */
public class WXLaunchMiniProgram {

    /** The request: the mini program's user name, the page path in it and its type (release, test or preview). */
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
