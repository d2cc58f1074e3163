package unnamed;

/**
 * A type as it is written in a Java class of the program model (a primitive, a class type, a wrapper of another type).
 */
public interface MemberHolder {
}
