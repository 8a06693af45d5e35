/*
 * Room DAO over two tables: task_info rows (TaskInfo) and dev_task_info rows (DevTaskInfo).
 * Single-row lookups return null when nothing matches, and list queries return an empty list.
 * insertTaskOrGetId combines the ignore-on-conflict insert with the replace-on-conflict update, so
 * that a task is stored whether or not it already exists.
 */
package app.taskstore;

import androidx.lifecycle.LiveData;

import com.oplus.logkit.dependence.upload.db.TaskInfo;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import kotlin.jvm.internal.Intrinsics;

@Dao
public interface LogTaskDao {
	/**
	 * Strategy 5 is IGNORE: a conflicting row is not written and the call returns -1, which
	 * DefaultImpl checks for.
	 */
	@Insert(onConflict = 5)
	long insertTask(@NonNull TaskInfo taskInfo);

	@Delete
	void deleteTask(@NonNull TaskInfo taskInfo);

	@Query("SELECT * FROM task_info WHERE current_status = :currentStatus")
	@NonNull
	List<TaskInfo> getTasksByStatus(int currentStatus);

	/**
	 * Rows matching either status are returned; passing the same value twice gives the same result
	 * as getTasksByStatus.
	 */
	@Query("SELECT * FROM task_info WHERE current_status = :currentStatusOne or current_status = :currentStatusTwo")
	@NonNull
	List<TaskInfo> getTasksByStatuses(int currentStatusOne, int currentStatusTwo);

	@Query("SELECT * FROM task_info WHERE feedback_type = :typeOne")
	@NonNull
	List<TaskInfo> getTasksByFeedbackType(int typeOne);

	@Query("SELECT * FROM task_info WHERE feedback_type = :typeOne or feedback_type = :typeTwo")
	@NonNull
	List<TaskInfo> getTasksByFeedbackTypes(int typeOne, int typeTwo);

	@Query("SELECT * FROM task_info WHERE task_id = :taskId")
	@Nullable
	TaskInfo findTaskById(long taskId);

	@Query("SELECT * FROM task_info WHERE task_uuid = :taskUUID")
	@Nullable
	TaskInfo findTaskByUuid(@NonNull String taskUUID);

	@Query("delete FROM task_info WHERE task_uuid = :taskUUID")
	void deleteTaskByUuid(@NonNull String taskUUID);

	@Query("SELECT * FROM task_info")
	@NonNull
	List<TaskInfo> getAllTasks();

	/**
	 * Room re-emits this LiveData whenever task_info changes.
	 */
	@Query("SELECT * FROM task_info")
	@NonNull
	LiveData<List<TaskInfo>> observeTaskInfos();

	/**
	 * Strategy 1 is REPLACE.
	 */
	@Update(onConflict = 1)
	void updateTask(@NonNull TaskInfo taskInfo);

	/**
	 * This uses the default ABORT strategy, so a duplicate task_id throws instead of returning -1.
	 */
	@Insert
	long insertDevTask(@NonNull DevTaskInfo devTaskInfo);

	/**
	 * If several rows share the path, only one of them is returned.
	 */
	@Query("SELECT * FROM dev_task_info WHERE log_file_path = :filePath")
	@Nullable
	DevTaskInfo findDevTaskByFilePath(@NonNull String filePath);

	@Query("SELECT * FROM dev_task_info WHERE task_id = :taskId")
	@Nullable
	DevTaskInfo findDevTaskById(int taskId);

	/**
	 * Among empty rows, the highest task_id wins.
	 */
	@Query("SELECT * FROM dev_task_info WHERE log_file_size = 0 ORDER BY task_id DESC LIMIT 1")
	@Nullable
	DevTaskInfo findEmptyDevTask();

	@Delete
	void deleteDevTask(@NonNull DevTaskInfo devTaskInfo);

	@Update
	void updateDevTask(@NonNull DevTaskInfo devTaskInfo);

	/**
	 * Every row with that name is deleted, whether there are zero or many.
	 */
	@Query("delete FROM dev_task_info WHERE log_name = :logName")
	void deleteDevTaskByLogName(@NonNull String logName);

	@Transaction
	long insertTaskOrGetId(@NonNull TaskInfo taskInfo);

	@Query("SELECT * FROM dev_task_info")
	@NonNull
	List<DevTaskInfo> getAllDevTasks();

	/**
	 * Holds the body of the transactional method, with the DAO passed in explicitly.
	 */
	final class DefaultImpl {
		// Inserts the task; if it already exists, updates it and returns its stored id instead.
		@Transaction
		public static long insertTaskOrGetId(@NonNull LogTaskDao logTaskDao, @NonNull TaskInfo taskInfo) {
			Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
			long insertTask = logTaskDao.insertTask(taskInfo);
			// For example, a conflicting insert returns -1. The task is then replaced through
			// updateTask, and the id comes from the passed object rather than the database, with 0
			// if it has none.
			if (insertTask < 0) {
				logTaskDao.updateTask(taskInfo);
				Long mTaskId = taskInfo.getMTaskId();
				return mTaskId != null ? mTaskId.longValue() : 0;
			}
			return insertTask;
		}
	}
}
