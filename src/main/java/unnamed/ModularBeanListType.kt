/*
 * Captures the generic list type so Gson can parse a JSON array into ModularBean objects.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.xmiles.toolmodularui.bean.ModularBean

class ModularBeanListType : TypeToken<List<ModularBean>>()
