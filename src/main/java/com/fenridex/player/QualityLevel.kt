/*
 * Names integer raw levels, from Audio at -1 up to Ultra at 2160.
 */
package com.fenridex.player

enum class QualityLevel(val raw: Int) {
    Audio(-1),
    Crappy(144),
    VerySmall(240),
    Small(360),
    Medium(480),
    High(720),
    VeryHigh(1080),
    VeryHighPlus(1440),
    Ultra(2160)
}
