/*
 * Supplies a modular-UI view model whose repository is a ModularListProcessor.
 */
package com.lorvaria.cleaner.modular

import com.xmiles.toolmodularui.ModularViewModel
import com.xmiles.toolmodularui.bean.ModularBean

import unnamed.ModularListProcessor
import unnamed.ModularViewModel2

class CleanModuleModel : ModularViewModel() {

    override fun initRepo(): ModularViewModel2 {
        return ModularListProcessor()
    }

    /**
     * Passes the list straight to the base class without changes.
     */
    override fun updateData(data: MutableList<ModularBean>) {
        super.updateData(data)
    }
}
