package app.logkit.service;

/**
 * Marks a parameter object that the app sends to the log service as JSON (LogActionParam,
 * FileInfoExtendContent).
 */
public interface LogServiceParam {
}
