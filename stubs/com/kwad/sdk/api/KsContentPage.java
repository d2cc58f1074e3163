// Stand-in for com.kwad.sdk.api.KsContentPage (Kuaishou content SDK, not served): the page listener types it declares.
package com.kwad.sdk.api;

/** A Kuaishou content page. */
public interface KsContentPage {

    /** An item of the content page. */
    class ContentItem {
        public String id;
        public int position;
    }

    /** Events of the content page's items. */
    interface PageListener {

        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }
}
