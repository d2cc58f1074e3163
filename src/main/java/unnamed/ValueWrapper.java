package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * The answer channel of a page's asynchronous JS call, around the web view bridge's completion handler:
 * {@link #reply} sends the call's final result and ends the call, {@link #replySuccess} sends an interim
 * result and keeps the call open for more (an ad's loaded, clicked, shown steps).
 */
public class ValueWrapper {

    private final CompletionHandler<String> handler;

    public ValueWrapper(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    public void reply(String value) {
        handler.complete(value);
    }

    public void replySuccess(String value) {
        handler.setProgressData(value);
    }
}
