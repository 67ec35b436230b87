/*
 * Declares a suspending check that answers true or false for a file.
 */
package app.filecheck

import java.io.File

interface FileChecker {
    suspend fun checkFile(file: File): Boolean
}
