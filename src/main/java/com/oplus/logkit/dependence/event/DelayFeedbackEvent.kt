/*
 * BaseEvent subclass that carries a single mutable TaskForm as its payload.
 */
package com.oplus.logkit.dependence.event

import com.oplus.logkit.dependence.model.TaskForm

data class DelayFeedbackEvent(var taskForm: TaskForm) : BaseEvent()
