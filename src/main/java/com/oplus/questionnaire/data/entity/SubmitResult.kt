/*
 * Wraps one immutable success flag and carries no error details.
 */
package com.oplus.questionnaire.data.entity

data class SubmitResult(
    val success: Boolean
)
