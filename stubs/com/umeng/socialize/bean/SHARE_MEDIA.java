// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK, not served): the social platforms.
package com.umeng.socialize.bean;

/**
 * Social platforms that the Umeng SDK signs in with.
 */
public enum SHARE_MEDIA {
    /**
     * Only WEIXIN here; Umeng's SHARE_MEDIA also lists QQ, SINA and more.
     */
    WEIXIN
}
