/*
 * Tests the search building blocks apart from any map files. Every Open implementation must take a
 * lower cost on update, keep the old cost on a higher one, and refuse nodes it does not hold.
 * HashMapClosed must find a tile by equal coordinates. AStar, given a heuristic that overestimates
 * at one tile, must reopen a node it already closed once a cheaper route to it turns up.
 */
package org.calnenor.ai.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.stream.Stream;

import org.calnenor.games.terrain.CostNodeTileFullDecoration;
import org.calnenor.games.terrain.CostNodeTileTerrain;
import org.calnenor.games.terrain.CostNodeTileTerrainLoader;
import org.calnenor.games.terrain.NeighborLinkIteratorFour;
import org.calnenor.games.terrain.NodeTile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class SearchRulesTest {

  /**
   * JUnit runs updateLowersACostAndNeverRaisesIt once for each of these five Open implementations,
   * so they all have to follow the same update rules.
   */
  static Stream<Open> opens() {
    return Stream.of(new IndexedDecorationHeapOpen(), new DecorationHeapOpen(), new DecorationTreeMapOpen(),
                     new HeapOpen(), new LinkedListOpen());
  }

  /**
   * The nodes share row 0 and differ only in column, so the assertions can tell them apart by
   * identity.
   */
  private static Node node(int column) {
    return new CostNodeTileFullDecoration((short) column, (short) 0, 1, (short) 0);
  }

  @ParameterizedTest
  @MethodSource("opens")
  void updateLowersACostAndNeverRaisesIt(Open open) {
    Node a = node(0), b = node(1), c = node(2);
    open.add(a, 5, null);
    open.add(b, 5, null);
    open.add(c, 5, null);

    // The result is true even though 9 is above the stored 5, and the next line expects the cost
    // to stay at 5. So true means the node is in the list, not that its cost changed.
    assertTrue(open.update(a, 9, c));
    assertEquals(5, open.smallestCost());
    assertTrue(open.update(a, 2, c));
    // A node that was never added gives false and is not inserted, so the size stays 3.
    assertFalse(open.update(node(3), 1, c));

    assertEquals(3, open.size());
    assertSame(a, open.smallestCostNode());
    assertEquals(2, open.smallestCost());
    assertSame(c, open.smallestCostNodeParent());
    open.removeSmallest();
    assertEquals(5, open.smallestCost());
  }

  @Test
  void hashMapClosedFindsATileByItsCoordinates() {
    Closed closed = new HashMapClosed();
    // The lookup below uses a new NodeTile built from the same coordinates, so a match has to come
    // from coordinate equality, not from identity.
    closed.add(new NodeTile((short) 1, (short) 2), 4, null);
    assertTrue(closed.contains(new NodeTile((short) 1, (short) 2)));
  }

  /**
   * S A W     grass costs 1, the mud tile M costs 3 and W is a wall.
   * M X G     The heuristic overestimates at A, so X is first closed through M.
   */
  @Test
  void aStarReopensAClosedNodeReachedMoreCheaply() {
    // The grid is S(0,0) A(1,0) W(2,0) in row 0 and M(0,1) X(1,1) G(2,1) in row 1, where G is the
    // goal. Each step costs the cost of the tile entered. From S, M gets 3 (f=3) and A gets 1
    // (f=4.5). M is expanded first, giving X 4 (f=4), and X is closed at 4. A is expanded next and
    // lowers X to 2, so X is reopened and G ends at 3.
    String xml = "<terrain><tileTypes>"
      + "<type><name>grass</name><cost>1</cost></type><type><name>mud</name><cost>3</cost></type>"
      + "<type><name>wall</name><blocked/></type></tileTypes>"
      + "<size><columns>3</columns><rows>2</rows><width>3</width><height>2</height></size>"
      + "<content><default>grass</default><block c=\"2\" r=\"0\" width=\"1\" height=\"1\">wall</block>"
      + "<row c=\"0\" r=\"1\" length=\"1\">mud</row></content></terrain>";
    CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(
      CostNodeTileFullDecoration.getFactory(), NeighborLinkIteratorFour.getFactory());
    loader.parseStream(new ByteArrayInputStream(xml.getBytes()));
    CostNodeTileTerrain terrain = loader.getTerrain();
    Node s = terrain.getTile((short) 0, (short) 0), a = terrain.getTile((short) 1, (short) 0);
    Node x = terrain.getTile((short) 1, (short) 1), g = terrain.getTile((short) 2, (short) 1);
    Closed closed = new DecorationClosed();
    // The true remaining cost from A is 2, and the heuristic gives 3.5 there. Because of this
    // overestimate the search closes X too early, through M.
    AStar astar = new AStar(terrain, new IndexedDecorationHeapOpen(), closed, LinkedListPath.getFactory(),
                            (n, goal) -> n == a ? 3.5f : 0);

    NodeIterator path = astar.findPath(s, g).nodeIterator();

    // 3 is S, A, X, G at 1 each. The route through M would cost 3 + 1 + 1 = 5.
    assertEquals(3, closed.getCost(g));
    // The path starts at the start node and ends at the goal, with no further node after G.
    for (Node expected : new Node[] {s, a, x, g}) {
      assertSame(expected, path.current());
      path.next();
    }
    assertFalse(path.hasCurrent());
  }
}
