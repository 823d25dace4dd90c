// Stand-in for the host (Forge 47): an event bus. A posted event reaches each listener and each
// @SubscribeEvent method that takes its type, and no other.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /**
     * A listener of another type fails its cast on entry, a hidden frame: this class is on top, or
     * there is no frame at all once the JVM throws that cast's exception without a trace.
     */
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Object>) listener).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                if (trace.length > 0 && !trace[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        });
    }

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            // Methods with another parameter count are skipped here, while Forge's register throws
            // for them.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            listeners.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    public void post(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
