// Stand-in for the JPlay library's Sprite, written for this game: an animation that walks, falls
// onto a floor line and jumps.
package JPlay;

import java.awt.event.KeyEvent;

public class Sprite extends Animation {

    public static final char LEFT = 'L';
    public static final char RIGHT = 'R';
    public static final char STOP = 'S';

    private static final double JUMP_SPEED = 12;

    private char stateOfX = STOP;
    private double velocityX;
    private double velocityY;
    private double gravity = 0.5;
    private int floor;

    public Sprite(String file, int frames) {
        super(file, frames);
    }

    public char getStateOfX() {
        return stateOfX;
    }

    public void setStateOfX(char state) {
        stateOfX = state;
    }

    public void setVelocityX(double velocity) {
        velocityX = velocity;
    }

    public void moveX() {
        moveX(KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT);
    }

    public void moveX(int leftKey, int rightKey) {
        Keyboard keyboard = window.keyboard;
        if (keyboard.keyDown(leftKey)) {
            moveToLeft();
        } else if (keyboard.keyDown(rightKey)) {
            moveToRight();
        } else {
            stateOfX = STOP;
        }
    }

    public void moveToLeft() {
        x = Math.max(0, x - velocityX);
        stateOfX = LEFT;
    }

    public void moveToRight() {
        x = Math.min(window.width - width, x + velocityX);
        stateOfX = RIGHT;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public boolean isOnFloor() {
        return y + height >= floor;
    }

    public void setGravity(double gravity) {
        this.gravity = gravity;
    }

    /** One step of falling: the speed grows by the gravity and the sprite stops on its floor. */
    public void fall() {
        velocityY += gravity;
        y += velocityY;
        if (isOnFloor()) {
            y = floor - height;
            velocityY = 0;
        }
    }

    /** Leaps up when the key reads down on the floor; above the floor, falls back. */
    public void jump(int key) {
        if (window.keyboard.keyDown(key) && isOnFloor()) {
            velocityY = -JUMP_SPEED;
        }
        if (velocityY < 0 || !isOnFloor()) {
            fall();
        }
    }
}
