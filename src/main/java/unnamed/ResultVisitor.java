/*
 * Gives every visit method a default that ends in visitObject, which returns null, so a subclass
 * overrides only the cases it needs. Path, option and named nodes go through visitSource, and zoom
 * and nested nodes go through visitBase; every other node goes straight to visitObject. Overriding
 * an intermediate method such as visitSource or visitBase therefore changes every case routed
 * through it.
 */
package unnamed;

/**
 * Default implementation of {@link NodeVisitor}.
 * 
 * @param <R> the return type
 * @param <D> the extra data
 */
public class ResultVisitor<R, D> implements NodeVisitor<R, D> {

    @Override
    public R visitSource(FunctionDescriptor element, D data) {
        return visitObject(element, data);
    }

    @Override
    public R visitXml(TypeParameterDescriptor field, D data) {
        return visitObject(field, data);
    }

    @Override
    public R visitJoin(JoinNode bridge, D data) {
        return visitObject(bridge, data);
    }

    @Override
    public R visitHandle(ClassOwner cannonBall, D data) {
        return visitObject(cannonBall, data);
    }

    @Override
    public R visitWindow(AdDataModel dialog, D data) {
        return visitObject(dialog, data);
    }

    @Override
    public R visitQuery(QueryNode magazine, D data) {
        return visitObject(magazine, data);
    }

    @Override
    public R visitZoom(ValueParameter patrol, D data) {
        return visitBase(patrol, data);
    }

    /**
     * The shared step for zoom and nested nodes before they reach visitObject.
     */
    public R visitBase(ConstantDeclaration recruit, D data) {
        return visitObject(recruit, data);
    }

    /**
     * The final fallback for every route; because it returns null, any node no override handles
     * yields null.
     */
    public R visitObject(Body trooper, D data) {
        return null;
    }

    @Override
    public R visitPath(PathNode transitMast, D data) {
        // Treats a path node as a source node, so an override of visitSource also covers it.
        return visitSource(transitMast, data);
    }

    @Override
    public R visitOption(OptionNode triumphGate, D data) {
        return visitSource(triumphGate, data);
    }

    @Override
    public R visitFilter(AdCallback map, D data) {
        return visitObject(map, data);
    }

    @Override
    public R visitNamed(NamedNode tavern, D data) {
        return visitSource(tavern, data);
    }

    @Override
    public R visitNested(NestedNode nestedBase, D data) {
        return visitBase(nestedBase, data);
    }

    @Override
    public R visitDefault(DefaultNode defaultBase, D data) {
        return visitObject(defaultBase, data);
    }
}
