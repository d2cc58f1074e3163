/*
 * Loads a modular UI configuration over HTTP and publishes it through LiveData-style holders. A
 * successful response is converted to Modular, and its moduleInfo JSON is parsed into a bean list.
 * The list goes first to the onListPrepared hook and then to modularLive. A request failure or any
 * exception in parsing or in the hook publishes an empty list. publishData follows the same
 * pattern: hook first, then dataLive.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.xmiles.tool.base.live.Live
import com.xmiles.tool.network.response.IResponse
import com.xmiles.toolmodularui.bean.Modular
import com.xmiles.toolmodularui.bean.ModularBean

open class ModularViewModel2 {

    var modularLive: Live<List<ModularBean>?> = Live()
    var dataLive: Live<List<ModularBean>?> = Live()

    open fun onListPrepared(list: List<ModularBean>) {

    }

    /**
     * 数据发布时回调
     */
    open fun onListUpdated(data: List<ModularBean>) {

    }

    /**
     * 按 fakeTabId 拉取模块化 UI 配置
     *
     * @param fakeTabId
     */
    fun loadFakeTabModule(fakeTabId: Int) {
        // The -100 check only logs, and execution goes on to send the request.
        if (fakeTabId == -100) {
            DebugLog.error("缺失模块化UI Id")
        }

        DebugLog.error("缺失模块化UI ${fakeTabId}")

        val url =
            ReportParams.appendToSecureBase("tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig") + "?clientFakeId=" + fakeTabId

        HttpClient.get(
                url,
            ).enqueue(object : IResponse<Any> {
                override fun onSuccess(response: Any?) {
                    // The untyped response is serialised back to JSON and parsed again, which
                    // turns it into a typed Modular object.
                    val data = GsonUtils.fromJson(
                        GsonUtils.toJson(response),
                        Modular::class.java
                    )
                    // The hook runs inside this try block, so an exception it throws also ends in
                    // an empty list.
                    try {
                        DebugLog.info("模块化UI数据 ${data.moduleInfo}")
                        val bean: List<ModularBean> = GsonUtils.fromJson(
                            data.moduleInfo, ModularBeanListType().type
                        )
                        onListPrepared(bean)
                        modularLive.setValue(bean)
                    } catch (e: Exception) {
                        modularLive.setValue(ArrayList())
                    }
                }

                // The code and message are not used, and observers receive an empty list just as
                // they do on a parse error.
                override fun onFailure(code: String?, msg: String?) {
                    modularLive.setValue(ArrayList())
                }
            })
    }

    fun publishData(data : List<ModularBean>) {
        onListUpdated(data)
        dataLive.setValue(data)
    }
}
