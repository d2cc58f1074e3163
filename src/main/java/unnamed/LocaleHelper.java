/*
 * Stores a chosen app language in InterProcessKvStore, applies it to resources, and restarts the
 * app so the choice takes effect. The restart methods write either a follow-system marker or a
 * language-and-country string, update the application's configuration, then launch the given
 * activity in a cleared task. When no activity is named, they launch the launcher activity
 * instead. applyLocale reads the stored value back and applies it to the application and to a
 * given activity, so an activity calls it before showing content. updateLocale makes the
 * configuration change and skips it when language and country already match.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LocaleHelper {


    private static final String SP_KEY_LOCALE = StringLookup.decodeText("");

    /**
     * Throws, so the class cannot be instantiated even by reflection; every member is static.
     */
    private LocaleHelper() {
        throw new UnsupportedOperationException(StringLookup.decodeText(""));
    }

    //从清单文件获取启动界面的
    private static String getLauncherActivityName() {
        Intent intent = new Intent(StringLookup.decodeText(""), null);
        intent.addCategory(StringLookup.decodeText(""));
        intent.setPackage(Utils.getApp().getPackageName());
        List<ResolveInfo> resolveInfoList =
                Utils.getApp().getPackageManager().queryIntentActivities(intent, 0);
        // it.next() needs at least one matching activity in this package; with none it throws
        // NoSuchElementException, and the first match is the one used.
        Iterator<ResolveInfo> it = resolveInfoList.iterator();
        ResolveInfo resolveInfo = it.next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return StringLookup.decodeText("");
    }

    public static void applyLocale(@NonNull Activity activity) {
        //设置语言
        final String languageStr = InterProcessKvStore.getString(SP_KEY_LOCALE);
        // No stored value means no choice was ever saved, so the current configuration is left
        // alone.
        if (TextUtils.isEmpty(languageStr)) {
            //未设置语言
            return;
        }

        if (FOLLOW_SYSTEM.equals(languageStr)) {
            final Locale systemLocale = Resources.getSystem().getConfiguration().locale;
            //设置成跟随系统
            updateLocale(Utils.getApp(), systemLocale);
            updateLocale(activity, systemLocale);
            return;
        }

        // The stored value must split into exactly a language and a country; anything else is
        // logged and ignored.
        final String[] languages = languageStr.split(StringLookup.decodeText(""));
        if (languages.length != 2) {
            Log.e(StringLookup.decodeText(""), StringLookup.decodeText("") + languageStr + StringLookup.decodeText("") );
            return;
        }

        Locale locale = new Locale(languages[0], languages[1]);
        updateLocale(Utils.getApp(), locale);
        updateLocale(activity, locale);
    }

    public static void restartWithLocale(@NonNull Locale locale, Class<? extends Activity> activityClass) {
        restartWithLocaleClass(locale, activityClass, false);
    }

    private static void restartWithLocaleClass(@NonNull Locale locale, Class<? extends Activity> activityClass, boolean isFollowSystem) {
        if (activityClass == null) {
            // An empty name makes doRestart fall back to the launcher activity.
            doRestart(locale, "", isFollowSystem);
        } else {
            doRestart(locale, activityClass.getName(), isFollowSystem);
        }
    }

    public static void restartWithLocaleName(@NonNull Locale locale, String activityName) {
        doRestart(locale, activityName, false);
    }

    /**
     * 重启并且跟随系统语言
     *
     * @param activityClass 传入一个class
     */
    public static void restartFollowingSystem(Class<? extends Activity> activityClass) {
        final Configuration systemConfiguration = Resources.getSystem().getConfiguration();
        restartWithLocaleClass(systemConfiguration.locale, activityClass, true);
    }

    private static void doRestart(@NonNull Locale locale, String activityName, boolean isFollowSystem) {
        if (isFollowSystem) {
            InterProcessKvStore.putString(SP_KEY_LOCALE, FOLLOW_SYSTEM);
        } else {
            final String language = locale.getLanguage();
            final String country = locale.getCountry();
            InterProcessKvStore.putString(SP_KEY_LOCALE, language + StringLookup.decodeText("") + country);
        }

        // Updates the application context now; activities are handled by applyLocale once they
        // start.
        updateLocale(Utils.getApp(), locale);

        Intent intent = new Intent();
        if (TextUtils.isEmpty(activityName)) {
            activityName = getLauncherActivityName();
        }

        intent.setComponent(new ComponentName(Utils.getApp(), activityName));
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // with it removes the existing activities so none keeps the old locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 跟随系统语言重启
     *
     * @param activityName 传入一个className
     */
    public static void restartFollowingSystemName(String activityName) {
        final Configuration systemConfiguration = Resources.getSystem().getConfiguration();
        doRestart(systemConfiguration.locale, activityName, true);
    }

    /**
     * Static fields initialise in textual order before any static method can run, so this value is
     * set before the methods above use it.
     */
    private static final String FOLLOW_SYSTEM = StringLookup.decodeText("");

    /**
     * Checks identity first, then length, then uses String.equals or a char-by-char loop for other
     * CharSequence types; two nulls give true, and a null on one side gives false.
     */
    private static boolean equalsCharSequence(CharSequence a, CharSequence b) {
        //noinspection StringEquality
        if (a == b) return true;
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    private static void updateLocale(Context context, Locale newLocale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = configuration.locale;
        // Because only language and country are compared, a locale that differs just in variant or
        // script counts as already set.
        if (equalsCharSequence(appLocale.getLanguage(), newLocale.getLanguage()) && equalsCharSequence(appLocale.getCountry(), newLocale.getCountry())) {
            //the language has been set.
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // API 17 added Configuration.setLocale; older versions assign the public locale field
        // directly. Either way, updateConfiguration pushes the change into these Resources.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(newLocale);
            context.createConfigurationContext(configuration);
        } else {
            configuration.locale = newLocale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
