/*
 * Read-only list view that maps each Integer in the source to an AdFormatType on every get,
 * reading unknown numbers as AD_FORMAT_TYPE_UNSPECIFIED; size follows the source.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public final class MappedList<F, T> extends AbstractList<T> {
    public final List<F> source;

    public MappedList(List<F> list, ListConverter<F, T> converter) {
        this.source = list;
    }

    @Override
    public final T get(int i) {
        AdFormatType type = AdFormatType.forNumber((Integer) this.source.get(i));
        if (type == null) {
            return (T) AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED;
        }
        return (T) type;
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
