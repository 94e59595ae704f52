/*
 * Fixed integer ids for the audio player's binding variables, numbered 1 to 15 in alphabetical
 * order of their names, with 0 reserved for _all.
 */
package com.jalvolin.audioplayer;

/**
 * Binding variable ids of this module's layouts. _all (0) refers to every variable at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int audioProgress = 1;
    public static final int currentRemainingTime = 2;
    public static final int currentTitle = 3;
    public static final int isEnabled = 4;
    public static final int isPlayPauseEnabled = 5;
    public static final int isPlaying = 6;
    public static final int seekBarProgress = 7;
    public static final int seekTime = 8;
    public static final int showLoading = 9;
    public static final int showMiniPlayer = 10;
    public static final int showTracks = 11;
    public static final int skipTimeLong = 12;
    public static final int sleepTimeRemaining = 13;
    public static final int sleepTimerText = 14;
    /**
     * The highest id; ids run from 0 to 15 with no gaps.
     */
    public static final int speedMultiplier = 15;
}
