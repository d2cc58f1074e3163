package unnamed;

/**
 * <p> 带泛型参数的回调接口 </p>
 *
 * @param <T> 泛型子类型
 */
public interface TypedListener<T> extends BaseCallback{

}
