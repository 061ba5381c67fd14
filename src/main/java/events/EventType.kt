/*
 * Holds one constant; toEvent wraps a constant in a new Event that carries it.
 */
package events

/** Changes that screens tell each other about on the EventBus. */
enum class EventType {
    /** The user's training plan changed. */
    TRAINING_PLAN;

    fun toEvent() = Event(this)

    class Event(val type: EventType)
}
