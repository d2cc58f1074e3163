// Stand-in for com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean (the maker's ad SDK, not served): one plug-in of
// the server's plug-in list, with its id, download address and file checksum.
package com.xmiles.sceneadsdk.adcore.plugin.data;

/** One plug-in entry: id, download url and md5 of the file. */
public class PluginListBean {

    private String id;
    private String url;
    private String md5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
