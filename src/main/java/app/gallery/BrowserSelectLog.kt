/*
 * Log message builder that prints the select-all flag only when invoked.
 */
package app.gallery

class BrowserSelectLog(val selected: Boolean) : Function0<Any> by({
    "Browser:: setAllSelected: $selected"
})
