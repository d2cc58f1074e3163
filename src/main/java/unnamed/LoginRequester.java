/*
 * Declares a single login call taking a phone string, a Context and a listener.
 */
package unnamed;

import android.content.Context;

public interface LoginRequester {

	void login(String phone, Context context, LoginListener callback);

}
