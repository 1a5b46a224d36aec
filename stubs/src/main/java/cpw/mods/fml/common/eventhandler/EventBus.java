/* Stand-in for FML's event bus, part of the stand-in game in stubs/. */
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {

    private record Handler(Object target, Method method, EventPriority priority) {}

    private final List<Handler> handlers = new ArrayList<>();

    /** Takes the public methods marked with SubscribeEvent that have one parameter, the event. */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null && m.getParameterCount() == 1) handlers.add(new Handler(target, m, s.priority()));
        }
        // The sort is stable, so handlers of one priority keep the order they came in.
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Calls every handler whose parameter type accepts the event, highest priority first. */
    public void post(Object event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.target(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("an event handler failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
