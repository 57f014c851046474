// Stand-in for the JPlay library's Animation, written for this game: an image holding a row of
// equal frames, shown one at a time.
package JPlay;

public class Animation extends GameImage {

    private final int frames;
    private int currFrame;
    private int firstFrame;
    private int lastFrame;
    private long timeChangeFrame;
    private long lastChange = System.currentTimeMillis();
    private boolean repeat = true;

    public Animation(String file, int frames) {
        super(file);
        this.frames = frames;
        width = image.getWidth() / frames;
        lastFrame = frames - 1;
    }

    public void setTimeChangeFrame(long milliseconds) {
        timeChangeFrame = milliseconds;
    }

    public void setCurrFrame(int frame) {
        currFrame = frame;
    }

    public int getCurrFrame() {
        return currFrame;
    }

    /** Plays the frames first to last, both included; a last past the image stops at its end. */
    public void setRangeOfFrames(int first, int last) {
        firstFrame = first;
        lastFrame = Math.min(last, frames - 1);
        currFrame = first;
    }

    public void setRepeatAnimation(boolean repeat) {
        this.repeat = repeat;
    }

    public void runAnimation() {
        long now = System.currentTimeMillis();
        if (now - lastChange < timeChangeFrame) {
            return;
        }
        lastChange = now;
        if (currFrame < lastFrame) {
            currFrame++;
        } else if (repeat) {
            currFrame = firstFrame;
        }
    }

    @Override
    public void draw() {
        int frameWidth = image.getWidth() / frames;
        drawPart(currFrame * frameWidth, frameWidth);
    }
}
