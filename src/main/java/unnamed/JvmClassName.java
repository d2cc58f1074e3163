/*
 * Represents a JVM internal class name, with slashes between package segments and dollars before
 * nested classes, and converts between it and dotted names. The three static factories build it
 * from a class identifier, a dotted name or a ready internal name. Equality, hashing and toString
 * use only the internal name string. Each null argument or null result of a @NotNull member is
 * turned into an exception by throwNotNullViolation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class JvmClassName {

  /**
   * Example: package a.b with relative name Outer.Inner gives a/b/Outer$Inner; in the root package
   * the result is just Outer$Inner.
   */
  @NotNull public static JvmClassName byClassId(@NotNull ClassIdentifier classId) {
    if (classId == null) {
      throwNotNullViolation(1);
    }
    ClassDescriptor2 packageFqName = classId.getPackageFqName();
    String fqName = classId.getRelativeClassName().asString().replace('.', '$');
    if (packageFqName.isRoot()) {
      return new JvmClassName(fqName);
    }
    return new JvmClassName(packageFqName.asString().replace('.', '/') + "/" + fqName);
  }

  
  /**
   * Every dot becomes a slash, so a.b.Outer.Inner would become a/b/Outer/Inner; the result is only
   * a correct internal name when the input has no nested classes.
   */
  @NotNull public static JvmClassName byFqNameWithoutInnerClasses(@NotNull ClassDescriptor2 fqName) {
    if (fqName == null) {
      throwNotNullViolation(2);
    }
    JvmClassName jvmClassName = new JvmClassName(fqName.asString().replace('.', '/'));
    jvmClassName.packageFqName = fqName;
    return jvmClassName;
  }

  
  @NotNull public static JvmClassName byInternalName(@NotNull String internalName) {
    if (internalName == null) {
      throwNotNullViolation(0);
    }
    return new JvmClassName(internalName);
  }

  private final String internalName;
  private ClassDescriptor2 packageFqName;

  private JvmClassName(@NotNull String internalName) {
    if (internalName == null) {
      throwNotNullViolation(5);
    }
    this.internalName = internalName;
  }

  @NotNull
  public String getInternalName() {
    String str = this.internalName;
    if (str == null) {
      throwNotNullViolation(8);
    }
    return str;
  }

  
  /**
   * Only slashes are swapped back, so a/b/Outer$Inner yields a.b.Outer$Inner with the dollar kept.
   */
  @NotNull public ClassDescriptor2 getFqNameForClassNameWithoutDollars() {
    return new ClassDescriptor2(this.internalName.replace('/', '.'));
  }

  
  /**
   * Splits at the last slash: a/b/C gives a.b, and a name with no slash belongs to the root
   * package.
   */
  @NotNull public ClassDescriptor2 getPackageFqName() {
    int index = this.internalName.lastIndexOf("/");
    if (index == -1) {
      ClassDescriptor2 rootPackage = ClassDescriptor2.ROOT;
      if (rootPackage == null) {
        throwNotNullViolation(7);
      }
      return rootPackage;
    }
    return new ClassDescriptor2(this.internalName.substring(0, index).replace('/', '.'));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    return internalName.equals(((JvmClassName) o).internalName);
  }

  @Override
  public int hashCode() {
    return internalName.hashCode();
  }

  @Override
  public String toString() {
    return internalName;
  }

  /**
   * The code chooses both message and exception type: 3, 6, 7 and 8 mean a method returned null
   * and throw IllegalStateException with two format arguments, any other code means a null
   * argument and throws IllegalArgumentException with three. For example, code 1 names parameter
   * classId of method byClassId.
   */
  private static void throwNotNullViolation(int i) {
    String template = i != 3 && i != 6 && i != 7 && i != 8
        ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
        : "@NotNull method %s.%s must not return null";
    Object[] objArr = new Object[i != 3 && i != 6 && i != 7 && i != 8 ? 3 : 2];
    switch (i) {
      case 1:
        objArr[0] = "classId";
        break;
      case 2:
      case 4:
        objArr[0] = "fqName";
        break;
      case 3:
      case 6:
      case 7:
      case 8:
        objArr[0] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
        break;
      default:
        objArr[0] = "internalName";
        break;
    }
    // For argument codes this slot holds the class, for return codes the method name.
    if (i != 3) {
      if (i != 6) {
        if (i != 7) {
          if (i != 8) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
          } else {
            objArr[1] = "getInternalName";
          }
        } else {
          objArr[1] = "getPackageFqName";
        }
      } else {
        objArr[1] = "getFqNameForClassNameWithoutDollars";
      }
    } else {
      objArr[1] = "byFqNameWithoutInnerClasses";
    }
    switch (i) {
      case 1:
        objArr[2] = "byClassId";
        break;
      case 2:
      case 4:
        objArr[2] = "byFqNameWithoutInnerClasses";
        break;
      case 3:
      case 6:
      case 7:
      case 8:
        break;
      case 5:
        objArr[2] = "<init>";
        break;
      default:
        objArr[2] = "byInternalName";
        break;
    }
    String format = String.format(template, objArr);
    if (i != 3 && i != 6 && i != 7 && i != 8) {
      throw new IllegalArgumentException(format);
    }
    throw new IllegalStateException(format);
  }
}
