package app.event;

/**
 * EventBus event: the cart content changed.
 */
public class CartChangedEvent {
}
