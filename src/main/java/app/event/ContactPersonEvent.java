/*
 * Carries one contact person id, written through setContactPersonId.
 */
package app.event;

/**
 * EventBus event: the contact person chosen for a site application.
 */
public class ContactPersonEvent {
    /**
     * Null until the setter is called.
     */
    private String contactPersonId;

    public void setContactPersonId(String contactPersonId) {
        this.contactPersonId = contactPersonId;
    }
}
