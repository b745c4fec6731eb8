/*
 * Dark gray, size-20 enemy at speed 1 whose paint adds two horn polygons on top of the base
 * square.
 */
package game;

import engine.GameEngine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import screens.MainMenu;

public class EliteEnemy extends EnemyStandard{
    public EliteEnemy(int idNum, GameEngine e, MainMenu mm) {
        super(idNum, e);
        addMain(mm);
        setupStats(5, 2, 3, 1, Color.darkGray, 20);
    }

    @Override
    public void paint(Graphics2D g) {
        super.paint(g);
        AffineTransform at = g.getTransform();
        int[] xs, ys;

        // The first horn sits 11 pixels left of and above mid, the second 22 pixels to its right,
        // and both reuse the color set by the base paint.
        g.translate((int) (mid.getX()-11), (int) (mid.getY() - 11));
        xs = new int[]{0, 0, -5, -6, -3, 4};
        ys = new int[]{0, 4, 0, -10, -4, 0};
        g.fillPolygon(xs, ys, 6);

        g.translate(22, 0);
        xs = new int[]{0, 0, 5, 6, 3, -4};
        ys = new int[]{0, 4, 0, -10, -4, 0};
        g.fillPolygon(xs, ys, 6);

        // Restoring the saved transform keeps both translations from shifting whatever is drawn
        // next.
        g.setTransform(at);
    }
}
