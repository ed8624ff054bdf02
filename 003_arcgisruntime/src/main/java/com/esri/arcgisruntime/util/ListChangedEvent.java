package com.esri.arcgisruntime.util;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;

/**
 * A {@link ListenableList} passes its events as instances of ListChangedEvents  to its
 * {@link ListChangedListener}.
 *
 */
public final class ListChangedEvent<T> extends EventObject {

    private static final long serialVersionUID = 1;

    // The Action class indicates whether the event occurred due to items being
    // added or removed.
    public enum Action {
        ADDED, REMOVED;
    }

    private final ListenableList<T> mSource;
    private final int mIndex;
    private final List<T> mItems;
    private final Action mAction;

    public ListChangedEvent(ListenableList<T> source, int index, List<T> items, Action action) {
        // EventObject rejects a null source with IllegalArgumentException, so every event must
        // have a list.
        super(source);
        this.mSource = source;
        this.mIndex = index;
        this.mItems = items;
        this.mAction = action;
    }

    /**
     * Returning the stored typed field lets callers get a ListenableList without casting the
     * Object from EventObject.
     */
    @Override
    public ListenableList<T> getSource() {

        return mSource;
    }

    /**
     * Returns the index in the {@code source} at which the change occurred.
     *
     * @return the index in the {@code source} at which the change occurred
     */

    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns the items that are effected by this event. For example, when there are events associated with
     * adding and removing operations, the items that have been added or removed can be obtained from this method.
     *
     * @return the items that are effected by this event.
     */

    public List<T> getItems() {
        // Wraps rather than copies, so listeners cannot change the items, but later changes to the
        // list given to the constructor show through.
        return Collections.unmodifiableList(mItems);
    }

    /**
     * Returns whether the items were added to or removed from the list.
     *
     * @return whether the items were added to or removed from the list.
     */

    public Action getAction() {
        return mAction;
    }
}
