package app.event;

/**
 * EventBus event: the user has logged out or the login has expired.
 */
public class LoginExitEvent {
}
