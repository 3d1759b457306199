package app.event;

/**
 * EventBus event: a contract is waiting to be signed (posted sticky).
 */
public class PendingContractEvent {
}
