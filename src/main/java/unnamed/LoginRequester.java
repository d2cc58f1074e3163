package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.mine.account.login.other.LoginCallback;

public interface LoginRequester {

	void login(String phone, Context context, LoginCallback callback);

}
