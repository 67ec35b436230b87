/*
 * Declares a function type invocable with any number of untyped arguments.
 */
package app.callback

interface VarargFunction <R>{
    operator fun invoke(vararg args:Any?):R
}
