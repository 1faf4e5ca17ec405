/*
 * Searches the view tree under a root for the first view with a given id, depth first in child
 * order, and returns null when nothing matches.
 */
package bindings;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks a view up among the descendants of a view.
 */
public final class ViewFinder {

    /**
     * The first descendant of root with that id, depth first, or null.
     */
    public static View findChildViewById(View root, int id) {
        // A null root or a plain view has no children, so the search stops here; the root's own id
        // is never compared.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            // The subtree of an earlier child is searched before any later sibling, so a deep
            // match under child 0 wins over a direct match at child 1.
            View found = findChildViewById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
