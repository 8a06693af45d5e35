package com.oplus.questionnaire.data.remote

/**
 * Outcome of a questionnaire call, where Failure uses Nothing so it fits any T.
 */
sealed class QuestionnaireResult<out T> {
    data class Success<out T>(val value: T) : QuestionnaireResult<T>()
    data class Failure(val throwable: Throwable?) : QuestionnaireResult<Nothing>()
}
