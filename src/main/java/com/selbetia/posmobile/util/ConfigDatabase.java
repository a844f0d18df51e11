/*
 * Holds the single Room database for configuration data, kept in the file config.db, and hands out
 * its DAOs; every getter just forwards to the MobileDatabase it owns. Three migrations are
 * registered, so an existing file at schema version 1, 2 or 3 is upgraded step by step (1→2, then
 * 2→3, then 3→4) up to the database's declared version.
 */
package com.selbetia.posmobile.util;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.daos.MobileAgencyRegisterTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileBatchDao;
import com.selbetia.posmobile.data.daos.MobileCategoryDao;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.daos.MobileRegisterHardwareTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileTagDao;
import com.selbetia.posmobile.data.daos.MobileUserDao;
import com.selbetia.posmobile.data.db.MobileDatabase;

public final class ConfigDatabase {

    /**
     * Created during class initialisation, so the constructor and its call to
     * PosMobileApp.getInstance() run the first time any ConfigDatabase member is touched; that
     * must happen after the application object exists.
     */
    private static final ConfigDatabase instance = new ConfigDatabase();

    public static ConfigDatabase getInstance() {
        return instance;
    }

    private MobileDatabase database;

    private ConfigDatabase() {
        // build() only sets the database up; Room opens config.db and runs any needed migrations
        // on first real access.
        database = Room.databaseBuilder(PosMobileApp.getInstance(),
                MobileDatabase.class,
                "config.db").addMigrations(new AddTosVersionMigration(), new CreateTablesMigration(), new AddBluetoothNameMigration()).build();

        // getDatabasePath only resolves where config.db lives and does not open or create it, so
        // the path can be logged before first use.
        AppLogger.logDebug("DB", "MobileDatabaseHelper() databasePath = [%s]", PosMobileApp.getInstance().getDatabasePath("config.db").getAbsolutePath());
    }

    public MobileAgencyRegisterTemplatesDao getAgencyRegisterTemplatesDao() {
        return database.getAgencyRegisterTemplatesDao();
    }

    public MobileBatchDao getBatchDao() {
        return database.getBatchDao();
    }

    public MobileCategoryDao getCategoryDao() {
        return database.getCategoryDao();
    }

    public MobileProductDao getProductDao() {
        return database.getProductDao();
    }

    public MobileRegisterHardwareTemplatesDao getRegisterHardwareTemplatesDao() {
        return database.getRegisterHardwareTemplatesDao();
    }

    public MobileTagDao getTagDao() {
        return database.getTagDao();
    }

    public MobileUserDao getUserDao() {
        return database.getUserDao();
    }

    public static class AddTosVersionMigration extends Migration {

        public AddTosVersionMigration() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a non-null default when adding a NOT NULL column, so existing user rows
            // receive 0.
            database.execSQL("ALTER TABLE users ADD COLUMN accepted_tos_version INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static class CreateTablesMigration extends Migration {

        public CreateTablesMigration() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // If any execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the work back, so the upgrade never leaves some tables created and others missing.
            database.beginTransaction();
            try {
                // ** Create table: `agency_register_templates` **
                database.execSQL(
                        "CREATE TABLE  agency_register_templates (id INTEGER NOT NULL, agency_id INTEGER NOT NULL, register_template_id INTEGER NOT NULL, device_type_id INTEGER NOT NULL, product_package_name TEXT NOT NULL, product_package_description TEXT, sub_id INTEGER NOT NULL, sub_hardware_name TEXT NOT NULL, sub_hardware_description TEXT, sub_bluetooth_name TEXT, sub_register_image_id INTEGER NOT NULL,PRIMARY KEY(id))"
                );
                // ** Indices for `agency_register_templates` **
                database.execSQL(
                        "CREATE UNIQUE INDEX index_agency_register_templates_product_package_name ON agency_register_templates(sub_id)"
                );
                // ** Create table: `register_hardware_templates` **
                database.execSQL(
                        "CREATE TABLE register_hardware_templates (id INTEGER NOT NULL, register_template_id INTEGER NOT NULL, hardware_type_id INTEGER NOT NULL, connection_type_id INTEGER NOT NULL, address TEXT, supported_hardware_id INTEGER NOT NULL, PRIMARY KEY(id))"
                );
                // ** Indices for `register_hardware_templates` **
                database.execSQL(
                        "CREATE INDEX index_register_hardware_templates_id_register_template_id ON register_hardware_templates(id , register_template_id)"
                );
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class AddBluetoothNameMigration extends Migration {

        public AddBluetoothNameMigration() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is nullable, so rows already present simply read as NULL.
            database.execSQL(
                "ALTER TABLE agency_register_templates ADD COLUMN bluetooth_name TEXT"
                );
        }

    }

}
