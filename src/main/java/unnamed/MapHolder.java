/*
 * Four raw maps exposed through accessors; the key and value types are unchecked.
 */
package unnamed;

import java.util.Map;

/**
 * Something that holds four maps, read through {@link MapAccessorsKt}.
 */
public interface MapHolder {

    Map firstMap();

    Map secondMap();

    Map thirdMap();

    Map fourthMap();
}
