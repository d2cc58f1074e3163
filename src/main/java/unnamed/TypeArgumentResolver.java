package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 泛型类型参数获取类
 *
 */
public class TypeArgumentResolver {

	/**
	 * 类型参数规格类;
	 * <p>非固定规格时，列表中每个规格的level必须等于其在列表中的下标;
	 */
	public static class TypeArgSpec {
		/**
		 * level,当前规格的泛型嵌套深度，0表示从Class类层级开始的第一层;
		 * <b>注意:{@link FixedTypeArgSpec}不使用该属性</b>;
		 * */
		public int level;
		/**泛型参数指定索引值*/
		public int argIndex;
		
		public TypeArgSpec() {}
		/**
		 * 构造函数;
		 * @param level 泛型嵌套深度，0表示从Class类层级开始的第一层
		 * @param argIndex 泛型参数下标索引，即第几个泛型参数;
		 * */
		public TypeArgSpec(int level, int argIndex) {
			this.level = level;
			this.argIndex = argIndex;
		}
	}//class end
	
	/**
	 * 固定的泛型类型参数规格类;
	 * <p>列表首个元素为该类型时，每一层都使用首个规格的argIndex，且不校验level;
	 * */
	public static class FixedTypeArgSpec extends TypeArgSpec {
		/**
		 * 构造函数
		 * @param level 泛型嵌套深度，解析时不使用
		 * @param argIndex 泛型参数下标索引，即第几个泛型参数;
		 * */
		public FixedTypeArgSpec(int level, int argIndex) {
			super(level, argIndex);
		}
	}//class end
	
	/**
	 * 根据泛型参数指定规格信息，从clazz的泛型父类开始逐层解析出具体类型;
	 * @see #resolveTypeArgument(Type, int, int, boolean, List)
	 * @param clazz 含泛型父类的class
	 * @param specs 泛型参数指定规格{@link TypeArgSpec}集合对象
	 * @return 解析到的类型Class；clazz没有泛型父类、specs为空或者索引不在范围内时返回{@code null}
	 * */
	public static Class getTypeArgument(Class clazz, List<TypeArgSpec> specs) {
		if (!hasGenericSuperclass(clazz) || specs == null || specs.isEmpty()) {
			return null;
		}
		
		validateSpecs(specs);
		
		boolean fixed = (specs.get(0) instanceof FixedTypeArgSpec);
		int specSize = specs.size();
		Type type = clazz.getGenericSuperclass();
		
		Class rs = resolveTypeArgument(type, 0, specSize, fixed, specs);
		return rs;
	}
	
	private static void validateSpecs(List<TypeArgSpec> specs) {
		if (specs == null || specs.isEmpty()) {
			throw new IllegalArgumentException(StringLookup.decodeText(""));
		}
		//固定泛型参数类型
		if (specs.get(0) instanceof FixedTypeArgSpec) {
			return;
		}
		
		int size = specs.size();
		for (int i = 0; i < size; i++) {
			TypeArgSpec ts = specs.get(i);
			if (i != ts.level) {
				throw new IllegalArgumentException(StringLookup.decodeText(""));
			}
		}
	}

	/**
	 * 泛型类型解析器（旧版）
	 * @param type Type
	 * @param currLevel 当前泛型层级
	 * @param specSize 泛型规格设置数
	 * @param fixed 是否固定泛型参数算法
	 * @param specs 泛型规格设置集合对象
	 * @return 泛型参数的类型Class
	 * @deprecated {@link #resolveTypeArgument(Type, int, int, boolean, List)}
	 * */
	@Deprecated
	private static Class resolveRawTypeArgument(Type type, int currLevel, int specSize, boolean fixed, List<TypeArgSpec> specs) {
		if ((!fixed && (currLevel >= specSize))) {
			if (type instanceof Class) { // Class实现type的interface
				return (Class) type;
			} else if (type instanceof ParameterizedType) { // 参数化类型
				return (Class) ((ParameterizedType) type).getRawType();
			}
		} else if (fixed && (type instanceof Class)) {
			return (Class) type;
		}
		
		TypeArgSpec specifier = fixed ? specs.get(0) : specs.get(currLevel);
		 // 参数化类型
        if (type instanceof ParameterizedType) {
            Type[] typeArgs = ((ParameterizedType)type).getActualTypeArguments();
            int argSize = typeArgs.length;
            if (specifier.argIndex >= 0 && specifier.argIndex < argSize) {
            	return resolveRawTypeArgument(typeArgs[specifier.argIndex], currLevel + 1, specSize, fixed, specs);
            }
        } 
        
        return null;
    }

	/**
	 * 泛型类型解析器
	 * @param type Type
	 * @param currLevel 当前泛型层级
	 * @param specSize 泛型规格设置数
	 * @param fixed 是否固定泛型参数算法
	 * @param specs 泛型规格设置集合对象
	 * @return 泛型参数的类型Class
	 * */
	private static Class resolveTypeArgument(Type type, int currLevel, int specSize, boolean fixed, List<TypeArgSpec> specs) {
		if (fixed || currLevel < specSize) {
			TypeArgSpec specifier = fixed ? specs.get(0) : specs.get(currLevel);
			if (type instanceof ParameterizedType) {
				Type[] typeArgs = ((ParameterizedType)type).getActualTypeArguments();
				int argSize = typeArgs.length;
				if (specifier.argIndex >= 0 && specifier.argIndex < argSize) {
					return resolveTypeArgument(typeArgs[specifier.argIndex], currLevel + 1, specSize, fixed, specs);
				} else {
					return null;
				}
			}
		}
		
		//--------추출을 완료--------
		if (type instanceof Class) { // Class实现type的interface
			return (Class) type;
		} else if (type instanceof ParameterizedType) { // 参数化类型
			return (Class) ((ParameterizedType) type).getRawType();
		}
		
		//type 类型不属于Class或者ParameterizedType
		return null;
	}
	
	/**
	 * 判断指定的{@code class}类是否有泛型父类
	 * @param clazz 判断{@code class}
	 * @return 存在泛型父类，返回{@code true},否则返回{@code false}
	 * */
	public static boolean hasGenericSuperclass(Class clazz) {
		if (clazz == null) {
			return false;
		}
		Type type = clazz.getGenericSuperclass();
		return type instanceof ParameterizedType;
	}
	
	/**
	 * 判断指定的{@code class}类是否实现了接口
	 * @param clazz 判断{@code class}
	 * @return 至少实现一个接口，返回{@code true},否则返回{@code false}
	 * */
	public static boolean hasGenericInterfaces(Class clazz) {
		if (clazz == null) {
			return false;
		}
		Type[] types = clazz.getGenericInterfaces();
		if (null != types && types.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断指定的{@code Object}对象的类是否有泛型父类
	 * @param obj {@code Object}对象
	 * @return 存在泛型父类，返回{@code true},否则返回{@code false}
	 * */
	public static boolean hasGenericSuperclass(Object obj) {
		if (obj == null) {
			return false;
		}
		return hasGenericSuperclass(obj.getClass());
	}
	
	/**
	 * 判断指定的{@code Object}对象的类是否实现了接口
	 * @param obj {@code Object}对象
	 * @return 至少实现一个接口，返回{@code true},否则返回{@code false}
	 * */
	public static boolean hasGenericInterfaces(Object obj) {
		if (obj == null) {
			return false;
		}
		return hasGenericInterfaces(obj.getClass());
	}
	
	/**
	 * 获取指定class的泛型父类中下标为typeArgIndex的泛型参数的类型Class;
	 * @param clazz 含泛型父类的class
	 * @param typeArgIndex 泛型参数指定索引值，从0开始
	 * @return 泛型参数的类型Class
	 * @see #getTypeArgument(Class, List)
	 * */
	public static Class getTypeArgument(Class clazz, int typeArgIndex) {
		if (clazz == null) {
			return null;
		}
		
		// 存储Class泛型参数的指定类型;
		List<TypeArgSpec> specs = new ArrayList<>(1);
		specs.add(new FixedTypeArgSpec(Integer.MAX_VALUE, typeArgIndex));
		
		//添加指定索引的泛型参数
		return getTypeArgument(clazz, specs);
	}
	
	/**
	 * 获取指定对象的类的泛型父类中下标为typeArgIndex的泛型参数的类型Class;
	 * @param obj Object对象
	 * @param typeArgIndex 泛型参数指定下标索引值，从0开始
	 * @return 泛型参数的类型Class
	 * @see #getTypeArgument(Class, int)
	 * */
	public static Class getTypeArgument(Object obj, int typeArgIndex) {
		if (obj == null) {
			return null;
		}
		return getTypeArgument(obj.getClass(), typeArgIndex);
	}
	
	/**
	 * 根据泛型参数指定规格信息获取指定对象的类中的具体类型；
	 * @see #getTypeArgument(Class, List)
	 * @param obj Object对象
	 * @param specs 泛型参数指定规格{@link TypeArgSpec}集合对象
	 * @return 泛型参数的类型Class
	 * */
	public static Class getTypeArgument(Object obj, List<TypeArgSpec> specs) {
		if (obj == null) {
			return null;
		}
		return getTypeArgument(obj.getClass(), specs);
	}
	
	/**
	 * 获取指定{@link Class}类的下标为{@code interfacesPosIndex}的父接口中下标为{@code typeArgIndex}的泛型参数的类Class
	 * @param clazz {@link Class}类
	 * @param interfacesPosIndex 指定父接口的下标位置索引值，从0开始
	 * @param typeArgIndex 泛型参数指定下标索引值，从0开始
	 * @return 泛型参数的类型Class
	 * @see #getInterfaceTypeArgument(Class, int, List)
	 * */
	public static Class getInterfaceTypeArgument(Class clazz, int interfacesPosIndex, int typeArgIndex) {
		if (clazz == null) {
			return null;
		}
		
		// 存储Class泛型参数的指定类型;
		List<TypeArgSpec> specs = new ArrayList<TypeArgSpec>(1);
		specs.add(new FixedTypeArgSpec(Integer.MAX_VALUE, typeArgIndex));
		
		//添加指定索引的泛型参数
		return getInterfaceTypeArgument(clazz, interfacesPosIndex, specs);
	}
	
	/**
	 * 获取指定对象的类的下标为{@code interfacesPosIndex}的父接口中下标为{@code typeArgIndex}的泛型参数的类Class
	 * @param obj {@code Object}对象
	 * @param interfacesPosIndex 指定父接口的下标位置索引值，从0开始
	 * @param typeArgIndex 泛型参数指定下标索引值，从0开始
	 * @return 泛型参数的类型Class
	 * */
	public static Class getInterfaceTypeArgument(Object obj, int interfacesPosIndex, int typeArgIndex) {
		if (obj == null) {
			return null;
		}
		return getInterfaceTypeArgument(obj.getClass(), interfacesPosIndex, typeArgIndex);
	}
	
	/**
	 * 根据泛型参数指定规格信息，从指定{@link Class}类的下标为{@code interfacesPosIndex}的父接口开始逐层解析出具体类型
	 * @param clazz {@link Class}类
	 * @param interfacesPosIndex 指定父接口的下标位置索引值，从0开始
	 * @param specs 泛型参数指定规格{@link TypeArgSpec}集合对象
	 * @return 泛型参数的类型Class；没有接口、specs为空或者索引不在范围内时返回{@code null}
	 * @see #getTypeArgument(Class, List)
	 * */
	public static Class getInterfaceTypeArgument(Class clazz, int interfacesPosIndex, List<TypeArgSpec> specs) {
		if (!hasGenericInterfaces(clazz) || specs == null || specs.isEmpty()) {
			return null;
		}
		
		Type[] iTypes = clazz.getGenericInterfaces();
		int iCount = iTypes.length;

		if (interfacesPosIndex < 0 || interfacesPosIndex >= iCount) {
			return null;
		}

		validateSpecs(specs);
		
		boolean fixed = (specs.get(0) instanceof FixedTypeArgSpec);
		int specSize = specs.size();
		
		Class rs = resolveTypeArgument(iTypes[interfacesPosIndex], 0, specSize, fixed, specs);
		return rs;
	}
	
	/**
	 * 根据泛型参数指定规格信息，从指定对象的类的下标为{@code interfacesPosIndex}的父接口开始逐层解析出具体类型
	 * @param obj {@code Object}对象
	 * @param interfacesPosIndex 指定父接口的下标位置索引值，从0开始
	 * @param specs 泛型参数指定规格{@link TypeArgSpec}集合对象
	 * @return 泛型参数的类型Class
	 * @see #getInterfaceTypeArgument(Class, int, List)
	 * */
	public static Class getInterfaceTypeArgument(Object obj, int interfacesPosIndex, List<TypeArgSpec> specs) {
		if (obj == null) {
			return null;
		}
		return getInterfaceTypeArgument(obj.getClass(), interfacesPosIndex, specs);
	}

}//class end
