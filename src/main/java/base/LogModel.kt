package base

/**
 * Marker for the log beans carried in a task's JSON (FileInfo, LogInfoExtraParams).
 */
interface LogModel
