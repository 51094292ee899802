// Stand-in for protobuf's map field: an ordered map.
package protobuf;

import java.util.LinkedHashMap;

public final class MapField<K, V> extends LinkedHashMap<K, V> {
}
