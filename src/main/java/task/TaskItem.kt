package task

/**
 * Marker for a task as the log-core service reports it while it is packed or uploaded
 * (UploadingTaskInfo).
 */
interface TaskItem
