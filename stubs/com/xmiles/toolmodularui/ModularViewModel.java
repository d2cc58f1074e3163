// Stand-in for com.xmiles.toolmodularui.ModularViewModel (the maker's modular-UI library, not served): the view model
// of a modular page.
package com.xmiles.toolmodularui;

import androidx.lifecycle.ViewModel;

import com.xmiles.toolmodularui.bean.ModularBean;

import java.util.List;

import unnamed.ModularViewModel2;

/**
 * View model of a modular page: the subclass names its repository (which loads the modules and publishes them),
 * and updated modules are published through it.
 */
public abstract class ModularViewModel extends ViewModel {

    private ModularViewModel2 repo;

    /** The page's repository. */
    public abstract ModularViewModel2 initRepo();

    /** Publishes the updated modules to the page. */
    public void updateData(List<ModularBean> data) {
        if (repo == null) {
            repo = initRepo();
        }
        repo.publishData(data);
    }
}
