/*
 * Builds a callable's enhanced parameter list by pairing new and old parameters by index.
 * enhanceValueParameters walks the new inputs and wraps the old parameter at the same index in an
 * EnhancedValueParameter that reports the new type. It returns the wrappers in the same order.
 * Every other property is read from the old parameter each time it is asked for, so a wrapper
 * follows that parameter instead of holding a copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Copies the value parameters of a callable of the program model for its enhanced copy: each old parameter, in order,
 * with the type of the new parameter data at the same place.
 */
public final class ValueParameterUtils {

    private ValueParameterUtils() {
    }

    public static List<ValueParameter> enhanceValueParameters(List<ValueParameterInput> newParameters,
                                                              List<ValueParameter> oldParameters,
                                                              CallableDescriptor newOwner) {
        List<ValueParameter> result = new ArrayList<>(newParameters.size());
        // The loop runs over the new list, so oldParameters must be at least as long. A shorter
        // old list throws IndexOutOfBoundsException, and any extra old parameters are dropped. For
        // example, 3 inputs and 3 old parameters give 3 wrappers in the same order.
        for (int i = 0; i < newParameters.size(); i++) {
            result.add(new EnhancedValueParameter(oldParameters.get(i), newParameters.get(i).getType()));
        }
        return result;
    }

    /** An old value parameter under its new type. */
    private static final class EnhancedValueParameter implements ValueParameter, DoItemImpl {
        private final ValueParameter old;
        private final KotlinType type;

        EnhancedValueParameter(ValueParameter old, KotlinType type) {
            this.old = old;
            this.type = type;
        }

        /**
         * Name, compile-time value and the const, local and read-only flags all come from the old
         * parameter; only the type is replaced.
         */
        @Override
        public Name getName() {
            return old.getName();
        }

        @Override
        @NotNull
        public DoItemImpl getBody() {
            return this;
        }

        @Override
        @NotNull
        public KotlinType getType() {
            return type;
        }

        @Override
        @Nullable
        public ConstantValue<?> getCompileTimeValue() {
            return old.getCompileTimeValue();
        }

        @Override
        public boolean isConst() {
            return old.isConst();
        }

        @Override
        public boolean isLocal() {
            return old.isLocal();
        }

        @Override
        public boolean isReadOnly() {
            return old.isReadOnly();
        }

        /**
         * A wrapped parameter has no dispatch receiver, value parameters or type parameters of its
         * own, so these return null or empty lists.
         */
        @Override
        public TypedItem2 getDispatchReceiverParameter() {
            return null;
        }

        @Override
        public List<ValueParameter> getValueParameters() {
            return Collections.emptyList();
        }

        @Override
        public List<TypeParameterDescriptor> getTypeParameters() {
            return Collections.emptyList();
        }
    }
}
