package app.event;

/**
 * EventBus event: the deposit guarantee contract has been signed.
 */
public class DepositSignedEvent {
}
