// Stand-in for the database mod (customconnectionsdb): its DatabaseManager is backed by a real MariaDB server.
package com.ralverix.customconnectionsdb;

import com.ralverix.customconnectionsdb.maanager.DatabaseManager;

/** The database mod's main class, as far as this mod uses it: a static instance holding the manager. */
public class Main {

    public static Main INSTANCE = new Main();

    public DatabaseManager databaseManager = new DatabaseManager();
}
