/*
 * resolve wraps only the receiver type in a ReceiverParameter. That object is its own body, is
 * named <this>, and has no dispatch receiver, value parameters or type parameters.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the extension receiver parameter of a callable of the program model: the {@code <this>} of the given type.
 */
public final class TypeAnnotationResolver {

    /**
     * The private constructor leaves the class for static use only.
     */
    private TypeAnnotationResolver() {
    }

    /**
     * Each call makes a new ReceiverParameter holding receiverType, so two results for the same
     * type are distinct objects.
     */
    public static TypedItem2 resolve(CallableDescriptor owner, KotlinType receiverType, AnnotationSet annotations) {
        return new ReceiverParameter(receiverType);
    }

    /** An extension receiver parameter: a value of the receiver type, with no parameters of its own. */
    private static final class ReceiverParameter implements TypedItem2, DoItemImpl {
        private final KotlinType type;

        ReceiverParameter(KotlinType type) {
            this.type = type;
        }

        @Override
        public Name getName() {
            return SpecialNames.THIS;
        }

        @Override
        @NotNull
        public DoItemImpl getBody() {
            // The class itself implements DoItemImpl, so asking for the body returns this same
            // object.
            return this;
        }

        @Override
        @NotNull
        public KotlinType getType() {
            return type;
        }

        @Override
        public TypedItem2 getDispatchReceiverParameter() {
            // The receiver parameter carries no dispatch receiver of its own, so this returns
            // null.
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
