/*
 * Wires the pathfinding model, view, click input and search launcher together, then drives them as
 * a user would: it loads small.xml, clicks tile centres and reads the status fields and drawn
 * images. Each click changes PathInput's status. Once the status is back at NO_POINT a search has
 * finished, and the tests poll for that because the results show up after the clicks return. The
 * later tests run the model directly: neighbourhood costs, base cost, menu wiring, animation
 * wrappers, key toggles, and every algorithm, open and closed list pairing on maps/example.xml.
 */
package org.calnenor.ai.pathfinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JMenu;

import org.calnenor.ai.graph.AStar;
import org.calnenor.ai.graph.Closed;
import org.calnenor.ai.graph.DecorationClosed;
import org.calnenor.ai.graph.DecorationHeapOpen;
import org.calnenor.ai.graph.DecorationTreeMapOpen;
import org.calnenor.ai.graph.Dijkstra;
import org.calnenor.ai.graph.HashMapClosed;
import org.calnenor.ai.graph.HeapOpen;
import org.calnenor.ai.graph.IndexedDecorationHeapOpen;
import org.calnenor.ai.graph.LinkedListOpen;
import org.calnenor.ai.graph.LinkedListPath;
import org.calnenor.ai.graph.Open;
import org.calnenor.ai.graph.PathFindingAlgorithm;
import org.calnenor.games.terrain.CostNodeTileFullDecoration;
import org.calnenor.games.terrain.CostNodeTileTerrainLoader;
import org.calnenor.games.terrain.NeighborLinkIteratorEight;
import org.calnenor.games.terrain.NeighborLinkIteratorEightEuclidean;
import org.calnenor.games.terrain.NeighborLinkIteratorFactory;
import org.calnenor.games.terrain.NeighborLinkIteratorFour;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Builds the parts the way Main joins them. The map small.xml is drawn at 100 pixels a tile:
 * <pre>
 * G G G W G     G grass (cost 1), M mud (cost 3), W wall.
 * M M G W W
 * G G G G G
 * </pre>
 */
class PathFindingTest {

	PathFindingModel model;
	PathInput input;
	View view;
	PathInputObserver launcher;

	@BeforeEach
	void wire() {
		model = new PathFindingModel();
		model.setAlgorithm(new Dijkstra());
		model.setOpen(new IndexedDecorationHeapOpen());
		model.setClosed(new DecorationClosed());
		model.setPathFactory(LinkedListPath.getFactory());
		model.setNeighborhoodModel(NeighborLinkIteratorFour.getFactory());
		model.setNodeFactory(CostNodeTileFullDecoration.getFactory());
		model.setHeuristicFactory(null);
		input = new PathInput();
		// The View needs a graphics configuration, and this one is taken from an in-memory image.
		view = new View(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getDeviceConfiguration(), model, input);
		// A click reaches PathInput through this controller. When the input has both points, it
		// notifies the launcher registered below.
		view.getTerrainDisplay().addMouseListener(new PathInputController(input));
		launcher = new PathInputObserver(model);
		input.addObserver(launcher);
	}

	// what TerrainLoader.loadTerrain does once a file is chosen
	void load(InputStream in) {
		CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(model.getNodeFactory(), model.getNeighborhoodModel());
		loader.parseStream(in);
		model.setTerrain(loader.getTerrain(), loader.getTileTypeLibrary());
	}

	/**
	 * Aims at the centre of a tile at 100 pixels per tile, so column 2, row 1 becomes pixel (250,
	 * 150).
	 */
	void click(int column, int row) {
		view.getTerrainDisplay().dispatchEvent(new MouseEvent(view.getTerrainDisplay(), MouseEvent.MOUSE_CLICKED,
				0, 0, 100 * column + 50, 100 * row + 50, 1, false));
	}

	void query(int c1, int r1, int c2, int r2) throws InterruptedException {
		click(c1, r1);
		click(c2, r2);
		// The status returns to NO_POINT only after the second point has been handled.
		waitFor(() -> input.getStatus() == PathInput.NO_POINT);
	}

	/**
	 * Polls at most 500 times, 10 ms apart, which is about 5 seconds. The last check still passes
	 * if the condition turns true on the final sleep.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Compares whole ARGB values, so a colour only counts if it is drawn fully opaque.
	 */
	static boolean hasColor(BufferedImage image, Color color) {
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}

	BufferedImage drawnTerrain() {
		BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_ARGB);
		view.getTerrainDisplay().paintComponent(image.getGraphics());
		return image;
	}

	@Test
	void clicksRunTheSearchAndFillTheStatusBar() throws Exception {
		load(getClass().getResourceAsStream("/small.xml"));
		// 5 columns and 3 rows at 100 pixels a tile give 500 by 300.
		assertEquals(new Dimension(500, 300), view.getTerrainDisplay().getPreferredSize());

		// With four neighbours, the cheapest route from (0,0) to (2,1) is (1,0), (2,0), (2,1) over
		// grass, cost 3. The red pixel is the drawn path.
		query(0, 0, 2, 1);
		assertEquals("3.0", view.getCostField().getText());
		assertEquals("2", view.getOpenSizeField().getText());
		assertEquals("6", view.getClosedSizeField().getText());
		assertFalse(view.getTimeField().getText().isEmpty());
		assertTrue(hasColor(drawnTerrain(), Color.RED));

		click(0, 0);
		// (3,0) is a wall, so this click is not taken as an end point and the status stays
		// STARTED.
		click(3, 0);
		assertEquals(PathInput.STARTED, input.getStatus());
		// (4,0) is walled in by (3,0) and (4,1), so no route exists. The search closes all 11
		// reachable tiles, which is 15 minus 3 walls minus (4,0), and reports an infinite cost
		// with no path.
		click(4, 0);
		waitFor(() -> input.getStatus() == PathInput.NO_POINT);
		assertEquals("Infinity", view.getCostField().getText());
		assertEquals("11", view.getClosedSizeField().getText());
		assertNull(model.getPath());
		assertFalse(hasColor(drawnTerrain(), Color.RED));
	}

	@Test
	void aStarChosenBeforeTheMapFindsTheOptimalCost() throws Exception {
		// The algorithm is chosen before any terrain is loaded, and the heuristic factory was set
		// to null in wire.
		model.setAlgorithm(new AStar());
		load(getClass().getResourceAsStream("/small.xml"));
		query(0, 0, 2, 1);
		assertEquals("3.0", view.getCostField().getText());
	}

	@Test
	void recalculatingAfterSwitchingToAStarGivesTheSameCost() throws Exception {
		load(getClass().getResourceAsStream("/small.xml"));
		query(0, 0, 2, 1);
		model.setAlgorithm(new AStar());
		// Clearing the field lets the wait below see the new result and not the old text.
		view.getCostField().setText("");
		// Runs again from the points already stored.
		launcher.findPath();
		waitFor(() -> !view.getCostField().getText().isEmpty());
		assertEquals("3.0", view.getCostField().getText());
	}

	@Test
	void neighbourhoodsGiveTheirCosts() {
		load(getClass().getResourceAsStream("/small.xml"));
		// Point coordinates are in tiles, so (0.5, 0.5) is tile (0,0) and (2.5, 2.5) is tile
		// (2,2).
		model.setStart(new Point2D.Float(0.5f, 0.5f));
		model.setEnd(new Point2D.Float(2.5f, 2.5f));
		NeighborLinkIteratorFactory[] neighborhoods = {
			NeighborLinkIteratorFour.getFactory(), NeighborLinkIteratorEight.getFactory(), NeighborLinkIteratorEightEuclidean.getFactory()
		};
		// Four neighbours take four grass steps. Eight neighbours take right, diagonal down, down,
		// which is 3 when a diagonal costs 1. The Euclidean version charges that diagonal √2,
		// giving 2 + √2.
		float[] costs = { 4, 3, 2 + (float) Math.sqrt(2) };
		for (int i = 0; i < neighborhoods.length; i++) {
			model.setNeighborhoodModel(neighborhoods[i]);
			model.findPath();
			assertEquals(costs[i], model.getPathCost(), 1e-4);
		}
	}

	@Test
	void baseCostIsTheMinimumOrTheMeanCost() {
		load(getClass().getResourceAsStream("/small.xml"));
		assertEquals(1f, model.getMinimumCost());
		model.setMinimumCostCalculation(PathFindingModel.MEAN);
		// The 12 open tiles are 10 grass and 2 mud: (10·1 + 2·3) / 12 = 16/12.
		assertEquals(16f / 12, model.getMinimumCost(), 1e-6);

		// A model that only has terrain and no other settings still works out the mean.
		PathFindingModel withoutHeuristic = new PathFindingModel();
		withoutHeuristic.setTerrain(model.getTerrain(), model.getTileTypeLibrary());
		withoutHeuristic.setMinimumCostCalculation(PathFindingModel.MEAN);
		assertEquals(16f / 12, withoutHeuristic.getMinimumCost(), 1e-6);
	}

	@Test
	void radioMenuItemCallsTheModelSetter() {
		NeighborLinkIteratorFactory[] choices = { NeighborLinkIteratorFour.getFactory(), NeighborLinkIteratorEight.getFactory() };
		JMenu menu = new JMenu();
		// The menu is given a setter name and a parameter type instead of a direct call, so
		// clicking an item must find setNeighborhoodModel and pass it the matching choice.
		Main.setRadioMenu(menu, choices, new String[] { "4 tiles", "8 tiles" }, model, "setNeighborhoodModel",
				NeighborLinkIteratorFactory.class, true);
		menu.getItem(1).doClick(0);
		assertSame(choices[1], model.getNeighborhoodModel());
	}

	@Test
	void animationWrapsTheListsAndMarksTheImage() throws Exception {
		Open open = model.getOpen();
		Closed closed = model.getClosed();
		load(getClass().getResourceAsStream("/small.xml"));
		view.setAnimated(true);
		// Turning animation on replaces the model's lists with display wrappers. Turning it off
		// must put the same original instances back.
		assertTrue(model.getOpen() instanceof DisplayOpen);
		assertTrue(model.getClosed() instanceof DisplayClosed);

		query(0, 0, 2, 1);
		// The 15 by 9 image holds 5 by 3 tiles at 3 pixels each. Pixel (1,1) falls in tile (0,0),
		// the closed start tile.
		BufferedImage image = new BufferedImage(15, 9, BufferedImage.TYPE_INT_RGB);
		view.getOpenClosedDisplay().paintComponent(image.getGraphics());
		assertEquals(Color.GREEN.getRGB(), image.getRGB(1, 1));

		view.setAnimated(false);
		assertSame(open, model.getOpen());
		assertSame(closed, model.getClosed());
		assertEquals(new Dimension(0, 0), view.getOpenClosedDisplay().getPreferredSize());
	}

	@Test
	void keysToggleTheOpenAndClosedMarks() throws Exception {
		load(getClass().getResourceAsStream("/small.xml"));
		query(0, 0, 2, 1);
		// After this key, closed tiles show green and open tiles show blue. The key 'c' then
		// removes the green and 'o' removes the blue.
		type('f');
		// (0,0) is closed and (0,2) is open
		assertEquals(Color.GREEN.getRGB(), drawnMarks().getRGB(50, 50));
		assertEquals(Color.BLUE.getRGB(), drawnMarks().getRGB(50, 250));
		type('c');
		assertNotEquals(Color.GREEN.getRGB(), drawnMarks().getRGB(50, 50));
		type('o');
		assertNotEquals(Color.BLUE.getRGB(), drawnMarks().getRGB(50, 250));
	}

	void type(char c) {
		// Calls the listeners directly, so no keyboard focus is needed.
		for (KeyListener l : view.getTerrainDisplay().getKeyListeners())
			l.keyTyped(new KeyEvent(view.getTerrainDisplay(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	BufferedImage drawnMarks() {
		BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_ARGB);
		view.openClosedRenderer.render(image.getGraphics());
		return image;
	}

	static Stream<Arguments> combinations() {
		Stream.Builder<Arguments> result = Stream.builder();
		// 2 algorithms × 5 open lists × 2 closed lists give 20 cases. The arrays are rebuilt on
		// each pass, so no instance is shared between cases.
		for (int algorithm = 0; algorithm < 2; algorithm++)
			for (int open = 0; open < 5; open++)
				for (int closed = 0; closed < 2; closed++)
					result.add(Arguments.of(algorithm == 0 ? new Dijkstra() : new AStar(),
							new Open[] { new IndexedDecorationHeapOpen(), new DecorationHeapOpen(), new DecorationTreeMapOpen(), new HeapOpen(), new LinkedListOpen() }[open],
							new Closed[] { new DecorationClosed(), new HashMapClosed() }[closed]));
		return result.build();
	}

	/**
	 * On maps/example.xml the rock column 20 covers rows 0 to 17, so from (0,0) to (39,0) at least
	 * 19 + 18 + 20 + 18 moves are needed, and grass costing 1 runs along columns 19 and 39 and row 18.
	 */
	@ParameterizedTest
	@MethodSource("combinations")
	void everyCombinationFindsTheOptimalCost(PathFindingAlgorithm algorithm, Open open, Closed closed) throws Exception {
		model.setAlgorithm(algorithm);
		model.setOpen(open);
		model.setClosed(closed);
		load(new FileInputStream("maps/example.xml"));
		model.setStart(new Point2D.Float(0.5f, 0.5f));
		model.setEnd(new Point2D.Float(39.5f, 0.5f));
		model.findPath();
		// An exact float comparison, so every pairing must reach exactly 75 with no rounding.
		assertEquals(75f, model.getPathCost());
	}
}
