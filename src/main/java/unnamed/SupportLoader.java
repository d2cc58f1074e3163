/*
 * Adds support-service details to a ParamCollector chain. When the located ISupportService is the
 * empty placeholder, only the tagged key is added. Otherwise it reads a version entry, adds the
 * key paired with that version's name if one is found, and then adds the prefix value.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.services.ISupportService;

public final class SupportLoader extends ParamCollector {

    public SupportLoader(ParamCollector child) {
        super(child);
    }

    @Override
    public void attach(Context context) {
        ISupportService sceneSupportService = ServiceLocator.getService(ISupportService.class);
        if (sceneSupportService instanceof ISupportService.EmptyService) {
            addTaggedValue(getKey());
            return;
        }
        AdVersionRegistry.VersionConfig versionInfo = readConstantPair(
                StringLookup.decodeText("")
        );
        if (versionInfo != null) {
            addTaggedPair(getKey(), versionInfo.name);
        }
        addValue(getPrefix());
    }

    @Override
    public String getKey() {
        return StringLookup.decodeText("");
    }

    @Override
    public String getPrefix() {
        return StringLookup.decodeText("");
    }

}
