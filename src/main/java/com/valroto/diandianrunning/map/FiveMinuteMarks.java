package com.valroto.diandianrunning.map;

/**
 * Tells, tick by tick, when a run's elapsed seconds reach or pass the next of 0, 300, 600 and so
 * on, so a tick that skips a second still saves; a repeated or earlier count starts afresh.
 */
class FiveMinuteMarks {

    private int lastTickSeconds = -1;

    boolean reached(int seconds) {
        int previousSeconds = (lastTickSeconds < 0 || seconds < lastTickSeconds)
                ? seconds - 1 : lastTickSeconds;
        lastTickSeconds = seconds;
        return (seconds + 300) / 300 > (previousSeconds + 300) / 300;
    }
}
