package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 变量的数据类型。
 */
public interface TypeReference2 extends MemberHolder {
    /**
     * 当前变量的数据类型是否可为空
     */
    boolean isMarkedNullable();

    /**
     * 数据类型的完整类名
     */
    @NotNull
    String getFqName();

    /**
     * 数据类型对应的分类器，可能为空
     */
    @Nullable
    TypeClassifier getClassifier();

    /**
     * 数据类型的泛型参数列表
     */
    @NotNull
    List<MemberHolder> getArguments();

    /**
     * 数据类型的简单类名
     */
    @NotNull
    String getSimpleName();
}
