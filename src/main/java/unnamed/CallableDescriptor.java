package unnamed;

import java.util.List;

/**
 * A declaration that can be called or read: a function, a property or a parameter.
 */
public interface CallableDescriptor extends Body {

    /** The receiver the member is called on inside its class; null for a top-level declaration. */
    TypedItem2 getDispatchReceiverParameter();

    List<ValueParameter> getValueParameters();

    List<TypeParameterDescriptor> getTypeParameters();
}
