package engine;

import backend.EntityHandler;
import backend.ScreenHandler;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JFrame;

/**
 * <h3> GameEngine </h3>
 * Runs the game: it holds the screens and entities, draws them on an image of a fixed size,
 * shows that image scaled to its window and hands key presses to them.
 *
 * @see GameConfigKeys
 *
 */
public class GameEngine implements KeyListener {

	private static final long TICK_NANOS = 1_000_000_000L / 60;

	private final String title;
	private final int exitKey;
	private final BufferedImage image;

	private final EntityHandler entityHandler = new EntityHandler();
	private final ScreenHandler screenHandler = new ScreenHandler();

	private final Set<Integer> down = ConcurrentHashMap.newKeySet();
	private final Set<Integer> released = ConcurrentHashMap.newKeySet();
	private Set<Integer> up = new HashSet<>();

	private volatile boolean stopped;
	private Canvas canvas;

	/**
	 * @param config The values under the names in {@link GameConfigKeys}: TITLE, EXIT_KEY (a
	 * KeyEvent key code), WIDTH and HEIGHT
	 */
	public GameEngine(Map<String, Object> config) {
		title = (String) config.get(GameConfigKeys.TITLE);
		exitKey = (Integer) config.get(GameConfigKeys.EXIT_KEY);
		image = new BufferedImage((Integer) config.get(GameConfigKeys.WIDTH),
				(Integer) config.get(GameConfigKeys.HEIGHT), BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * Opens the window and runs the game at 60 ticks a second until the exit key is released or
	 * the window is closed, then ends the program.
	 */
	public void start() {
		JFrame frame = new JFrame(title);
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		canvas.setIgnoreRepaint(true);
		canvas.addKeyListener(this);
		frame.add(canvas);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				stopped = true;
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		canvas.requestFocus();

		long last = System.nanoTime();
		while (!stopped) {
			long now = System.nanoTime();
			tick((now - last) / 1e9);
			last = now;
			show();
			LockSupport.parkNanos(now + TICK_NANOS - System.nanoTime());
		}
		screenHandler.getScreen().onEngineStop();
		screenHandler.getOverlay().onEngineStop();
		frame.dispose();
		System.exit(0);
	}

	/**
	 * One tick: updates the screen, the entities and the overlay, then paints them in that order
	 * on the image, cleared to white.
	 * @param delta The time in seconds since the last tick
	 */
	public void tick(double delta) {
		up = new HashSet<>(released);
		released.removeAll(up);

		screenHandler.getScreen().update(delta);
		entityHandler.update(delta);
		screenHandler.getOverlay().update(delta);

		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		screenHandler.getScreen().paint(g);
		entityHandler.paint(g);
		screenHandler.getOverlay().paint(g);
		g.dispose();
	}

	private void show() {
		Graphics g = canvas.getGraphics();
		g.drawImage(image, 0, 0, canvas.getWidth(), canvas.getHeight(), null);
		g.dispose();
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * @return Whether the key is held down
	 */
	public boolean keyIsDown(int keyCode) {
		return down.contains(keyCode);
	}

	/**
	 * @return Whether the key was released just before this tick
	 */
	public boolean keyIsUp(int keyCode) {
		return up.contains(keyCode);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		down.add(e.getKeyCode());
	}

	@Override
	public void keyReleased(KeyEvent e) {
		down.remove(e.getKeyCode());
		released.add(e.getKeyCode());
		if (e.getKeyCode() == exitKey)
			stopped = true;
	}

	@Override
	public void keyTyped(KeyEvent e) {}

	public boolean isStopped() {
		return stopped;
	}

	public BufferedImage getImage() {
		return image;
	}

	public EntityHandler getEntityHandler() {
		return entityHandler;
	}

	public ScreenHandler getScreenHandler() {
		return screenHandler;
	}

}
