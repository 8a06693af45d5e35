package com.oplus.questionnaire.data.mapper

/**
 * Turns one form of the data into another (stored rows into what the card shows).
 */
interface Mapper<I, O> {
    fun map(input: I): O
}
