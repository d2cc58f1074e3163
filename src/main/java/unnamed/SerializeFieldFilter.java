/*
 * Fastjson property pre-filter that, for instances of one class, lets through only names listed in
 * that class's JSONField annotations, unless a name is in the exclusion set.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * #json字段筛选器
 */
public class SerializeFieldFilter implements PropertyPreFilter {

    /**
     * 筛选的目标对象类
     */
    private final Class<?> targetClass;

    /**
     * 包含的属性名集合
     */
    private final Set<String> includes = new HashSet<>();

    /**
     * 排除的属性名集合
     */
    private final Set<String> excludes = new HashSet<>();

    /**
     * 构造函数
     *
     * @param targetClass 筛选的目标对象类
     */
    public SerializeFieldFilter(Class<? extends AdResponseBase> targetClass) {
        // Only fields declared directly on targetClass are read; inherited fields are not scanned.
        // Un-annotated fields add nothing to includes.
        this.targetClass = targetClass;

        Field[] declaredFields = targetClass.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            JSONField annotation = declaredField.getAnnotation(JSONField.class);
            if (annotation != null) {
                includes.add(annotation.name());
            }
        }
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getExcludes() {
        return excludes;
    }

    public Set<String> getIncludes() {
        return includes;
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object o, String s) {
        if (o == null) {
            return true;
        }
        // 如果非目标类，则跳过
        if (targetClass != null && !targetClass.isInstance(o)) {
            return true;
        }
        // 是否排除
        if (excludes.contains(s)) {
            return false;
        }

        return includes.size() == 0 || includes.contains(s);
    }


}
