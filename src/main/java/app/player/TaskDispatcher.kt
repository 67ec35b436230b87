/*
 * Gathers many unrelated callback interfaces into one class, and the integer kind fixed at
 * construction picks the branch each interface method takes. The companion holds shared instances,
 * and a caller passes whichever instance matches the behaviour it needs. The methods cover bundle
 * decoding, extractor array creation, listener notification, SQLite cursor post-processing, a
 * colour transfer curve and a Task continuation, and several of them ignore kind entirely. Kind is
 * the only state, so one instance can be reused by every caller.
 */
package app.player

import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.aj_2
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.ax
import com.applovin.exoplayer2.ba_2
import com.applovin.exoplayer2.d.c0_2
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.h.ac_2
import com.applovin.exoplayer2.x_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import events.ListenerList
import mapping.Mapper
import remote.CallableResult
import sqlite.SqlDatabase
import storage.EventStore
import transport.ResultCallback

// One class serves many small callbacks; [kind] selects what each instance does.
class TaskDispatcher(@JvmField val kind : Int) : DoubleFunction,
    Mapper,
    com.applovin.exoplayer2.g_2.a_2,
    com.applovin.exoplayer2.l.h_2,
    com.applovin.exoplayer2.d.h_2.a_2,
    com.applovin.exoplayer2.e.l_2,
    com.applovin.exoplayer2.l.p_2.a_2,
    Continuation<CallableResult, Map<*, *>>,
    ResultCallback,
    EventStore.StoreFunction,
    com.google.android.exoplayer2.f_2.a_2,
    ListenerList.Event {

    /**
     * Shared instances for kinds 0 and 2 through 29; kind 1, which apply handles, has no entry
     * here and needs a direct constructor call.
     */
    companion object {
        @JvmField
        val FACTORY_0 = TaskDispatcher(0)

        @JvmField
        val FACTORY_2 = TaskDispatcher(2)

        @JvmField
        val FACTORY_3 = TaskDispatcher(3)

        @JvmField
        val FACTORY_4 = TaskDispatcher(4)

        @JvmField
        val FACTORY_5 = TaskDispatcher(5)

        @JvmField
        val FACTORY_6 = TaskDispatcher(6)

        @JvmField
        val FACTORY_7 = TaskDispatcher(7)

        @JvmField
        val FACTORY_8 = TaskDispatcher(8)

        @JvmField
        val FACTORY_9 = TaskDispatcher(9)

        @JvmField
        val FACTORY_10 = TaskDispatcher(10)

        @JvmField
        val FACTORY_11 = TaskDispatcher(11)

        @JvmField
        val FACTORY_12 = TaskDispatcher(12)

        @JvmField
        val FACTORY_13 = TaskDispatcher(13)

        @JvmField
        val FACTORY_14 = TaskDispatcher(14)

        @JvmField
        val FACTORY_15 = TaskDispatcher(15)

        @JvmField
        val FACTORY_16 = TaskDispatcher(16)

        @JvmField
        val FACTORY_17 = TaskDispatcher(17)

        @JvmField
        val FACTORY_18 = TaskDispatcher(18)

        @JvmField
        val FACTORY_19 = TaskDispatcher(19)

        @JvmField
        val FACTORY_20 = TaskDispatcher(20)

        @JvmField
        val FACTORY_21 = TaskDispatcher(21)

        @JvmField
        val FACTORY_22 = TaskDispatcher(22)

        @JvmField
        val FACTORY_23 = TaskDispatcher(23)

        @JvmField
        val FACTORY_24 = TaskDispatcher(24)

        @JvmField
        val FACTORY_25 = TaskDispatcher(25)

        @JvmField
        val FACTORY_26 = TaskDispatcher(26)

        @JvmField
        val FACTORY_27 = TaskDispatcher(27)

        @JvmField
        val FACTORY_28 = TaskDispatcher(28)

        @JvmField
        val FACTORY_29 = TaskDispatcher(29)

    }

    /**
     * Kinds 3–7 and 16–20 each delegate to their own static decoder; every other kind, including
     * 0, 2 and 8–15, falls through to x_2.c.
     */
    override fun fromBundle_2(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return when(kind) {
            3 -> ab_2.c_2.b(bundle)
            4 -> aj_2.c(bundle)
            5 -> an.a_2.b(bundle)
            6 -> ax.c(bundle)
            7 -> ba_2.b(bundle)
            16 -> com.applovin.exoplayer2.h.a.a_2.b(bundle)
            17 -> ac_2.b(bundle)
            18 -> com.applovin.exoplayer2.i.a_2.b(bundle)
            19 -> com.applovin.exoplayer2.j.i_2.b(bundle)
            20 -> com.applovin.exoplayer2.o_2.b(bundle)
            else -> x_2.c(bundle)
        }
    }

    /**
     * Ignores the error for every kind, so completion is acknowledged with no side effect.
     */
    override fun onResult(error: Exception?) {}

    /**
     * Same call for every kind: the value must be a d.g_2.a_2, or the cast throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        (value as com.applovin.exoplayer2.d.g_2.a_2).c()
    }

    // sRGB-style decoding curve, mirrored for negative input.
    override fun transform(x: Double): Double {
        // Working on the magnitude makes the curve odd. For example, 0.5 is above the 0.04045
        // threshold and gives pow(0.5*0.9479+0.0521, 2.4) ≈ 0.214. An input of -0.02 takes the
        // linear branch, 0.02*0.0774 ≈ 0.00155, and copySign returns -0.00155.
        val magnitude = if (x < 0.0) -x else x
        return Math.copySign(
            if (magnitude >= 0.04045) Math.pow(magnitude * 0.9478672985781991 + 0.05213270142180095, 2.4)
            else magnitude * 0.07739938080495357,
            x
        )
    }

    /**
     * Ignores kind; every instance rebuilds an ExoPlaybackException from the bundle.
     */
    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        return ExoPlaybackException(bundle)
    }

    /**
     * Kinds 10–14 return their own extractor arrays; all other kinds use defaultExtractors.
     */
    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return when(kind) {
            10 -> com.applovin.exoplayer2.e.b.b_2.d()
            11 -> com.applovin.exoplayer2.e.f.d_2.e()
            12 -> com.applovin.exoplayer2.e.g.g_2.g()
            13 -> com.applovin.exoplayer2.e.i.a_2.b()
            14 -> com.applovin.exoplayer2.e.i.e_2.b()
            else -> defaultExtractors()
        }
    }

    private fun defaultExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return b0_2.b()
    }

    /**
     * Hands this instance, together with the uri and map, to b0_2.a, so the kind of this instance
     * travels with the call.
     */
    override fun a(uri: Uri?, map: Map<*, *>?): Array<com.applovin.exoplayer2.e.h_2> {
        return b0_2.a(this, uri, map)
    }

    /**
     * Kind 21 expects an an.b_2 listener; any other kind treats the listener as x_2.d_2 and
     * reports onSeekProcessed.
     */
    override fun invoke(listener: Any?) {
        when(kind) {
            21 -> {
                (listener as an.b_2).b()
            }
            else ->{
                (listener as com.google.android.exoplayer2.x_2.d_2).onSeekProcessed()
            }
        }
    }

    /**
     * The expected type of value depends on kind, and a mismatched value fails the cast. Kinds 1
     * and 2 read from an SqlDatabase, 25 turns a Throwable into a thrown exception, 26 answers
     * whether a cursor has rows, and every other kind joins blobs.
     */
    override fun apply(value: Any?): Any? {
        return when(kind) {
            1 -> {
                (value as SqlDatabase).readDetails()
            }
            2 -> {
                (value as SqlDatabase).readStatus()
            }
            25 -> {
                (value as Throwable).run {
                    // Always throws, with the incoming Throwable as the cause, so this branch
                    // never returns a value.
                    throw SynchronizationException("Timed out while trying to open db.", this)
                }
            }
            // True when the cursor holds at least one row; the cursor position is left unchanged.
            26 -> {
                (value as Cursor).count > 0
            }
            else -> {
                // Concatenates column 0 of every row after the cursor's current position. The
                // first pass collects the blobs and sums their sizes, and the second pass copies
                // them back to back.
                val cursor = value as Cursor
                val bs = mutableListOf<ByteArray>()
                var length = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    bs.add(blob)
                    length += blob.size
                }
                // Example: blobs of sizes 3 and 2 give length 5. The first fills indices 0–2,
                // startPos becomes 3, and the second fills 3–4. A cursor with no remaining rows
                // yields an empty array.
                val result = ByteArray(length)
                var startPos = 0

                for(i in 0 until bs.size) {
                    val byteArray = bs[i]
                    byteArray.size.let {
                        System.arraycopy(byteArray, 0, result, startPos, it)
                        startPos += it
                    }
                }

                result
            }
        }
    }

    /**
     * task.result throws if the task did not succeed, and a null result or null data fails the
     * non-null Map cast.
     */
    override fun then(task: Task<CallableResult>): Map<*, *> {
        return task.result?.data as Map<*, *>
    }

    /**
     * Same for every kind: delegates to c0_2.a.
     */
    override fun release() {
        c0_2.a()
    }

}
