// Stand-in for the JPlay library's GameImage, written for this game: an image from the class path
// drawn on the window at x, y in its current width and height.
package JPlay;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import javax.imageio.ImageIO;

public class GameImage {

    public double x;
    public double y;
    public int width;
    public int height;
    final BufferedImage image;
    /** The window open when the image was made: it draws there, and a sprite reads its keys. */
    final Window window = Window.current;

    public GameImage(String file) {
        try {
            image = ImageIO.read(resource(file));
        } catch (IOException e) {
            throw new UncheckedIOException(file, e);
        }
        width = image.getWidth();
        height = image.getHeight();
    }

    /** Finds a file by its bare name on the class path. */
    static URL resource(String file) {
        URL url = GameImage.class.getClassLoader().getResource(file);
        if (url == null) {
            throw new IllegalArgumentException("not on the class path: " + file);
        }
        return url;
    }

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void draw() {
        drawPart(0, image.getWidth());
    }

    /** Draws the columns sourceX to sourceX + sourceWidth of the image. */
    void drawPart(int sourceX, int sourceWidth) {
        int left = (int) x;
        int top = (int) y;
        window.graphics.drawImage(image, left, top, left + width, top + height,
                sourceX, 0, sourceX + sourceWidth, image.getHeight(), null);
    }

    public boolean collided(GameImage other) {
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }
}
