/*
 * Holds the database version, 1, as a compile-time constant.
 */
package jallelin.room

object RoomConstant {
    const val DB_VERSION = 1
}
