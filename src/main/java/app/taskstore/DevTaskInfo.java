/*
 * Room entity for one row of the dev_task_info table, holding a log's id, name, time, file path
 * and size. Component accessors, copy, equals, hashCode and toString all cover the same five
 * fields, in constructor order. Every field is public and mutable through setters. The
 * constructors and setLogName reject a null name, which keeps logName non-null, and hashCode
 * depends on that. LogTaskDao inserts, queries, updates and deletes these rows.
 */
package app.taskstore;

import com.oplus.logkit.dependence.model.HistorySelectInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Room maps each public field to the column named in its ColumnInfo annotation, not to the Java
 * field name.
 */
@Entity(tableName = "dev_task_info")
public final class DevTaskInfo extends HistorySelectInfo {
	@PrimaryKey
	@ColumnInfo(name = "task_id")
	@Nullable
	public Integer taskId;

	@ColumnInfo(name = "log_name")
	@NonNull
	public String logName;

	@ColumnInfo(name = "log_time")
	public long logTime;

	@ColumnInfo(name = "log_file_path")
	@Nullable
	public String logFilePath;

	/**
	 * A size of 0 marks a row as empty: LogTaskDao.findEmptyDevTask selects rows with
	 * log_file_size = 0.
	 */
	@ColumnInfo(name = "log_file_size")
	public long logFileSize;

	// Bit 1 of the mask defaults the task id, bit 8 the file path.
	public DevTaskInfo(Integer taskId, String logName, long logTime, String logFilePath, long logFileSize, int mask, DefaultConstructorMarker defaultConstructorMarker) {
		// Only bits 1 and 8 are read here, because only the id and path parameters have defaults.
		// For example, mask 9 passes null for both, while mask 2 changes nothing.
		this((mask & 1) != 0 ? null : taskId, logName, logTime, (mask & 8) != 0 ? null : logFilePath, logFileSize);
	}

	/**
	 * component1 to component5 return the fields in constructor order, which is the order Kotlin
	 * destructuring declarations use.
	 */
	@Nullable
	public final Integer component1() {
		return this.taskId;
	}

	@NonNull
	public final String component2() {
		return this.logName;
	}

	public final long component3() {
		return this.logTime;
	}

	@Nullable
	public final String component4() {
		return this.logFilePath;
	}

	public final long component5() {
		return this.logFileSize;
	}

	@NonNull
	public final DevTaskInfo copy(@Nullable Integer taskId, @NonNull String mLogName, long logTime, @Nullable String logFilePath, long logFileSize) {
		// The name is checked before anything is built, so a null name throws and no instance is
		// created.
		Intrinsics.checkNotNullParameter(mLogName, "mLogName");
		return new DevTaskInfo(taskId, mLogName, logTime, logFilePath, logFileSize);
	}

	// Each set bit of the mask keeps the current value of that field.
	public static DevTaskInfo copy$default(DevTaskInfo devTaskInfo, Integer taskId, String logName, long logTime, String logFilePath, long logFileSize, int mask, Object ignored) {
		// For example, mask 0x1E keeps the name, time, path and size, so copy$default(info, 5,
		// ..., 0x1E, null) returns a clone of info whose id is 5.
		return devTaskInfo.copy((mask & 1) != 0 ? devTaskInfo.taskId : taskId, (mask & 2) != 0 ? devTaskInfo.logName : logName, (mask & 4) != 0 ? devTaskInfo.logTime : logTime,
				(mask & 8) != 0 ? devTaskInfo.logFilePath : logFilePath, (mask & 0x10) != 0 ? devTaskInfo.logFileSize : logFileSize);
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DevTaskInfo)) {
			return false;
		}
		DevTaskInfo devTaskInfo = (DevTaskInfo) obj;
		// Intrinsics.areEqual makes the comparison null-safe for the nullable id and path. State
		// inherited from HistorySelectInfo is not compared.
		return Intrinsics.areEqual(this.taskId, devTaskInfo.taskId) && Intrinsics.areEqual(this.logName, devTaskInfo.logName) && this.logTime == devTaskInfo.logTime && Intrinsics.areEqual(this.logFilePath, devTaskInfo.logFilePath) && this.logFileSize == devTaskInfo.logFileSize;
	}

	@Nullable
	public final String getFilePath() {
		return this.logFilePath;
	}

	@Override
	public int hashCode() {
		Integer id = this.taskId;
		int hashCode = id == null ? 0 : id.hashCode();
		// This folds in the same five fields as equals, using multiplier 31, with a null id or
		// path contributing 0. Changing a field through a setter changes the hash, so instances
		// stored in hash-based collections should not be mutated.
		int hashCode2 = ((((hashCode * 31) + this.logName.hashCode()) * 31) + Long.hashCode(this.logTime)) * 31;
		String path = this.logFilePath;
		return ((hashCode2 + (path != null ? path.hashCode() : 0)) * 31) + Long.hashCode(this.logFileSize);
	}

	public final long getFileSize() {
		return this.logFileSize;
	}

	@NonNull
	public final String getName() {
		return this.logName;
	}

	public final long getTime() {
		return this.logTime;
	}

	@Nullable
	public final Integer getId() {
		return this.taskId;
	}

	@Nullable
	public final Integer getTaskId() {
		return this.taskId;
	}

	@NonNull
	public final String getLogName() {
		return this.logName;
	}

	public final long getLogTime() {
		return this.logTime;
	}

	@Nullable
	public final String getLogFilePath() {
		return this.logFilePath;
	}

	public final long getLogFileSize() {
		return this.logFileSize;
	}

	public final void setLogFilePath(@Nullable String logFilePath) {
		this.logFilePath = logFilePath;
	}

	public final void setLogFileSize(long logFileSize) {
		this.logFileSize = logFileSize;
	}

	public final void setLogName(@NonNull String logName) {
		// A null name is rejected here, which keeps the logName.hashCode() call in hashCode from
		// failing.
		Intrinsics.checkNotNullParameter(logName, "<set-?>");
		this.logName = logName;
	}

	public final void setLogTime(long logTime) {
		this.logTime = logTime;
	}

	public final void setTaskId(@Nullable Integer taskId) {
		this.taskId = taskId;
	}

	@Override
	@NonNull
	public String toString() {
		Integer id = this.taskId;
		String name = this.logName;
		long time = this.logTime;
		String path = this.logFilePath;
		return "DevTaskInfo(mTaskId=" + id + ", mLogName=" + name + ", mLogTime=" + time + ", mLogFilePath=" + path + ", mLogFileSize=" + this.logFileSize + ")";
	}

	/**
	 * The name is validated first, then all five fields are assigned directly.
	 */
	public DevTaskInfo(@Nullable Integer taskId, @NonNull String mLogName, long logTime, @Nullable String logFilePath, long logFileSize) {
		Intrinsics.checkNotNullParameter(mLogName, "mLogName");
		this.taskId = taskId;
		this.logName = mLogName;
		this.logTime = logTime;
		this.logFilePath = logFilePath;
		this.logFileSize = logFileSize;
	}
}
