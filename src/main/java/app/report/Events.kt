/*
 * Immutable records built from nullable parts; ExceptionRecord is itself an EventException, so its
 * cause can chain further exceptions.
 */
package app.report

// Parts of a crash-report event, as the event builders fill them.
class EventApp

class EventDevice

class EventLog

open class EventException

class EventRecord(
    @JvmField val timestamp: Long?, @JvmField val type: String?, @JvmField val app: EventApp?,
    @JvmField val device: EventDevice?, @JvmField val log: EventLog?
)

class ExceptionRecord(
    @JvmField val type: String, @JvmField val reason: String?, @JvmField val frames: FrameList,
    @JvmField val cause: EventException?, @JvmField val overflowCount: Int
) : EventException()

/**
 * A mutable list; a record keeps the list object it is given, so later additions show through it.
 */
class FrameList : ArrayList<FrameRecord>()

class FrameRecord(
    @JvmField val pc: Long, @JvmField val symbol: String, @JvmField val file: String?,
    @JvmField val offset: Long, @JvmField val importance: Int
)
