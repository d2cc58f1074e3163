/*
 * Implements each of the four KsContentPage.PageListener callbacks with an empty body, so
 * subclasses override only the page events they need.
 */
package unnamed;

import com.kwad.sdk.api.KsContentPage;

/**
 * 快手SDK监听回调适配器
 *
 */
public class PageListenerAdapter implements KsContentPage.PageListener {
    @Override
    public void onPageEnter(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPagePause(KsContentPage.ContentItem contentItem) {

    }

    @Override
    public void onPageResume(KsContentPage.ContentItem contentItem) {

    }
}
