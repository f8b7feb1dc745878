// Stand-in for the database mod (customconnectionsdb): its DatabaseManager, backed by a real MariaDB server.
package com.ralverix.customconnectionsdb.maanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Answers a new JDBC connection on every call. The URL, user and password are read at each call
 * from the system properties customconnectionsdb.url / .user / .password, else the environment
 * variables CUSTOMCONNECTIONSDB_URL / _USER / _PASSWORD, else the defaults below.
 */
public class DatabaseManager {

    public static final String DEFAULT_URL = "jdbc:mariadb://localhost:3306/customcosmetics";
    public static final String DEFAULT_USER = "customcosmetics";
    public static final String DEFAULT_PASSWORD = "customcosmetics";

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(
                setting("url", DEFAULT_URL),
                setting("user", DEFAULT_USER),
                setting("password", DEFAULT_PASSWORD));
    }

    private static String setting(String name, String fallback) {
        String value = System.getProperty("customconnectionsdb." + name);
        if (value == null) {
            value = System.getenv("CUSTOMCONNECTIONSDB_" + name.toUpperCase(java.util.Locale.ROOT));
        }
        return value != null ? value : fallback;
    }
}
