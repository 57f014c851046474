// Stand-in for the JPlay library's Keyboard, written for this game: key states fed by the window's
// AWT key events.
package JPlay;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

public class Keyboard extends KeyAdapter {

    /** Behavior 0: down while held. Behavior 1: down once per press. */
    private final Map<Integer, Integer> behaviors = new HashMap<>();
    private final Map<Integer, Boolean> held = new HashMap<>();
    private final Map<Integer, Boolean> unread = new HashMap<>();

    Keyboard() {
        for (int key : new int[]{KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP,
                KeyEvent.VK_DOWN, KeyEvent.VK_ESCAPE}) {
            addKey(key, 0);
        }
    }

    public synchronized void addKey(int key, int behavior) {
        behaviors.put(key, behavior);
    }

    public void setBehavior(int key, int behavior) {
        addKey(key, behavior);
    }

    public synchronized boolean keyDown(int key) {
        Integer behavior = behaviors.get(key);
        if (behavior == null) {
            return false;
        }
        if (behavior == 0) {
            return held.getOrDefault(key, false);
        }
        return Boolean.TRUE.equals(unread.put(key, false));
    }

    @Override
    public synchronized void keyPressed(KeyEvent e) {
        // A repeat of a key still held is not a new press.
        if (!Boolean.TRUE.equals(held.put(e.getKeyCode(), true))) {
            unread.put(e.getKeyCode(), true);
        }
    }

    @Override
    public synchronized void keyReleased(KeyEvent e) {
        held.put(e.getKeyCode(), false);
    }
}
