package app.event;

/**
 * EventBus event: a photovoltaic contract has been signed.
 */
public class ContractSignedEvent {
}
