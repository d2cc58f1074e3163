package unnamed;

import android.content.Context;

public final class XmsensorsHostProvider extends AbstractJsonRequester {

    private static final String hostKey = StringLookup.decodeText("");

    public XmsensorsHostProvider(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return getHostXmsensors(hostKey);
    }

}
