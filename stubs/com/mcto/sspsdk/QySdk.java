// Stand-in for com.mcto.sspsdk.QySdk (iQiyi ad SDK, not served): the SDK's entry, which hands out its client.
package com.mcto.sspsdk;

/** Entry of the iQiyi ad SDK. */
public final class QySdk {

    private static final QyClient CLIENT = new QyClient();

    private QySdk() {
    }

    public static QyClient getAdClient() {
        return CLIENT;
    }
}
