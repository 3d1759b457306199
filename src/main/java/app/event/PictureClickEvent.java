/*
 * Carries a picture url list and a position, the same pair ImagePreviewActivity.start takes.
 */
package app.event;

import java.util.List;

/**
 * EventBus event: a picture in a preview row was tapped.
 */
public class PictureClickEvent {
    public List<String> urls;
    public int position;
}
