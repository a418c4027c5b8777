/*
 * Emits start down to 0, each value after a one-second delay. With start 3, it emits 3, 2, 1, 0
 * over four seconds.
 */
package app.login2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时协程 [0, start]
 *  倒计时 3 秒，那么 start = 3
 */
suspend fun FlowCollector<Int>.countdown(start: Int) {
    for (i in start downTo 0) {
        delay(1000L)
        emit(i)
    }
}
