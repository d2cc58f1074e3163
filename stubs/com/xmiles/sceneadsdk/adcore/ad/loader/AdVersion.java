// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.AdVersion (the maker's ad SDK, not served): the ad network
// modules and the module version each must at least have.
package com.xmiles.sceneadsdk.adcore.ad.loader;

/**
 * The ad network modules of the SDK. Each names the BuildConfig class its module carries (read to learn the packed
 * version) and the lowest version the SDK works with. No network module is packed here, so none names a
 * BuildConfig and none asks for a version.
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh;

    /** The class name of the module's BuildConfig; empty, as no module is packed. */
    public String getBuildConfigName() {
        return "";
    }

    /** The lowest module version code the SDK works with. */
    public int getTargetCode() {
        return 0;
    }

    /** The lowest module version name the SDK works with. */
    public String getTargetName() {
        return "";
    }
}
