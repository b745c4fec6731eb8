package backend;

import backend.obj.GameEntity;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * <h3> EntityHandler </h3>
 * Holds the entities of the game in the order in which they are updated and painted.
 * IDs are not unique, so the entities are kept in a list.
 *
 * @see GameEntity
 *
 */
public class EntityHandler {

    private final List<GameEntity> entities = new ArrayList<>();

    /**
     * Adds the entity at the end of the order and initialises it.
     */
    public void addEntity(GameEntity e) {
        addEntity(e, entities.size());
    }

    /**
     * Inserts the entity at the given place in the order and initialises it.
     */
    public void addEntity(GameEntity e, int index) {
        entities.add(index, e);
        e.init();
    }

    /**
     * @param name Part of an ID, e.g. "Enemy"
     * @return Every entity whose ID contains the name, in order
     */
    public GameEntity[] getAllEntities(String name) {
        return entities.stream().filter(e -> e.getID().contains(name)).toArray(GameEntity[]::new);
    }

    /**
     * Deletes every entity whose ID contains the name.
     */
    public void deleteAll(String name) {
        for (GameEntity e : getAllEntities(name))
            e.delete();
    }

    public int getTotalEntities() {
        return entities.size();
    }

    /**
     * Updates the entities in order. Entities added during the pass wait for the next one, and
     * deleted entities are dropped after it.
     */
    public void update(double delta) {
        for (GameEntity e : new ArrayList<>(entities))
            e.update(delta);
        entities.removeIf(GameEntity::isDeleted);
    }

    public void paint(Graphics2D g) {
        for (GameEntity e : entities)
            e.paint(g);
    }

}
