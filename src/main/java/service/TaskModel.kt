package service

/**
 * Marker for the stored task rows (TaskInfo): a task the app keeps in its own database.
 */
interface TaskModel
