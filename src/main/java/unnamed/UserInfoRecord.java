/*
 * IntValueBase subclass whose constructors forward a code with a message, a UserInfoBean, or alone
 * to the matching superclass constructors.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public class UserInfoRecord extends IntValueBase {

    public UserInfoRecord(int value, String msg) {
        super(value, msg);
    }

    public UserInfoRecord(int code, UserInfoBean userInfoBean) {
        super(code, userInfoBean);
    }


    public UserInfoRecord(int errorCode) {
        super(errorCode);
    }

    public UserInfoRecord() {

    }
}
