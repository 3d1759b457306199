package app.event;

/**
 * EventBus event: a user has logged in (posted normally and sticky by LoginActivity).
 */
public class LoginEvent {
}
