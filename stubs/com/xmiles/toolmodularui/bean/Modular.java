// Stand-in for com.xmiles.toolmodularui.bean.Modular (the maker's modular-UI library, not served): the server's answer
// with a page's module config.
package com.xmiles.toolmodularui.bean;

/**
 * A page's module config as the server sends it: the modules' list as JSON text.
 */
public class Modular {

    private String moduleInfo;

    public String getModuleInfo() {
        return moduleInfo;
    }
}
