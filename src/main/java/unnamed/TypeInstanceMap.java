/*
 * Provides a read-only map from TypeToken keys to values of the matching type, built once through
 * Builder or empty() and backed by an ImmutableMap. Lookups go through getInstance or getInstance2
 * and an unchecked cast, which is sound only because the builder pairs each key with a value of
 * its own type. Every mutating method throws UnsupportedOperationException. rejectTypeVariables
 * keeps tokens that contain type variables, such as List<T>, out of put2 keys and getInstance2
 * lookups.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.TypeToken;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Map;

@Beta
public final class TypeInstanceMap<B> extends DelegatingMap<TypeToken<? extends B>, B> implements TypeInstanceMap2<B> {
    
    private final ImmutableMap<TypeToken<? extends B>, B> map;
    
    /**
     * Returns a new builder of a TypeInstanceMap.
     */
    public static <B> Builder<B> builder() {
        return new Builder<B>();
    }
    
    /**
     * Returns an empty instance of TypeInstanceMap
     */
    public static <B> TypeInstanceMap<B> empty() {
        return new TypeInstanceMap<B>(ImmutableMap.<TypeToken<? extends B>, B>of());
    }
    
    @SuppressWarnings("unchecked")
    private <T extends B> T getTypedInstance(TypeToken<T> type) {
        // Returns null for a missing key, as ImmutableMap.get does.
        return (T) map.get(type);
    }
    
    @Override
    public <T extends B> T getInstance2(TypeToken<T> type) {
        // A token such as List<T> is rejected with IllegalArgumentException before the lookup,
        // while List<String> passes.
        return getTypedInstance(rejectTypeVariables(type));
    }
    
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public <T extends B> T putInstance2(TypeToken<T> type, T value) {
        // Always throws, because the backing ImmutableMap is fixed when the map is built.
        throw new UnsupportedOperationException();
    }
    
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public B put(TypeToken<? extends B> key, B value) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public <T extends B> T getInstance(Class<T> type) {
        // A Class token carries no type arguments, so no type-variable check is needed here.
        return getTypedInstance(TypeToken.of(type));
    }
    
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public <T extends B> T putInstance(Class<T> type, T value) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public void putAll(
            Map<? extends TypeToken<? extends B>, ? extends B> map) {
        throw new UnsupportedOperationException();
    }
    
    /** Returns the type, or fails when it contains a type variable (such a type can't be a key here). */
    private static <T> TypeToken<T> rejectTypeVariables(TypeToken<T> type) {
        if (containsTypeVariable(type.getType())) {
            throw new IllegalArgumentException(type + " contains a type variable and is not safe for the operation");
        }
        return type;
    }

    /**
     * Walks the type recursively through array components, wildcard bounds, type arguments and
     * owner types. Map.Entry<String, T[]> reaches T through a type argument and then the array
     * component, so it returns true, while a plain class returns false.
     */
    private static boolean containsTypeVariable(Type type) {
        if (type instanceof TypeVariable) {
            return true;
        }
        if (type instanceof GenericArrayType) {
            return containsTypeVariable(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            return anyContainsTypeVariable(wildcard.getLowerBounds()) || anyContainsTypeVariable(wildcard.getUpperBounds());
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            return anyContainsTypeVariable(parameterized.getActualTypeArguments())
                    || (parameterized.getOwnerType() != null && containsTypeVariable(parameterized.getOwnerType()));
        }
        return false;
    }

    private static boolean anyContainsTypeVariable(Type[] types) {
        for (Type type : types) {
            if (containsTypeVariable(type)) {
                return true;
            }
        }
        return false;
    }

    private TypeInstanceMap(ImmutableMap<TypeToken<? extends B>, B> map) {
        this.map = map;
    }
    
    @Override
    public Map<TypeToken<? extends B>, B> delegate() {
        return map;
    }
    
    @Beta
    public static final class Builder<B> {
        
        private final ImmutableMap.Builder<TypeToken<? extends B>, B> mapBuilder = ImmutableMap
                .builder();
        
        private Builder() {
        }
        
        public TypeInstanceMap<B> build() {
            return new TypeInstanceMap<>(mapBuilder.build());
        }
        
        @CanIgnoreReturnValue
        public <T extends B> Builder<B> put2(TypeToken<T> type, T value) {
            // ImmutableMap.Builder rejects null keys and values, and build() fails on a duplicate
            // key.
            mapBuilder.put(rejectTypeVariables(type), value);
            return this;
        }
        
        @CanIgnoreReturnValue
        public <T extends B> Builder<B> putInstance3(Class<T> type, T value) {
            // Stores the value the same way as put2, keyed by the class's TypeToken.
            mapBuilder.put(TypeToken.of(type), value);
            return this;
        }
    }
}
