/*
 * Drains a Kotlin Sequence into a new ArrayList in iteration order, then returns whatever
 * CoreUtils.normalizeList makes of that list.
 */
package collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

import app.editor.CoreUtils;

public final class CollectionsKt extends CollectionsBase {
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        List<T> arrayList = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T t = iterator.next();
            arrayList.add(t);
        }
        // The caller gets normalizeList's return value, which need not be this ArrayList.
        return CoreUtils.normalizeList(arrayList);
    }
}
