package soldedex

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase

/**
 * The Functions client of the signed server-proxy parse, looked up on first use.
 */
object ServerProxy {
    val functions: FirebaseFunctions by lazy { Firebase.functions }
}
