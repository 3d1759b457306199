package app.event;

/**
 * EventBus event: an order has been placed; the screens of the ordering flow close.
 */
public class CloseEvent {
}
