/*
 * Defines three constants, UpdateAvailable, UpdateCheck and UpdateError, which name
 * version-related states.
 */
package com.appnext.softwareupdateapi.service

enum class  VersionType{
    UpdateAvailable , UpdateCheck , UpdateError
}
