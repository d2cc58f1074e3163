/*
 * Names a list of strings as its own type, adding no members.
 */
package unnamed;

import java.util.List;

public interface StringList extends List<String> {
}
