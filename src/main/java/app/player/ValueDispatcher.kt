/*
 * Routes a set of callback interfaces through one class, and the constructor's kind chooses the
 * branch in most methods. Its largest job is decoding Bundles. Several kinds rebuild nested
 * objects by casting a static bundler field to ValueDispatcher or RecordDispatcher and calling
 * fromBundle on it, so decoding one object can recurse into others. Other methods read SQLite
 * results, build extractor arrays, notify listeners and release sessions. Kind is the only state,
 * and the companion keeps one shared instance for each kind from 0 to 29.
 */
package app.player

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle

import com.applovin.exoplayer2.e.b0_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.h0_2
import com.google.android.exoplayer2.x_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import drm.SessionReleaser
import events.Consumer
import events.EventFlags
import events.ListenerList
import listeners.EventListener
import mapping.Mapper
import remote.CallableResult
import sqlite.SqlDatabase
import sqlite.SqlOpenHelper
import storage.EventStore

import java.util.Objects

// One class serves many small callbacks; [kind] selects what each instance does.
class ValueDispatcher(@JvmField val kind : Int) : DoubleFunction,
    Mapper,
    com.applovin.exoplayer2.g_2.a_2,
    com.applovin.exoplayer2.l.h_2,
    com.applovin.exoplayer2.e.l_2,
    Continuation<CallableResult, Map<*, *>>,
    EventStore.StoreFunction,
    com.google.android.exoplayer2.f_2.a_2,
    ListenerList.Event,
    ListenerList.EventsCallback,
    Consumer,
    com.google.android.exoplayer2.drm.c_2.b_2 {

    /**
     * One reusable instance per kind from 0 to 29; no per-call state is kept, so the same instance
     * serves every caller of that kind.
     */
    companion object {
        @JvmField
        val FACTORY_0 = ValueDispatcher(0)

        @JvmField
        val FACTORY_1 = ValueDispatcher(1)

        @JvmField
        val FACTORY_2 = ValueDispatcher(2)

        @JvmField
        val FACTORY_3 = ValueDispatcher(3)

        @JvmField
        val FACTORY_4 = ValueDispatcher(4)

        @JvmField
        val FACTORY_5 = ValueDispatcher(5)

        @JvmField
        val FACTORY_6 = ValueDispatcher(6)

        @JvmField
        val FACTORY_7 = ValueDispatcher(7)

        @JvmField
        val FACTORY_8 = ValueDispatcher(8)

        @JvmField
        val FACTORY_9 = ValueDispatcher(9)

        @JvmField
        val FACTORY_10 = ValueDispatcher(10)

        @JvmField
        val FACTORY_11 = ValueDispatcher(11)

        @JvmField
        val FACTORY_12 = ValueDispatcher(12)

        @JvmField
        val FACTORY_13 = ValueDispatcher(13)

        @JvmField
        val FACTORY_14 = ValueDispatcher(14)

        @JvmField
        val FACTORY_15 = ValueDispatcher(15)

        @JvmField
        val FACTORY_16 = ValueDispatcher(16)

        @JvmField
        val FACTORY_17 = ValueDispatcher(17)

        @JvmField
        val FACTORY_18 = ValueDispatcher(18)

        @JvmField
        val FACTORY_19 = ValueDispatcher(19)

        @JvmField
        val FACTORY_20 = ValueDispatcher(20)

        @JvmField
        val FACTORY_21 = ValueDispatcher(21)

        @JvmField
        val FACTORY_22 = ValueDispatcher(22)

        @JvmField
        val FACTORY_23 = ValueDispatcher(23)

        @JvmField
        val FACTORY_24 = ValueDispatcher(24)

        @JvmField
        val FACTORY_25 = ValueDispatcher(25)

        @JvmField
        val FACTORY_26 = ValueDispatcher(26)

        @JvmField
        val FACTORY_27 = ValueDispatcher(27)

        @JvmField
        val FACTORY_28 = ValueDispatcher(28)

        @JvmField
        val FACTORY_29 = ValueDispatcher(29)

    }

    /**
     * Kind selects the target type: 19 and 21–25 have their own decoders, and every other kind
     * decodes the window built in the final branch. Missing keys fall back to the default passed
     * to each getter instead of failing.
     */
    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        return when(kind) {
            19 -> {
                // Reads three ints under keys i_2.a(0), i_2.a(1) and i_2.a(2), so an empty bundle
                // yields i_2(0, 0, 0).
                val playbackType = bundle.getInt(com.google.android.exoplayer2.i_2.a(0), 0)
                val minVolume = bundle.getInt(com.google.android.exoplayer2.i_2.a(1), 0)
                val maxVolume = bundle.getInt(com.google.android.exoplayer2.i_2.a(2), 0)
                com.google.android.exoplayer2.i_2(playbackType, minVolume, maxVolume)
            }
            21 -> {
                // getString with a default returns "" when the key is absent or maps to null, so
                // the id is never null by the time requireNonNull checks it.
                val mediaId = bundle.getString(com.google.android.exoplayer2.q_2.a(0), "")
                Objects.requireNonNull(mediaId)
                // Each nested part is optional. An absent sub-bundle uses a shared default object;
                // otherwise the static bundler for that part decodes it, and that call can recurse
                // back into this class.
                val liveBundle = bundle.getBundle(com.google.android.exoplayer2.q_2.a(1))
                val liveConfiguration = if (liveBundle == null)
                    com.google.android.exoplayer2.q_2.g_2.h
                else
                    (com.google.android.exoplayer2.q_2.g_2.i as RecordDispatcher)
                        .fromBundle(liveBundle) as com.google.android.exoplayer2.q_2.g_2
                val metadataBundle = bundle.getBundle(com.google.android.exoplayer2.q_2.a(2))
                val metadata = if (metadataBundle == null)
                    com.google.android.exoplayer2.r_2.I
                else
                    (com.google.android.exoplayer2.r_2.J as com.google.android.exoplayer2.m_2)
                        .fromBundle(metadataBundle) as com.google.android.exoplayer2.r_2
                val clippingBundle = bundle.getBundle(com.google.android.exoplayer2.q_2.a(3))
                val clipping = if (clippingBundle == null)
                    com.google.android.exoplayer2.q_2.e_2.i
                else
                    (com.google.android.exoplayer2.q_2.d_2.h as com.google.android.exoplayer2.m_2)
                        .fromBundle(clippingBundle) as com.google.android.exoplayer2.q_2.e_2
                // Request metadata is decoded by the ValueDispatcher stored in q_2.j_2.f, so that
                // instance's kind picks the branch used for the sub-bundle.
                val requestBundle = bundle.getBundle(com.google.android.exoplayer2.q_2.a(4))
                val requestMetadata = if (requestBundle == null)
                    com.google.android.exoplayer2.q_2.j_2.e
                else
                    (com.google.android.exoplayer2.q_2.j_2.f as ValueDispatcher)
                        .fromBundle(requestBundle) as com.google.android.exoplayer2.q_2.j_2
                // null goes in as the third constructor argument; nothing read from the bundle
                // fills it.
                com.google.android.exoplayer2.q_2(mediaId, clipping, null, liveConfiguration, metadata, requestMetadata)
            }
            22 -> {
                // Fields a, b and c are copied straight from the bundle. Each stays null when its
                // key is missing, because getParcelable, getString and getBundle return null in
                // that case.
                val builder = com.google.android.exoplayer2.q_2.j_2.a_2()
                builder.a = bundle.getParcelable<Uri>(com.google.android.exoplayer2.q_2.j_2.a(0))
                builder.b = bundle.getString(com.google.android.exoplayer2.q_2.j_2.a(1))
                builder.c = bundle.getBundle(com.google.android.exoplayer2.q_2.j_2.a(2))
                com.google.android.exoplayer2.q_2.j_2(builder, null)
            }
            // Leaves decoding of this type to the PlaybackException(Bundle) constructor.
            23 -> PlaybackException(bundle)
            24 -> {
                // Missing indices read as -1 and missing positions as -9223372036854775807L. The
                // media item is decoded recursively through the ValueDispatcher in q_2.i, and only
                // when its sub-bundle exists.
                val windowIndex = bundle.getInt(x_2.e_2.a(0), -1)
                val itemBundle = bundle.getBundle(x_2.e_2.a(1))
                val mediaItem = if (itemBundle != null)
                    (com.google.android.exoplayer2.q_2.i as ValueDispatcher)
                        .fromBundle(itemBundle) as com.google.android.exoplayer2.q_2
                else null
                val periodIndex = bundle.getInt(x_2.e_2.a(2), -1)
                val positionMs = bundle.getLong(x_2.e_2.a(3), -9223372036854775807L)
                val contentPositionMs = bundle.getLong(x_2.e_2.a(4), -9223372036854775807L)
                val adGroupIndex = bundle.getInt(x_2.e_2.a(5), -1)
                val adIndexInAdGroup = bundle.getInt(x_2.e_2.a(6), -1)
                // The first and fourth constructor arguments are always null here.
                x_2.e_2(null, windowIndex, mediaItem, null, periodIndex, positionMs, contentPositionMs,
                    adGroupIndex, adIndexInAdGroup)
            }
            25 -> {
                // Passes to a_2.a whether the int under g0_2.a(0) equals 3; a missing key reads as
                // -1 and so passes false.
                com.google.android.exoplayer2.util.a_2.a(bundle.getInt(g0_2.a(0), -1) == 3)
                // The boolean under g0_2.a(1) picks the constructor. True builds g0_2 from the
                // boolean under g0_2.a(2); false or absent uses the no-argument form.
                if (bundle.getBoolean(g0_2.a(1), false)) g0_2(bundle.getBoolean(g0_2.a(2), false))
                else g0_2()
            }
            else -> {
                // Kinds outside 19 and 21–25 land here and rebuild an h0_2.d_2 from keys d(1) to
                // d(13), and e receives h0_2.d_2.u as its first argument.
                val itemBundle = bundle.getBundle(h0_2.d_2.d(1))
                val mediaItem = if (itemBundle != null)
                    (com.google.android.exoplayer2.q_2.i as ValueDispatcher)
                        .fromBundle(itemBundle) as com.google.android.exoplayer2.q_2
                else null
                // Time fields default to -9223372036854775807L when absent, while
                // defaultPositionMs, positionInFirstPeriodMs and both period indices default to 0.
                val presentationStartTimeMs = bundle.getLong(h0_2.d_2.d(2), -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(h0_2.d_2.d(3), -9223372036854775807L)
                val elapsedRealtimeEpochOffsetMs = bundle.getLong(h0_2.d_2.d(4), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(h0_2.d_2.d(5), false)
                val isDynamic = bundle.getBoolean(h0_2.d_2.d(6), false)
                val liveBundle = bundle.getBundle(h0_2.d_2.d(7))
                val liveConfiguration = if (liveBundle != null)
                    (com.google.android.exoplayer2.q_2.g_2.i as RecordDispatcher)
                        .fromBundle(liveBundle) as com.google.android.exoplayer2.q_2.g_2
                else null
                val isPlaceholder = bundle.getBoolean(h0_2.d_2.d(8), false)
                val defaultPositionMs = bundle.getLong(h0_2.d_2.d(9), 0L)
                val durationMs = bundle.getLong(h0_2.d_2.d(10), -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(h0_2.d_2.d(11), 0)
                val lastPeriodIndex = bundle.getInt(h0_2.d_2.d(12), 0)
                val positionInFirstPeriodMs = bundle.getLong(h0_2.d_2.d(13), 0L)
                val window = h0_2.d_2()
                window.e(h0_2.d_2.u, mediaItem, null, presentationStartTimeMs, windowStartTimeMs,
                    elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionMs,
                    durationMs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodMs)
                // e takes no placeholder argument, so the flag is assigned on the window after e
                // runs.
                window.n = isPlaceholder
                window
            }
        }
    }

    /**
     * The expected type of value depends on kind, and a value of the wrong type fails the cast
     * with ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        return when(kind) {
            1 -> {
                // Only checks that the value is null or an SqlDatabase, then always yields null.
                value as SqlDatabase?
                null
            }
            2 -> {
                (value as SqlDatabase).getPath()
            }
            3 -> {
                (value as SqlOpenHelper).getDatabase()
            }
            16 -> {
                (value as Throwable).run {
                    // Always throws, keeping the incoming Throwable as the cause.
                    throw SynchronizationException("Timed out while trying to acquire the lock.", this)
                }
            }
            17 -> {
                // Selects each transport context that has at least one event. The join repeats a
                // context once per event, and DISTINCT collapses those repeats to one row per
                // context. RecordDispatcher.CONTEXTS_FROM_CURSOR maps the rows, and the result is
                // cast to List.
                val database = value as SQLiteDatabase
                EventStore.useCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    RecordDispatcher.CONTEXTS_FROM_CURSOR
                ) as List<*>
            }
            else -> {
                // Reads column 0 of the next row as a boxed Long. When no row remains, takeIf
                // yields null and so does the method: a cursor with one row holding 7 returns 7,
                // and an empty cursor returns null.
                val cursor = value as Cursor
                cursor.takeIf {
                    it.moveToNext()
                }?.getLong(0)
            }
        }
    }

    /**
     * Kinds 4 and 12 use their own decoders; every other kind uses m.o_2.b.
     */
    override fun fromBundle_2(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return when(kind) {
            4 -> com.applovin.exoplayer2.b.d_2.b(bundle)
            12 -> com.applovin.exoplayer2.j.c_2.e_2.b(bundle)
            else -> com.applovin.exoplayer2.m.o_2.b(bundle)
        }
    }

    /**
     * TransferFunctions.evaluate receives the absolute value and the five curve constants, and
     * copySign restores the sign, so transform(-x) equals -transform(x).
     */
    override fun transform(x: Double): Double {
        return Math.copySign(
            TransferFunctions.evaluate(if (x < 0.0) -x else x, 0.9478672985781991, 0.05213270142180095,
                0.07739938080495357, 0.04045, 2.4),
            x
        )
    }

    /**
     * Returns the callable's data map. task.result throws when the task failed, and a null result
     * or null data fails the non-null cast.
     */
    override fun then(task: Task<CallableResult>): Map<*, *> {
        return task.result?.data as Map<*, *>
    }

    /**
     * Kinds 6–10 return their own extractor arrays; every other kind returns
     * com.applovin.exoplayer2.e.j.a_2.d().
     */
    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return when(kind) {
            6 -> com.applovin.exoplayer2.e.a.a_2.e()
            7 -> com.applovin.exoplayer2.e.e.d_2.i()
            8 -> com.applovin.exoplayer2.e.g.e_2.e()
            9 -> com.applovin.exoplayer2.e.h.c_2.b()
            10 -> com.applovin.exoplayer2.e.i.c_2.b()
            else -> com.applovin.exoplayer2.e.j.a_2.d()
        }
    }

    /**
     * Hands this instance, with the uri and map, to b0_2.a.
     */
    override fun a(uri: Uri?, map: Map<*, *>?): Array<com.applovin.exoplayer2.e.h_2> {
        return b0_2.a(this, uri, map)
    }

    /**
     * Kind 5 expects an applovin d.g_2.a_2 value, and any other kind expects a google drm b_2.a_2;
     * both branches call b() on it.
     */
    override fun accept(value: Any?) {
        when(kind) {
            5 -> {
                (value as com.applovin.exoplayer2.d.g_2.a_2).b()
            }

            else ->{
                (value as com.google.android.exoplayer2.drm.b_2.a_2).b()
            }
        }
    }

    /**
     * Casts the listener and does nothing more. The flags are ignored, and a non-null listener of
     * another type throws ClassCastException.
     */
    override fun onEvents(listener: Any?, flags: EventFlags?) {
        listener as EventListener?
    }

    /**
     * Ignores kind: every instance reports onRenderedFirstFrame to an x_2.d_2 listener.
     */
    override fun invoke(listener: Any?) {
        (listener as x_2.d_2).onRenderedFirstFrame()
    }

    /**
     * Ignores kind and delegates to SessionReleaser.release.
     */
    override fun release() {
        SessionReleaser.release()
    }

}
