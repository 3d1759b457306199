package app.event;

/**
 * EventBus event: an invoice was added or changed; invoice pickers reload.
 */
public class InvoiceChangedEvent {
}
