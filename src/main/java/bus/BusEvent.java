package bus;

/**
 * Marker for the events the app posts on its EventBus (BaseEvent and its subclasses).
 */
public interface BusEvent {
}
