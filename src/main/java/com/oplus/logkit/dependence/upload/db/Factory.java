/*
 * Zero-argument Kotlin function object that builds the app's Room database;
 * AppDatabase.instanceLazy calls its invoke once.
 */
package com.oplus.logkit.dependence.upload.db;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

import androidx.room.Room;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class Factory extends Lambda<AppDatabase> implements Function0<AppDatabase> {
    public static final Factory INSTANCE = new Factory();
    public Factory() {
        super(0);
    }

    @NotNull
    @Override
    public final AppDatabase invoke() {
        // Opens DB_NAME with the application context, registers all eleven migrations from 1 up to
        // 12, and permits queries on the main thread.
        return Room.databaseBuilder(AppUtils.getAppContext(), AppDatabase.class, AppDatabase.DB_NAME).addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10, AppDatabase.MIGRATION_10_11, AppDatabase.MIGRATION_11_12).allowMainThreadQueries().build();
    }
}
