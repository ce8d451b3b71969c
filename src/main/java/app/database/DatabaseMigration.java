/*
 * Represents one Room migration step chosen by variant: the constructor maps the variant to a
 * start and an end version, and migrate runs that step's SQL against the open file. Variants 0
 * through 8 chain the schema from 12 to 21, each step starting where the previous one ends, so an
 * old file reaches the current schema only when all of them are available. Tables and columns
 * created here must match the ones the open delegate creates and validates.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库迁移适配器，兼容多版本
 */

public final class DatabaseMigration extends Migration {
    /**
     * Fixed once in the constructor and read by migrate to select its SQL, so the version pair and
     * the SQL come from the same value.
     */
    public final int variant;


    public DatabaseMigration(int variant) {

        // For variant n from 1 to 8, the step goes from 12+n to 13+n; for example, 3 gives 15 to
        // 16. Variant 0 and any other value give 12 to 13. The chain from 12 to 21 must end at the
        // version the open delegate declares.
        super(
                switch (variant){
                    case 1->13;
                    case 2->14;
                    case 3->15;
                    case 4->16;
                    case 5->17;
                    case 6->18;
                    case 7->19;
                    case 8->20;
                    default -> 12;
                }, switch (variant){
                    case 1->14;
                    case 2->15;
                    case 3->16;
                    case 4->17;
                    case 5->18;
                    case 6->19;
                    case 7->20;
                    case 8->21;
                    default -> 13;
                });
        this.variant = variant;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        switch (variant) {
            case 0:
                // Step 12 to 13 creates ConnectEntity with the same column definitions as
                // createAllTables.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ConnectEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `password` TEXT NOT NULL, " +
                        "`devicePassword` TEXT NOT NULL, `ext1` TEXT NOT NULL, `ext2` TEXT NOT NULL, " +
                        "`ext3` TEXT NOT NULL, `ext4` TEXT NOT NULL)");

                break;
            case 1:
                // SQLite adds columns only at the end, and DEFAULT NULL leaves existing rows null;
                // the column stays nullable, matching its expected notNull false.
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `VER` TEXT DEFAULT NULL");
                break;
            case 2:
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `code` TEXT DEFAULT NULL");
                break;
            case 3:
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `TCP` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `LED_TYPE` INTEGER DEFAULT NULL");
                break;
            case 4:
                // Step 16 to 17 uses the same statement text as createAllTables for this table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `PlayListEntity` (`ID` INTEGER NOT NULL, `file_url` " +
                        "TEXT, `file_name` TEXT, `width` INTEGER, `height` INTEGER, `times` INTEGER, `device_id` " +
                        "TEXT, `is_synchronized` INTEGER, `isChecked` INTEGER NOT NULL, `isPlaying` INTEGER" +
                        " NOT NULL, PRIMARY KEY(`ID`))");
                break;
            case 5:
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `Brightness` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `play_mode` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `play_times` INTEGER DEFAULT NULL");
                break;
            case 6:
                // Step 18 to 19 rebuilds DeviceEntity, because SQLite's ALTER TABLE cannot change
                // an existing column's type or constraints. A new table is created with the target
                // definition, rows are copied, the old table is dropped and the new one is renamed
                // into place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DeviceEntity` (`ID` TEXT NOT NULL, `TCP` " +
                        "INTEGER, `Led_Height` INTEGER NOT NULL, `Led_Struct_Type` TEXT NOT NULL, `Led_Width` " +
                        "INTEGER NOT NULL, `Name` TEXT NOT NULL, `VER_LED` TEXT NOT NULL, `supportMode` " +
                        "INTEGER NOT NULL, `LED_WIFI_DELAY_TIME` INTEGER NOT NULL, `LED_TYPE` INTEGER, " +
                        "`code` TEXT, `dev_pass` TEXT NOT NULL, `Brightness` INTEGER, `play_mode` INTEGER, " +
                        "`play_times` INTEGER, `ble_name` TEXT, `ble_address` TEXT, `status` INTEGER NOT NULL, " +
                        "`Table_Size` TEXT NOT NULL, `Browse_Size` TEXT NOT NULL, `VER` TEXT, PRIMARY KEY(`ID`))");
                // Both column lists name the same 21 columns in the same order, so each value
                // lands in its matching column. isShop is absent because a later step adds it.
                database.execSQL("INSERT INTO `_new_DeviceEntity` (`ID`,`TCP`,`Led_Height`,`Led_Struct_Type`," +
                        "`Led_Width`,`Name`,`VER_LED`,`supportMode`,`LED_WIFI_DELAY_TIME`,`LED_TYPE`,`code`," +
                        "`dev_pass`,`Brightness`,`play_mode`,`play_times`,`ble_name`,`ble_address`,`status`," +
                        "`Table_Size`,`Browse_Size`,`VER`) SELECT `ID`,`TCP`,`Led_Height`,`Led_Struct_Type`," +
                        "`Led_Width`,`Name`,`VER_LED`,`supportMode`,`LED_WIFI_DELAY_TIME`,`LED_TYPE`,`code`," +
                        "`dev_pass`,`Brightness`,`play_mode`,`play_times`,`ble_name`,`ble_address`,`status`," +
                        "`Table_Size`,`Browse_Size`,`VER` FROM `DeviceEntity`");
                // The drop has to come after the copy, so no rows are lost, and before the rename,
                // so the name is free.
                database.execSQL("DROP TABLE `DeviceEntity`");
                database.execSQL("ALTER TABLE `_new_DeviceEntity` RENAME TO `DeviceEntity`");
                break;
            case 8:
                // The step from 20 to 21 adds the device-group tables.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DeviceGroupDBEntity` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `t` INTEGER, `playMode` INTEGER, `brightness` INTEGER, `playNumber` INTEGER, `deviceHashId` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `DeviceRelationDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `groupId` INTEGER, `deviceId` TEXT, `dir` TEXT)");
                break;
            default:
                // Variant 7, the step from 19 to 20, has no case of its own and lands here, adding
                // isShop after the rebuild at 18 to 19.
                database.execSQL("ALTER TABLE `DeviceEntity` ADD COLUMN `isShop` TEXT DEFAULT NULL");
                break;
        }
    }
}
