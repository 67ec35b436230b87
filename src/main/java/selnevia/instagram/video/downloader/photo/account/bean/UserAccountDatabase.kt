/*
 * Abstract database type that exposes an AccountDao and keeps one shared instance slot, marked
 * @Volatile so every thread sees its latest value.
 */
package selnevia.instagram.video.downloader.photo.account.bean

import accountdb.AccountDao
import m4.m_2

abstract class UserAccountDatabase : m_2() {
    abstract fun accountDao(): AccountDao

    companion object {
        @Volatile
        var instance: UserAccountDatabase? = null
    }
}
