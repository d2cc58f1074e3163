/*
 * Advances the home top scan card one step per timer tick, sharing the package list, index and one
 * HomeTopScanData with the view model across ticks: each run names the app at the index, grows the
 * size, steps the index and posts the data, until it ends itself.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.content.pm.PackageInfo
import com.blankj.utilcode.util.AppUtils
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import unnamed.CleanRecordStore
import unnamed.FileSizeFormatter
import unnamed.StringLookup

class HomeFragmentScanTask(val index: Ref.IntRef, val packages: Ref.ObjectRef<List<PackageInfo>>, val model: HomeFragmentViewModel, val data: HomeTopScanData) : TimerTask() {
    override fun run() {

        // Ends only when the index is on the last package and the memory scan has filled memory;
        // until then the last app's name repeats on every tick.
        if(index.element >= packages.element.size - 1 && model.memory != null){
            cancel()
            // Posts a new record whose state is 2 if the last junk scan is older than 10 minutes,
            // else 3.
            val data = HomeTopScanData(data.fileSize,
                    if(model.isDirty(CleanRecordStore.getInstance().getLastJunkScanTime(), HomeFragmentViewModel.MINUTE_10)) 2 else 3,
                    currentAppName = "", fileSizeText = data.fileSizeText, fileSizeUnit = model.memory)
            model.topScanData.postValue(data)
            model.isJunkScanning = false
        } else {
            model.isJunkScanning = true
            data.state = 1
            data.currentAppName = AppUtils.getAppName(packages.element[index.element].packageName)
            if(model.isDirty(CleanRecordStore.getInstance().getLastJunkScanTime(), HomeFragmentViewModel.MINUTE_10)) {
                // Adds 200 to 600 to the running size, truncated to Long: 1000 + 350.7 gives 1350.
                data.fileSize = (data.fileSize + (model.mRandom.nextFloat() * 400 + 200)).toLong()
                data.fileSizeText = FileSizeFormatter.format(data.fileSize)
            } else {
                data.fileSize = 0
                data.fileSizeText = StringLookup.decodeText("")
            }

            if(index.element < packages.element.size - 1) {
                index.element += 1
            } else {
                index.element = packages.element.size - 1
            }
            model.topScanData.postValue(data)
        }
    }

}
