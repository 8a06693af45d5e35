package com.oplus.questionnaire.data.entity.useroperation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "userOperation")
data class UserOperation(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int?,

    @ColumnInfo(name = "serviceId")
    var serviceId: Int,

    @ColumnInfo(name = "contentType")
    var contentType: Int,

    @ColumnInfo(name = "operationType")
    var operationType: Int,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long,

    @ColumnInfo(name = "timestampReadable")
    var timestampReadable: String,
) {
    companion object {
        /**
         * Values stored in operationType; the DAO can narrow queries to one of them.
         */
        const val OPERATION_TYPE_IGNORE = 0
        const val OPERATION_TYPE_DO_ACTION = 1
    }
}
