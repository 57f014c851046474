/*
 * Tests the fighting game by pressing real keys with an AWT Robot and reading screen pixels
 * relative to the game window's content pane. Whole-game tests run the ZenraTra constructor on a
 * daemon thread, wait for its window to take focus, and end it by holding ESC. Other tests open a
 * bare Window and call the fighters' and shots' methods step by step. The helpers pixel, anyPixel
 * and region need the frame field, which waitForFocus sets, so start() or open() must run first.
 */
package zenratra;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import JPlay.Keyboard;
import JPlay.Sprite;
import JPlay.Window;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.swing.JFrame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Plays the game with real key events; the colours are those of the placeholder art. */
class ZenraTraTest {

    /**
     * Colours are compared as 24-bit RGB; pixel and anyPixel drop the alpha byte before comparing.
     */
    static final int RED = 0xe02020, BLUE = 0x2050ff, BACKGROUND = 0xc8c8bc, VICTORY = 0x505050;

    final Robot robot;
    /**
     * Set only when the ZenraTra constructor returns, which happens after its loop ends, so it is
     * read only after quit().
     */
    ZenraTra game;
    Thread loop;
    /**
     * Stays null until waitForFocus finds a focused, showing frame.
     */
    JFrame frame;

    ZenraTraTest() throws Exception {
        robot = new Robot();
    }

    @Test
    void startStandsBothFightersOnTheFloorRedFacingRight() throws Exception {
        start();
        // Row 499 is the fighters' lowest row, just above the floor line at 500.
        waitFor(() -> pixel(100, 499) == RED && pixel(630, 499) == BLUE);
        // Background below the floor, above red's head and just left of x 70 and x 600 bounds each
        // fighter's box.
        assertEquals(BACKGROUND, pixel(100, 500));
        assertEquals(BACKGROUND, pixel(100, 409));
        assertEquals(BACKGROUND, pixel(69, 499));
        assertEquals(BACKGROUND, pixel(599, 499));
        tap(VK_S);
        // A red shot appearing between the two fighters shows that red fires, and so faces, to the
        // right.
        waitFor(() -> anyPixel(RED, 140, 455, 590, 499));
        quit();
    }

    @Test
    void walkingMovesAndTurnsTheFightersAndStoppingKeepsTheStandingFrame() throws Exception {
        Window window = open();
        Keyboard keyboard = window.getKeyboard();
        // Behaviour 0 reads as down for as long as the key is held; the arrow keys blue uses are
        // already registered this way by the Keyboard constructor.
        keyboard.addKey(VK_A, 0);
        keyboard.addKey(VK_D, 0);
        Boneco red = new Boneco("bonecoVermelho.png");
        Boneco blue = new Boneco("bonecoAzul.png");
        red.x = 70;
        blue.x = 600;
        // Red walks right on D and blue walks left on the left arrow; waitForIdle delivers both
        // presses before the first step.
        robot.keyPress(VK_D);
        robot.keyPress(VK_LEFT);
        robot.waitForIdle();
        for (int i = 0; i < 20; i++) {
            walk(window, red, blue);
        }
        assertTrue(red.x > 70 && blue.x < 600);
        // Red walking right shows frames 14 to 27, and blue walking left shows frames 0 to 13.
        assertTrue(red.getCurrFrame() >= 14 && red.getCurrFrame() <= 27);
        assertTrue(blue.getCurrFrame() >= 0 && blue.getCurrFrame() <= 13);
        robot.keyRelease(VK_D);
        robot.keyRelease(VK_LEFT);
        robot.waitForIdle();
        double redX = red.x;
        for (int i = 0; i < 20; i++) {
            walk(window, red, blue);
        }
        assertEquals(redX, red.x);
        // Once the keys are up, each fighter rests on one fixed standing frame within its facing's
        // range: 17 for red and 3 for blue.
        assertEquals(17, red.getCurrFrame());
        assertEquals(3, blue.getCurrFrame());
        window.exit();
    }

    /**
     * Chooses the sprite frames from the direction of the previous move, then moves by the current
     * keys, as one frame of play.
     */
    private void walk(Window window, Boneco red, Boneco blue) {
        red.setarSpritesSentidoLocomocao();
        red.moveX(VK_A, VK_D);
        blue.setarSpritesSentidoLocomocao();
        blue.moveX();
        window.delay(10);
    }

    @Test
    void oneWPressLiftsTheFighterWhichLandsBackOnTheFloor() throws Exception {
        Window window = open();
        // Behaviour 1 reports one down per press, so a held W cannot jump again.
        window.getKeyboard().addKey(VK_W, 1);
        Boneco red = new Boneco("bonecoVermelho.png");
        // With no key pressed, 100 steps let the new fighter fall onto its floor, so that its
        // bottom is at 500.
        for (int i = 0; i < 100; i++) {
            red.jump(VK_W);
        }
        assertEquals(500, red.y + red.height);
        tap(VK_W);
        double highest = red.y;
        for (int i = 0; i < 200; i++) {
            red.jump(VK_W);
            highest = Math.min(highest, red.y);
        }
        // The smallest y seen is the peak; its bottom must rise at least 50 px above the floor.
        assertTrue(highest + red.height < 450);
        assertEquals(500, red.y + red.height);
        window.exit();
    }

    @Test
    void oneHeldSPressFiresOneShotAndShotsEndAtTheFloorOrTheEdge() throws Exception {
        Window window = open();
        // Because S reads down once per press, 20 reads of one held press add exactly one shot.
        window.getKeyboard().addKey(VK_S, 1);
        ControladorTiros tiros = new ControladorTiros();
        robot.keyPress(VK_S);
        robot.waitForIdle();
        for (int i = 0; i < 20; i++) {
            if (window.getKeyboard().keyDown(VK_S)) {
                tiros.addTiro("tiroVermelho.png", 700, 100, 500, Sprite.RIGHT);
            }
        }
        robot.keyRelease(VK_S);
        tiros.addTiro("tiroVermelho.png", 100, 470, 500, Sprite.RIGHT);
        assertEquals(2, tiros.quantidadeDeTiros());
        for (int i = 0; i < 20; i++) {
            tiros.step(500);
        }
        // After 20 steps only the shot that started at x 100 is left, so the shot started at x 700
        // has gone past the right edge.
        assertEquals(1, tiros.quantidadeDeTiros());
        assertTrue(tiros.objetos.getFirst().x < 500);
        for (int i = 0; i < 60; i++) {
            tiros.step(500);
        }
        // Within 60 more steps the low shot, started at y 470, is gone as well.
        assertEquals(0, tiros.quantidadeDeTiros());
        window.exit();
    }

    @Test
    void aHitScoresShrinksTheBarAndRemovesTheShotAndHitsInOneFrameCountOnce() throws Exception {
        start();
        walkRedIntoBlue();
        // The score areas beside each bar are captured before the shot, so any change can be seen.
        int[] redScore = region(100, 80, 250, 105), blueScore = region(650, 80, 800, 105);
        // S is held for 300 ms rather than tapped; the final score of 1 shows that the hold counts
        // as one shot.
        robot.keyPress(VK_S);
        Thread.sleep(300);
        robot.keyRelease(VK_S);
        // Blue's bar has shrunk when its column at x 720 ends at row 206.
        waitFor(() -> pixel(720, 207) == BACKGROUND);
        assertEquals(BLUE, pixel(720, 206));
        assertFalse(Arrays.equals(redScore, region(100, 80, 250, 105)), "red's score shown beside red's bar");
        assertArrayEquals(blueScore, region(650, 80, 800, 105));
        // Extra frames run before quitting, so a hit counted twice would show in the score.
        Thread.sleep(300);
        quit();
        assertEquals(1, game.pontuacaoBonecoVermelho);
        assertEquals(0, game.pontuacaoBonecoAzul);

        // The private hit check is reached by reflection and called on the finished game.
        Method hit = ZenraTra.class.getDeclaredMethod("bonecoLevouTiro", Boneco.class, ControladorTiros.class);
        hit.setAccessible(true);
        Boneco blue = new Boneco("bonecoAzul.png");
        ControladorTiros tiros = new ControladorTiros();
        tiros.addTiro("tiroVermelho.png", 10, 10, 500, Sprite.RIGHT);
        tiros.addTiro("tiroVermelho.png", 20, 20, 500, Sprite.RIGHT);
        tiros.addTiro("tiroVermelho.png", 300, 20, 500, Sprite.RIGHT);
        // Two of the three shots are removed, yet the call reports a single true, so hits in one
        // frame count once.
        assertEquals(true, hit.invoke(game, blue, tiros));
        assertEquals(1, tiros.quantidadeDeTiros());
    }

    @Test
    void eightHitsOnBlueMakeRedTheWinnerAndShowTheVictoryScreen() throws Exception {
        start();
        walkRedIntoBlue();
        for (int i = 0; i < 8; i++) {
            tap(VK_S);
            Thread.sleep(60);
        }
        // The victory screen is dark grey at (330, 400) with pure red text in the band from y 260
        // to 300.
        waitFor(() -> pixel(330, 400) == VICTORY && anyPixel(0xff0000, 210, 260, 600, 300));
        quit();
        assertEquals("vermelho", game.bonecoQueVenceu);
        assertEquals(8, game.pontuacaoBonecoVermelho);
    }

    @Test
    void escDuringPlayEndsTheLoopClosesTheWindowAndReturns() throws Exception {
        start();
        quit();
        assertNotNull(game);
        assertFalse(loop.isAlive());
        assertFalse(frame.isDisplayable());
    }

    @AfterEach
    void closeWindows() throws Exception {
        // A failed test can leave the game loop running; it is ended before every frame is
        // disposed, including those from open().
        if (loop != null && loop.isAlive()) {
            quit();
        }
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    /** Opens a window as ZenraTra does and waits until it has the keyboard focus. */
    private Window open() throws Exception {
        Window window = new Window(800, 600);
        waitForFocus();
        return window;
    }

    private void start() throws Exception {
        // As a daemon thread, a loop that never ends cannot keep the JVM alive.
        loop = new Thread(() -> game = new ZenraTra());
        loop.setDaemon(true);
        loop.start();
        waitForFocus();
        // The background in the corner shows that the first frame has been drawn.
        waitFor(() -> pixel(5, 5) == BACKGROUND);
    }

    private void waitForFocus() throws Exception {
        waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isFocused() && f.isShowing()) {
                    // The cast holds because the Window class backs each window with a JFrame.
                    frame = (JFrame) f;
                }
            }
            return frame != null;
        });
    }

    private void walkRedIntoBlue() throws Exception {
        robot.keyPress(VK_D);
        // Red stops walking once its colour reaches x 620, past blue's starting x of 600, so it
        // stands against blue.
        waitFor(() -> pixel(620, 499) == RED);
        robot.keyRelease(VK_D);
    }

    /** Holds ESC until the loop ends: it counts only while held, and a slow frame can miss a tap. */
    private void quit() throws Exception {
        robot.keyPress(VK_ESCAPE);
        // Waits up to 5 s, then releases ESC so that it does not stay held into the next test.
        loop.join(5000);
        robot.keyRelease(VK_ESCAPE);
    }

    /** Holds the key for 50 ms, a few frames, as a person's press does. */
    private void tap(int key) {
        robot.keyPress(key);
        robot.delay(50);
        robot.keyRelease(key);
        robot.waitForIdle();
    }

    private int pixel(int x, int y) {
        // Offsets from the content pane keep the coordinates independent of where the window sits
        // and of its decorations.
        Point origin = frame.getContentPane().getLocationOnScreen();
        return robot.getPixelColor(origin.x + x, origin.y + y).getRGB() & 0xffffff;
    }

    private boolean anyPixel(int color, int left, int top, int right, int bottom) {
        for (int rgb : region(left, top, right, bottom)) {
            if ((rgb & 0xffffff) == color) {
                return true;
            }
        }
        return false;
    }

    private BufferedImage capture(int left, int top, int right, int bottom) {
        Point origin = frame.getContentPane().getLocationOnScreen();
        return robot.createScreenCapture(new Rectangle(origin.x + left, origin.y + top, right - left, bottom - top));
    }

    private int[] region(int left, int top, int right, int bottom) {
        // The values keep their alpha byte; anyPixel masks it off, while Arrays.equals compares it
        // too.
        return capture(left, top, right, bottom).getRGB(0, 0, right - left, bottom - top, null, 0, right - left);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and fails with "timed out" after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }
}
