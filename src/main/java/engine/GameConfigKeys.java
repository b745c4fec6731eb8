package engine;

/**
 * <h3> GameConfigKeys </h3>
 * Class containing the names of the keys used for game configuration lookups.
 *
 */
public final class GameConfigKeys {
	
	/**
	 * Frame title, which appears as the title on the top bar of the window
	 */
	public static String TITLE = "FRAME_TITLE";

	/**
	 * The keycode for the exit key
	 */
	public static String EXIT_KEY = "EXIT_KEY";

	/**
	 * The width of the image, NOT the window
	 */
	public static String WIDTH = "IMG_WIDTH";

	/**
	 * The height of the image, NOT the window
	 */
	public static String HEIGHT = "IMG_HEIGHT";

	/**
	 * A custom file path
	 */
	public static String FILEPATH = "CUSTOM_FILEPATH";

}
