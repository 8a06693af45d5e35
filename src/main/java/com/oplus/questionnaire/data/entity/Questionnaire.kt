/*
 * Room row of the questionnaires table that stores the module, version, sort, type and raw content
 * for one serviceId.
 */
package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * serviceId is the primary key, and timestamp is the only nullable column.
 */
@Entity(tableName = "questionnaires")
data class Questionnaire(
    @PrimaryKey
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,

    @ColumnInfo(name = "moduleId")
    var moduleId: String,

    @ColumnInfo(name = "timestamp")
    var timestamp: String?,

    //问卷版本号
    @ColumnInfo(name = "version")
    var version: Int,

    @ColumnInfo(name = "sort")
    var sort: Int,

    @ColumnInfo(name = "content")
    var content: String,

    @ColumnInfo(name = "type")
    var type: Int,
)
