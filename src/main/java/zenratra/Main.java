/*
 * Starts the game by constructing ZenraTra, whose constructor runs the whole loop until Escape
 * closes the window.
 */
package zenratra;

public class Main {
    public static void main(String[] args) {
        new ZenraTra();
    }
}
