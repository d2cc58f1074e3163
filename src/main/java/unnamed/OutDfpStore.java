/*
 * Stores three values in the private "kscfg_outdfp" SharedPreferences file. Each setter writes
 * with commit, which is synchronous. If opening the preferences throws, the error is logged and
 * both fields stay null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class OutDfpStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public OutDfpStore(Context context) {
        try {
            this.prefs = context.getSharedPreferences("kscfg_outdfp", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
    }

    public final void setKwtk(String str) {
        this.editor.putString("kwtk", str).commit();
    }

    public final boolean getXytk() {
        // Defaults to true when absent. No method here writes it.
        return this.prefs.getBoolean("xytk", true);
    }

    public final String getKwtk() {
        // Both string getters return "" when nothing is stored.
        return this.prefs.getString("kwtk", "");
    }

    public final void setOaiSn(String str) {
        this.editor.putString("oai_ll_sn_d", str).commit();
    }

    public final String getOaiSn() {
        return this.prefs.getString("oai_ll_sn_d", "");
    }

}
