package game;

import engine.GameConfigKeys;
import engine.GameEngine;

import java.awt.event.KeyEvent;
import java.util.Map;

import overlays.MainMenuOverlay;
import screens.MainMenu;

/**
 * Starts the game in a 960×540 window; Escape ends it.
 */
public class Main {

    public static void main(String[] args) {
        createEngine().start();
    }

    /**
     * Builds the engine with the overlay and the main menu set, ready to start.
     */
    public static GameEngine createEngine() {
        GameEngine engine = new GameEngine(Map.of(
                GameConfigKeys.TITLE, "Tower",
                GameConfigKeys.EXIT_KEY, KeyEvent.VK_ESCAPE,
                GameConfigKeys.WIDTH, 960,
                GameConfigKeys.HEIGHT, 540));
        // MainMenu reads the overlay when it is constructed, so the overlay comes first.
        engine.getScreenHandler().setOverlay(new MainMenuOverlay(engine));
        engine.getScreenHandler().setScreen(new MainMenu(engine));
        return engine;
    }
}
