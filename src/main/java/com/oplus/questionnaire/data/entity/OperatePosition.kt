/*
 * Plain data class without Room or Gson annotations, and equality compares all four fields.
 */
package com.oplus.questionnaire.data.entity

data class OperatePosition(
    val appId: String,
    val num: String,
    val sort: Int,
    val strategyNum: Int
)
