package backend;

import backend.obj.GameScreen;

/**
 * <h3> ScreenHandler </h3>
 * Holds the current screen and the overlay that is painted over everything else.
 *
 * @see GameScreen
 *
 */
public class ScreenHandler {

    private GameScreen screen, overlay;

    /**
     * Makes the screen the current one and sets it up.
     */
    public void setScreen(GameScreen s) {
        screen = s;
        s.init();
    }

    /**
     * Makes the screen the overlay and sets it up.
     */
    public void setOverlay(GameScreen s) {
        overlay = s;
        s.init();
    }

    public GameScreen getScreen() {
        return screen;
    }

    public GameScreen getOverlay() {
        return overlay;
    }

}
