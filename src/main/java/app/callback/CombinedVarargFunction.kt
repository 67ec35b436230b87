package app.callback

/**
 * A vararg function that is also a Kotlin [Function]
 */
interface CombinedVarargFunction <R>:VarargFunction<R>,Function<R>
