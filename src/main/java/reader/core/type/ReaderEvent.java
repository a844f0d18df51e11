package reader.core.type;

/**
 * Progress events a reader reports while a command runs.
 */
public enum ReaderEvent {
    WaitingforCardSwipe,
    SwipeDetected,
    WaitingForCard,
    CardInserted,
    CardTapped
}
