/*
 * Registers an account for the app with the system AccountManager and turns on automatic sync for
 * it. Both the account type and the sync authority are the package name, and enableSync acts only
 * on the account added by addAccount when it is given the same app name.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

/**
 * Keeps the app alive through the system's account sync: adds an account of the app, named by the app, and lets the
 * system sync it. The account type and the sync authority are the app's package.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /** Adds the app's account, named by the app's name, unless it is there. */
    public static void addAccount(Context context) {
        String type = context.getPackageName();
        // Named by AppUtils2.getAppName; the same name must later be passed to enableSync to reach
        // this account.
        Account account = new Account(AppUtils2.getAppName(context, type), type);
        AccountManager accountManager = AccountManager.get(context);
        // Account equality compares both name and type, so an existing account with the same name
        // returns early and no duplicate is added.
        for (Account existing : accountManager.getAccountsByType(type)) {
            if (existing.equals(account)) {
                return;
            }
        }
        // Added with no password and no extras.
        accountManager.addAccountExplicitly(account, null, null);
    }

    /** Lets the system sync the app's account of that name, on its own. */
    public static void enableSync(String accountName, Context context) {
        String authority = context.getPackageName();
        Account account = new Account(accountName, authority);
        // A value of 1 marks the account as syncable for this authority; setSyncAutomatically then
        // lets the system sync it without a manual request.
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
    }
}
