/*
 * Carries the typed pay password in one public string field.
 */
package app.event;

/**
 * EventBus event: the pay password the user typed for a balance payment.
 */
public class PasswordEvent {
    public String password;
}
