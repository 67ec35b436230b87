/*
 * Collects a flow into a Compose produced state only while the lifecycle is at least minState;
 * repeatOnLifecycle cancels collection when the lifecycle drops below that state and restarts it
 * when it returns. Each emitted value overwrites the state's value. With an empty context, the
 * flow is collected in the calling coroutine; otherwise collection first switches to the given
 * context.
 */
package lifecycle.flowstate

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun CollectAsStateLambda(lifecycle : Lifecycle, minState : Lifecycle.State, context : CoroutineContext, flow : Flow<Any>, scope : ProduceStateScope<Any>) {
    lifecycle.repeatOnLifecycle(minState) {
        // EmptyCoroutineContext means no context was supplied, so the withContext switch is
        // skipped.
        if (context == EmptyCoroutineContext) {
            flow.collect(StateSetter(scope))
        } else {
            withContext(context) {
                // Collector used when the flow is collected on a custom context
                class StateSetterCollector(
                    private val state: ProduceStateScope<Any>,
                ) : FlowCollector<Any> {
                    override suspend fun emit(value: Any) {
                        state.value = value
                    }
                }
                flow.collect(StateSetterCollector(scope))
            }
        }
    }
}

private class StateSetter(
    private val state: ProduceStateScope<Any>,
) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            state.value = value
        }
    }
