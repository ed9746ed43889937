/*
 * Holds a database file name and the three kinds of role action.
 */
package com.mz.sdk.constants;

public class SDKConstants {
    public static final String USER_DATA_BASE = "mz_user.db";

    public enum RoleAction {
        roleCreate, enterGame, roleUplevel
    }
}
