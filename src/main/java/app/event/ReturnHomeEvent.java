package app.event;

/**
 * EventBus event: the order screens are asked to return to the home page.
 */
public class ReturnHomeEvent {
}
