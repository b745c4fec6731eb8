package backend.obj;

import engine.GameEngine;

import java.awt.Graphics2D;

/**
 * <h2> GameEntity </h2>
 * GameEntity is the base class from which all entities in the game must extend.
 *
 *
 * @see GameEngine
 * @see GameEntity
 *
 */
public abstract class GameEntity {

    /**
     * The ID for the entity, which is formatted as "[className][idNum]"<br>
     * This should be unique based on its class and id.
     */
    protected final String ID;

    /**
     * A reference to the GameEngine that contains this {@code GameEntity}. This
     * allows the developer to access features of the GameEngine while in a GameEntity.
     */
    protected GameEngine engine;

    /**
     * A quick way to see whether or not this entity is marked to be deleted.
     */
    protected boolean DELETED;

    /**
     * Every entity should have an ID number, which makes it easier to have unique IDs.
     * @param idNum The number associated with this instance of the {@code GameEntity}
     * @param e The GameEngine that contains this entity
     */
    public GameEntity(int idNum, GameEngine e) {
        // The prefix is the runtime subclass's simple name, not "GameEntity". So a BasicEnemy with
        // idNum 3 gets "BasicEnemy3", and two instances of one class with the same idNum get equal
        // IDs.
        ID = getClass().getSimpleName() + idNum;
        this.engine = e;
        DELETED = false;
    }

    /**
     * Sets up the entity's data, such as its starting location.
     */
    public abstract void init();

    /**
     * Paints what this entity needs on the screen.
     * @param g The graphics that are drawn during the frame.
     */
    public abstract void paint(Graphics2D g);

    /**
     * Updates the entity's data during a tick.
     * @param delta The difference in time between the current tick, and the last tick.
     */
    public abstract void update(double delta);

    public String getID() {
        return ID;
    }

    public boolean isDeleted() {
        return DELETED;
    }

    /**
     * Flags the entity as deleted.
     */
    public void delete() {
        // Only raises the flag. No method in this class clears it again, so deletion is one-way.
        DELETED = true;
    }

}
