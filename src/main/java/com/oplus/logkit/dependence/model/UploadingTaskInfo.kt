/*
 * Wraps a nullable uploading UUID string so it can serve as a TaskItem.
 */
package com.oplus.logkit.dependence.model

import task.TaskItem

data class UploadingTaskInfo(var uploadingUUID: String?) : TaskItem
