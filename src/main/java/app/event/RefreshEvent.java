package app.event;

/**
 * EventBus event: an order changed (after-sale applied, evaluated...); order screens reload it.
 */
public class RefreshEvent {
}
