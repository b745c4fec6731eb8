package backend.obj;

import engine.GameEngine;

import java.awt.Graphics2D;

/**
 * <h3> GameScreen </h3>
 * GameScreen is the base class from which all screens in the game must extend.
 * GameScreens are what represent the "state" that the game is in.
 *
 * @see GameEngine
 * @see GameEntity
 *
 */
public abstract class GameScreen {

    /**
     * The ID for the screen, which is the simple class name<br>
     * e.g. screens/StartScreen --> "StartScreen"
     */
	protected final String ID;

    /**
     * A reference to the GameEngine that contains this {@code GameScreen}. This
     * allows the developer to access features of the GameEngine while in a GameScreen.
     */
    protected GameEngine engine;

    /**
     * @param e The GameEngine that contains this screen
     */
    public GameScreen(GameEngine e) {
    	// Only the simple name is used, so two screen classes with the same simple name in
    	// different packages get the same ID. For example, screens.StartScreen gives
    	// "StartScreen".
    	ID = getClass().getSimpleName();
        this.engine = e;
    }

    /**
     * Sets up the screen.
     */
    public abstract void init();

    /**
     * Paints what this screen needs on its screen.
     * @param g The graphics that are drawn during the frame.
     */
    public abstract void paint(Graphics2D g);

    /**
     * Updates the screen's data internally during a tick.
     * @param delta The difference in time between the current tick, and the last tick.
     */
    public abstract void update(double delta);

    /**
     * Called when the engine has been told to stop. Does nothing by default.
     */
    public void onEngineStop() {};

    /**
     * Getter to return the ID of the screen.
     * @return The ID of the screen, representing the Class Name
     */
	public String getID() {
		return ID;
	}

}
