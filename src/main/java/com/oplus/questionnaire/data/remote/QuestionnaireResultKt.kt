/*
 * Inline helpers that run a lambda only for the matching QuestionnaireResult variant and otherwise
 * do nothing.
 */
package com.oplus.questionnaire.data.remote

inline fun <T> QuestionnaireResult<T>.doSuccess(success: (value : T) -> Unit) {
    if (this is QuestionnaireResult.Success) {
        success(value)
    }
}

inline fun <T> QuestionnaireResult<T>.doFailure(failure: (throwable : Throwable?) -> Unit) {
    if (this is QuestionnaireResult.Failure) {
        failure(throwable)
    }
}
