/*
 * Immutable record of one received message: delivery ids, type, source platform, display text,
 * priority, topic, event kind, link and image address, all set once by the constructor.
 */
package app.messaging;

public final class InboundMessage {
    public final String body;
    public final String collapseKey;
    public final String imageUrl;
    public final String link;
    public final String messageId;
    public final MessageType messageType;
    public final PlatformType platform;
    public final int priority;
    public final long timestamp;
    public final String title;
    public final String topic;
    public final MessageEvent eventType;

    /**
     * Parameter order differs from field order, and title and body, like link and imageUrl, are
     * adjacent Strings, so swapped arguments compile without error.
     */
    public InboundMessage(long timestamp, String messageId, String collapseKey, MessageType messageType, PlatformType platform, String title, String body, int priority, String topic, MessageEvent eventType, String link, String imageUrl) {
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.collapseKey = collapseKey;
        this.messageType = messageType;
        this.platform = platform;
        this.title = title;
        this.body = body;
        this.priority = priority;
        this.topic = topic;
        this.eventType = eventType;
        this.link = link;
        this.imageUrl = imageUrl;
    }
}
