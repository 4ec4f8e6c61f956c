package norlator.mobile.wub.de.apothekeelixier.ui.commons

/**
 * Vibration pattern
 *  wait time
 *  [vibration, wait,] x times
 * pattern array will be correct even with times value null or negative
 */
class VibrationPattern(private val times: Int) {
    val pattern: LongArray by lazy {
        when {
            // A count of zero or less yields a two-element all-zero array instead of failing.
            repeatCount <= 0 -> EMPTY
            else -> {
                // For times = 2 there are 4 entries alternating 100 and 50 ms. The single zero
                // prefix brings the total to 5.
                val vibration = repeatCount * 2
                (0 until vibration).map {
                    when (it.isEven()) {
                        true -> IM_MILLISECOND_VIBRATION_TIME
                        else -> IM_MILLISECOND_PAUSE
                    }
                }.toLongArray().let { PREFIX + it }
            }
        }
    }

    val repeatCount: Int
        get() = times

    companion object {
        private const val IM_MILLISECOND_VIBRATION_TIME = 100L
        private const val IM_MILLISECOND_PAUSE = 50L
        /**
         * The leading zero is the initial wait before the first vibration.
         */
        private val PREFIX = LongArray(1)
        private val EMPTY = LongArray(2)
    }
}

private fun Int.isEven(): Boolean = this % 2 == 0
