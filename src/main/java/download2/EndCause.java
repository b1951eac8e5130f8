/*
 * Six ways a download task can end: completion, error, cancellation, two busy states,
 * pre-allocation failure.
 */
package download2;

public enum EndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED,
}
