package form

/**
 * Marker for a feedback form the app keeps and sends (TaskForm).
 */
interface FormModel
