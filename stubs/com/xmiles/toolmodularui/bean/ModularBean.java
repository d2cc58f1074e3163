// Stand-in for com.xmiles.toolmodularui.bean.ModularBean (the maker's modular-UI library, not served): one module of a
// page built from the server's config.
package com.xmiles.toolmodularui.bean;

import java.util.List;

/**
 * One module of a modular page: its type (which view shows it) and its entries.
 */
public class ModularBean {

    private int type;
    private List<ModularInner> innerList;

    public int getType() {
        return type;
    }

    public List<ModularInner> getInnerList() {
        return innerList;
    }
}
