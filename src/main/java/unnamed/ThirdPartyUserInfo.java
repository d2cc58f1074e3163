/*
 * Plain data holder with public, mutable String fields and no constructor logic or checks, so any
 * field stays null until it is set.
 */
package unnamed;

/**
 * A user as a third-party sign-in (WeChat) describes them.
 */
public class ThirdPartyUserInfo {
    public String uid;
    public String openId;
    public String unionId;
    public String name;
    public String nickname;
    public String gender;
    public String iconUrl;
    public String headImgUrl;
    public String avatarUrl;
    public String city;
    public String province;
    public String country;
    public String language;
    public String accessToken;
}
