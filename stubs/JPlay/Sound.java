// Stand-in for the JPlay library's Sound, written for this game: a WAV from the class path played
// through javax.sound; with no audio output it stays silent.
package JPlay;

import java.io.IOException;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Sound {

    private final AudioFormat format;
    private final byte[] data;
    private boolean repeat;
    private float volume;

    public Sound(String file) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(GameImage.resource(file))) {
            format = in.getFormat();
            data = in.readAllBytes();
        } catch (IOException | UnsupportedAudioFileException e) {
            throw new IllegalArgumentException(file, e);
        }
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** Gain in decibels; negative is quieter. */
    public void setVolume(float decibels) {
        volume = decibels;
    }

    public void play() {
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(format, data, 0, data.length);
            if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), volume)));
            }
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.loop(repeat ? Clip.LOOP_CONTINUOUSLY : 0);
        } catch (LineUnavailableException | IllegalArgumentException e) {
            // No audio output on this machine: the sound stays silent.
        }
    }
}
