/*
 * Protocol-buffer lite message recording one playback session: a book id, a sleep-timer duration,
 * starting and paused positions, a type and a string id. Static setters write the fields of a
 * given instance directly, and getters read them back. The runtime reaches everything else through
 * o, which answers by case with an initialized flag, message info, a new instance, a builder, the
 * shared default instance or the parser. The default instance is created once when the class
 * loads.
 */
package app.playback.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.x_2;

import java.io.FileInputStream;

import app.enums.EnumUnboxingUtility;

public final class PlaybackSession extends GeneratedMessageLite {
    public static final int BOOKID_FIELD_NUMBER = 1;
    private static final PlaybackSession DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 7;
    /**
     * Volatile, so a parser published by one thread in case 6 is seen fully built by other threads
     * without taking the lock.
     */
    private static volatile Parser PARSER = null;
    public static final int PLAYERPAUSEDPOSITION_FIELD_NUMBER = 4;
    public static final int PLAYERSTARTINGPOSITION_FIELD_NUMBER = 3;
    public static final int SLEEPTIMERDURATION_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 6;
    private int bookId_;
    private long playerPausedPosition_;
    private long playerStartingPosition_;
    private long sleepTimerDuration_;
    private int type_;
    private String id_ = "";

    static {
        PlaybackSession playbackSession = new PlaybackSession();
        DEFAULT_INSTANCE = playbackSession;
        GeneratedMessageLite.x(PlaybackSession.class, playbackSession);
    }

    /**
     * These static setters take the target message explicitly and store the value without any
     * range check, so any int or long is accepted.
     */
    public static void setBookId(PlaybackSession playbackSession, int bookId) {
        playbackSession.bookId_ = bookId;
    }

    public static void setSleepTimerDuration(PlaybackSession playbackSession, long sleepTimerDuration) {
        playbackSession.sleepTimerDuration_ = sleepTimerDuration;
    }

    public static void setPlayerStartingPosition(PlaybackSession playbackSession, long playerStartingPosition) {
        playbackSession.playerStartingPosition_ = playerStartingPosition;
    }

    public static void setPlayerPausedPosition(PlaybackSession playbackSession, long playerPausedPosition) {
        playbackSession.playerPausedPosition_ = playerPausedPosition;
    }

    public static void setType(PlaybackSession playbackSession, int type) {
        playbackSession.type_ = type;
    }

    public static void setId(PlaybackSession playbackSession, String id) {
        // Both getClass calls throw NullPointerException on a null message or id before the
        // assignment, so id_ is never set to null here.
        playbackSession.getClass();
        id.getClass();
        playbackSession.id_ = id;
    }

    public static PlaybackSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PlaybackSession parseFrom(FileInputStream fileInputStream) {
        return (PlaybackSession) GeneratedMessageLite.w(DEFAULT_INSTANCE, fileInputStream);
    }

    public final int getBookId() {
        return this.bookId_;
    }

    public final String getId() {
        return this.id_;
    }

    public final long getPlayerPausedPosition() {
        return this.playerPausedPosition_;
    }

    public final long getPlayerStartingPosition() {
        return this.playerStartingPosition_;
    }

    public final long getSleepTimerDuration() {
        return this.sleepTimerDuration_;
    }

    public final int getType() {
        return this.type_;
    }

    @Override
    public final Object o(int methodId, GeneratedMessageLite message) {
        byte isInitialized = (byte) 1;
        // Cases follow the value that ordinal returns for methodId. Any value outside 0 to 6
        // throws UnsupportedOperationException.
        switch (EnumUnboxingUtility.ordinal(methodId)) {
            case 0:
                // Returns the byte 1 as the initialization flag; no field is checked.
                return Byte.valueOf(isInitialized);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bookId_", "sleepTimerDuration_", "playerStartingPosition_", "playerPausedPosition_", "type_", ""});
            case 3:
                // A fresh message with every field at its default, separate from DEFAULT_INSTANCE.
                return new PlaybackSession();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                // Double-checked locking: the unlocked read covers the common case. The second
                // read under the class lock stops two racing threads from each building and
                // storing their own parser.
                if (parser == null) {
                    synchronized (PlaybackSession.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
