/*
 * Gives declaration bodies a deterministic total order. PriorityComparator decides first, by a
 * kind rank and then by name. Only bodies of equal kind and name reach the kind-specific checks in
 * compare. Those checks render types as text with one shared DescriptorRenderer and compare the
 * strings: footer types for AdDataModel pairs; receiver, parameter types and counts,
 * type-parameter bounds and member kind for CallableDescriptor pairs; kind and the inner flag for
 * ClassOwner pairs. Remaining ties fall to the fully rendered text and then to the name from
 * DescriptorUtils.getNamed.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.Comparator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

import org.jetbrains.annotations.Nullable;

public class DescriptorComparator implements Comparator<Body> {
    /**
     * The comparator keeps no state, so one shared instance serves all sorts.
     */
    public static final DescriptorComparator INSTANCE = new DescriptorComparator();
    /**
     * Every comparison uses this renderer. All tie-breaks compare the strings it produces, so
     * changing these options changes the resulting order.
     */
    private static final DescriptorRenderer renderer = DescriptorRenderer.Companion.withOptions(new kotlin.jvm.functions.Function1<DescriptorRendererOptions, kotlin.Unit>() {
        @Override
        public kotlin.Unit invoke(DescriptorRendererOptions options) {
            options.setWithDefinedIn(false);
            options.setVerbose(true);
            options.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
            options.setModifiers(DescriptorRendererModifier.ALL);
            return kotlin.Unit.INSTANCE;
        }
    });

    private DescriptorComparator() {}

    @Override
    public int compare(Body body, Body body2) {
        // A non-null result means the kind ranks or the names differ, or that both bodies are
        // special roots (0). Only bodies of the same rank and name continue below.
        Integer comparePriority = PriorityComparator.comparePriority(body, body2);
        if (comparePriority != null) {
            return comparePriority.intValue();
        }
        // Pairs of different types whose kind ranks tie, for example two different types that both
        // rank 0, reach none of these branches and end in the AssertionError.
        if ((body instanceof AdDataModel) && (body2 instanceof AdDataModel)) {
            AdDataModel adDataModel = (AdDataModel) body;
            AdDataModel adDataModel2 = (AdDataModel) body2;
            DescriptorRenderer descriptorRenderer = renderer;
            int compareTo = descriptorRenderer.renderType(adDataModel.getFooter()).compareTo(descriptorRenderer.renderType(adDataModel2.getFooter()));
            if (compareTo != 0) {
                return compareTo;
            }
        } else if ((body instanceof CallableDescriptor) && (body2 instanceof CallableDescriptor)) {
            CallableDescriptor callableDescriptor = (CallableDescriptor) body;
            CallableDescriptor callableDescriptor2 = (CallableDescriptor) body2;
            TypedItem2 dispatchReceiverParameter = callableDescriptor.getDispatchReceiverParameter();
            TypedItem2 dispatchReceiverParameter2 = callableDescriptor2.getDispatchReceiverParameter();
            // The receiver types are compared as rendered text whenever the first body has a
            // dispatch receiver.
            if (dispatchReceiverParameter != null) {
                DescriptorRenderer descriptorRenderer2 = renderer;
                int compareTo2 = descriptorRenderer2.renderType(dispatchReceiverParameter.getType()).compareTo(descriptorRenderer2.renderType(dispatchReceiverParameter2.getType()));
                if (compareTo2 != 0) {
                    return compareTo2;
                }
            }
            List<ValueParameter> valueParameters = callableDescriptor.getValueParameters();
            List<ValueParameter> valueParameters2 = callableDescriptor2.getValueParameters();
            // Parameter types are compared pairwise over the shorter list. The count decides only
            // when that shared prefix matches, so (Int) against (Int, String) gives 1 - 2 = -1.
            for (int paramIndex = 0; paramIndex < Math.min(valueParameters.size(), valueParameters2.size()); paramIndex++) {
                DescriptorRenderer descriptorRenderer3 = renderer;
                int compareTo3 = descriptorRenderer3.renderType(valueParameters.get(paramIndex).getType()).compareTo(descriptorRenderer3.renderType(valueParameters2.get(paramIndex).getType()));
                if (compareTo3 != 0) {
                    return compareTo3;
                }
            }
            int size = valueParameters.size() - valueParameters2.size();
            if (size != 0) {
                return size;
            }
            List<TypeParameterDescriptor> typeParameters = callableDescriptor.getTypeParameters();
            List<TypeParameterDescriptor> typeParameters2 = callableDescriptor2.getTypeParameters();
            // At each shared position, the parameter with fewer upper bounds sorts first. When the
            // counts are equal, the bounds are compared in order as rendered text, so the inner
            // loop may use either list's size.
            for (int typeParamIndex = 0; typeParamIndex < Math.min(typeParameters.size(), typeParameters2.size()); typeParamIndex++) {
                List<KotlinType> upperBounds = typeParameters.get(typeParamIndex).getUpperBounds();
                List<KotlinType> upperBounds2 = typeParameters2.get(typeParamIndex).getUpperBounds();
                int size2 = upperBounds.size() - upperBounds2.size();
                if (size2 != 0) {
                    return size2;
                }
                for (int boundIndex = 0; boundIndex < upperBounds.size(); boundIndex++) {
                    DescriptorRenderer descriptorRenderer4 = renderer;
                    int compareTo4 = descriptorRenderer4.renderType(upperBounds.get(boundIndex)).compareTo(descriptorRenderer4.renderType(upperBounds2.get(boundIndex)));
                    if (compareTo4 != 0) {
                        return compareTo4;
                    }
                }
            }
            // As with value parameters, the count decides only after every shared position has
            // tied.
            int size3 = typeParameters.size() - typeParameters2.size();
            if (size3 != 0) {
                return size3;
            }
            if ((body instanceof CallableMemberDescriptor) && (body2 instanceof CallableMemberDescriptor)) {
                CallableMemberDescriptor.Kind kind = ((CallableMemberDescriptor) body).getKind();
                CallableMemberDescriptor.Kind kind2 = ((CallableMemberDescriptor) body2).getKind();
                // The difference of enum ordinals puts the kind declared earlier first.
                int ordinal = kind.ordinal() - kind2.ordinal();
                if (ordinal != 0) {
                    return ordinal;
                }
            }
        } else if ((body instanceof ClassOwner) && (body2 instanceof ClassOwner)) {
            ClassOwner classOwner = (ClassOwner) body;
            ClassOwner classOwner2 = (ClassOwner) body2;
            // Differing kinds decide by ordinal. When the kinds are equal, a non-inner class sorts
            // before an inner one.
            if (classOwner.getKind().ordinal() != classOwner2.getKind().ordinal()) {
                return classOwner.getKind().ordinal() - classOwner2.getKind().ordinal();
            } else if (classOwner.isInner() != classOwner2.isInner()) {
                return classOwner.isInner() ? 1 : -1;
            }
        } else {
            // Unsupported pairings are reported as an error rather than given an arbitrary order.
            throw new AssertionError(String.format("Unsupported pair of descriptors:\n'%s' Class: %s\n%s' Class: %s", body, body.getClass(), body2, body2.getClass()));
        }
        // Every supported pair that tied above reaches this step. Bodies that are not a
        // DeclarationDescriptor compare by their String.valueOf text.
        DescriptorRenderer descriptorRenderer5 = renderer;
        int compareTo5 = render(descriptorRenderer5, body).compareTo(render(descriptorRenderer5, body2));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        // Final tie-break. If the names are equal as well, the result is 0.
        return DescriptorUtils.getNamed(body).getName().compareTo(DescriptorUtils.getNamed(body2).getName());
    }

    /** The full text of a declaration: the renderer's text for a compiler descriptor, else the declaration's own text. */
    private static String render(DescriptorRenderer descriptorRenderer, Body body) {
        return body instanceof DeclarationDescriptor ? descriptorRenderer.render((DeclarationDescriptor) body) : String.valueOf(body);
    }

    /**
     * Uses only the kind rank and the name, so bodies of the same kind with the same name compare
     * as equal here.
     */
    public static class PriorityComparator implements Comparator<Body> {
        public static final PriorityComparator INSTANCE = new PriorityComparator();

        private PriorityComparator() {}

        @Override
        public int compare(Body body, Body body2) {
            Integer compareByKindAndName = compareByKindAndName(body, body2);
            if (compareByKindAndName != null) {
                return compareByKindAndName.intValue();
            }
            return 0;
        }

        /**
         * Returns the nullable result, so DescriptorComparator can tell "still tied" (null) apart
         * from an order that is already decided.
         */
        public static Integer comparePriority(Body body, Body body2) {
            return compareByKindAndName(body, body2);
        }

        @Nullable
        private static Integer compareByKindAndName(Body body, Body body2) {
            // The subtraction is reversed so higher ranks sort first. A special root (8) against
            // an AdDataModel (1) gives 1 - 8 = -7, so the root comes earlier.
            int kindRank = kindRank(body2) - kindRank(body);
            if (kindRank != 0) {
                return Integer.valueOf(kindRank);
            }
            // Two special roots compare as equal without looking at their names. The non-null 0
            // also stops every further check in DescriptorComparator.
            if (DescriptorUtils.isSpecialRoot(body) && DescriptorUtils.isSpecialRoot(body2)) {
                return 0;
            }
            int compareTo = body.getName().compareTo(body2.getName());
            if (compareTo != 0) {
                return Integer.valueOf(compareTo);
            }
            // null means both kind and name tie and the caller must apply finer checks.
            return null;
        }

        /**
         * The checks run in this order, so a body that matches several types gets the first rank
         * that applies. A container-less NestedNode (6) outranks a contained one (5), and likewise
         * for FunctionDescriptor (4 against 3).
         */
        private static int kindRank(Body body) {
            if (DescriptorUtils.isSpecialRoot(body)) {
                return 8;
            }
            if (body instanceof NamedNode) {
                return 7;
            }
            if (body instanceof NestedNode) {
                if (((NestedNode) body).getContainingDeclaration() == null) {
                    return 6;
                }
                return 5;
            } else if (body instanceof FunctionDescriptor) {
                return (((FunctionDescriptor) body).getContainingDeclaration() == null) ? 4 : 3;
            } else if (body instanceof ClassOwner) {
                return 2;
            } else {
                return body instanceof AdDataModel ? 1 : 0;
            }
        }
    }
}
