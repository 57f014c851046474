// Stand-in for the JPlay library's Window, written for this game: a Swing window whose frames are
// built in an off-screen image and shown whole by display().
package JPlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Opens a fixed-size Swing window whose frames are drawn into an off-screen image; display()
 * copies that image to the panel and records the milliseconds since its previous call for
 * timeElapsed(). The newest window becomes current, and its Keyboard gets the key events.
 */
public class Window {

    /** The latest window opened. */
    static Window current;

    final int width;
    final Keyboard keyboard = new Keyboard();
    final Graphics2D graphics;
    private final BufferedImage frame;
    private final JFrame jframe = new JFrame();
    private final JPanel panel = new JPanel();
    private long lastDisplay = System.currentTimeMillis();
    private long elapsed;

    public Window(int width, int height) {
        this.width = width;
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = frame.createGraphics();
        panel.setPreferredSize(new Dimension(width, height));
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setResizable(false);
        jframe.add(panel);
        jframe.addKeyListener(keyboard);
        panel.addKeyListener(keyboard);
        try {
            SwingUtilities.invokeAndWait(() -> {
                jframe.pack();
                jframe.setVisible(true);
            });
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
        current = this;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setFont(Font font) {
        graphics.setFont(font);
    }

    public void drawText(String text, int x, int y, Color color) {
        graphics.setColor(color);
        graphics.drawString(text, x, y);
    }

    /** Shows the frame built since the last call at once. */
    public void display() {
        Graphics screen = panel.getGraphics();
        if (screen != null) {
            screen.drawImage(frame, 0, 0, null);
            screen.dispose();
        }
        Toolkit.getDefaultToolkit().sync();
        long now = System.currentTimeMillis();
        elapsed = now - lastDisplay;
        lastDisplay = now;
    }

    /** Milliseconds between the two latest calls to display(). */
    public long timeElapsed() {
        return elapsed;
    }

    public void delay(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void exit() {
        jframe.dispose();
    }
}
