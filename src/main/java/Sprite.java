/*
 * Base game object with position, size, visibility, a frame counter, action and state codes, and
 * hit points, plus static links to the screen and stage that all sprites share. Its helpers move
 * the sprite, step or reset its animation, set state to 1 to 4, and test for box overlap. Here
 * render draws nothing.
 */
import javax.microedition.lcdui.Graphics;

public class Sprite {
    public int facing = 2;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public int frameCounter;
    public int action;
    public int state;
    public int hp;
    /**
     * One screen and one stage are shared by every sprite, and setScreen sets the screen for all
     * of them.
     */
    public static GameScreen screen;
    public static StageView stage;

    public static void setScreen(GameScreen screen) {
        Sprite.screen = screen;
    }

    /**
     * The count runs up to maxFrames and then wraps, so maxFrames 3 gives 0, 1, 2, 3, 0.
     */
    public void advanceFrames(int maxFrames) {
        if (frameCounter >= maxFrames) {
            resetFrame();
        } else {
            incrementFrame();
        }
    }

    public void incrementFrame() {
        frameCounter++;
    }

    public void resetFrame() {
        frameCounter = 0;
    }

    public void setStateTwo() {
        state = 2;
    }

    public void setStateOne() {
        state = 1;
    }

    public void setStateThree() {
        state = 3;
    }

    public void setStateFour() {
        state = 4;
    }

    public void moveX(int deltaX) {
        x += deltaX;
    }

    public void moveY(int deltaY) {
        y += deltaY;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    /**
     * x is the left edge and y the bottom edge, and each box reaches height pixels upward. The
     * comparisons are strict, so boxes that only touch at an edge do not collide.
     */
    public boolean collidesWith(Sprite other) {
        return (x + width > other.x) && (x < other.x + other.width) &&
               (y - height < other.y) && (y > other.y - other.height);
    }

    public void render(Graphics g) {}
}
