// Stand-in for Fabric API: an event holding its listeners in registration order, with an invoker that calls them.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** @param invokerFactory builds the invoker over the live (read-only) listener list */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }

    /** The callback that fires the event: calling it calls every registered listener. */
    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }
}
