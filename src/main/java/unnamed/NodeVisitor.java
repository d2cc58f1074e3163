/*
 * A visitor with one method per kind of declaration. Each call gets the declaration and a data
 * value D chosen by the caller and returns an R, so one visitor can compute different results
 * without keeping state in fields.
 */
package unnamed;

/**
 * A visitor over the declarations of the program model: one method per kind of declaration.
 *
 * @param <R> the return type
 * @param <D> the extra data
 */
public interface NodeVisitor<R, D> {

    R visitSource(FunctionDescriptor element, D data);

    R visitXml(TypeParameterDescriptor field, D data);

    R visitJoin(JoinNode bridge, D data);

    R visitHandle(ClassOwner cannonBall, D data);

    R visitWindow(AdDataModel dialog, D data);

    R visitQuery(QueryNode magazine, D data);

    R visitZoom(ValueParameter patrol, D data);

    R visitPath(PathNode transitMast, D data);

    R visitOption(OptionNode triumphGate, D data);

    R visitFilter(AdCallback map, D data);

    R visitNamed(NamedNode tavern, D data);

    R visitNested(NestedNode nestedBase, D data);

    R visitDefault(DefaultNode defaultBase, D data);
}
