/*
 * An immutable pair of a view and its container, both fixed at construction and returned as they
 * are by the getters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view a native ad shows (such as its video) and the container that holds it.
 */
public final class AdTag {
    private final View view;
    private final ViewGroup container;

    public AdTag(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    public View getView() {
        return view;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
