/*
 * Value holder for a playback error. The create factory records whether audio was playing, the
 * BASS error code, and readable text from BassErrorUtil; toString prints all three.
 */
package app.audio.bass;

public class ErrorState
{

    /**
     * Whether the channel was playing when the error was captured.
     */
    boolean playingWhenError;
    int errorCode;
    String description;

    public static ErrorState create(boolean isPlaying, int error)
    {
        ErrorState state = new ErrorState();
        state.setPlayingWhenError(isPlaying);
        state.setErrorCode(error);
        state.setDescription(BassErrorUtil.describeError(error));
        return state;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setPlayingWhenError(boolean playingWhenError)
    {
        this.playingWhenError = playingWhenError;
    }

    @Override
    public String toString()
    {
        return "ErrorState{"
                + "isPlayingWhenError=" + playingWhenError
                + ", error=" + errorCode
                + ", description='" + description + '\''
                + '}';
    }
}
