package unnamed;

/**
 * The screen that holds a web page: a JS bridge is made for it and acts on the page it shows.
 */
public interface WebViewContext {
}
