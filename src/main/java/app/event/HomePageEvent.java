package app.event;

/**
 * EventBus event: the order screens returned to the home page (posted sticky).
 */
public class HomePageEvent {
}
