/*
 * Holds parsed fallback eCPM lists and gives their elements a natural order, so they can be sorted
 * by source and position or by position type.
 */
package unnamed;

import java.util.List;

/**
 * The ad config's fallback eCPM values: per ad source and position, and per position type.
 */
public class FlConfigBean {

    public List<PositionEcpm> positionEcpmList;

    public List<TypeEcpm> typeEcpmList;

    /**
     * The eCPM of one position of one ad source; ordered by source, then position.
     */
    public static class PositionEcpm implements Comparable<PositionEcpm> {

        public String sourceType;

        public String positionId;

        public String ecpm;

        @Override
        public int compareTo(PositionEcpm other) {
            // String.valueOf turns a null field into the text "null" rather than throwing. Source
            // "a" with position "2" sorts after source "a" with position "10", because the
            // comparison is textual.
            int bySource = String.valueOf(sourceType).compareTo(String.valueOf(other.sourceType));
            return bySource != 0 ? bySource : String.valueOf(positionId).compareTo(String.valueOf(other.positionId));
        }
    }

    /**
     * The eCPM of one position type; ordered by position type.
     */
    public static class TypeEcpm implements Comparable<TypeEcpm> {

        public int positionType;

        public String ecpm;

        @Override
        public int compareTo(TypeEcpm other) {
            // Position types are compared as numbers, so 2 comes before 10.
            return Integer.compare(positionType, other.positionType);
        }
    }
}
