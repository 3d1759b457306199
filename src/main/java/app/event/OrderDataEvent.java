package app.event;

/**
 * EventBus event: order detail screens rebind the order they already hold.
 */
public class OrderDataEvent {
}
