/*
 * Tests CostNodeTileTerrainLoader on small.xml: the size, per-tile costs and type indexes, blocked
 * walls, colours read as RGB or HSB, and the library's minimum cost. It also runs the terrain Test
 * program, checks that three malformed maps throw, and checks what the four heuristics estimate
 * and which one each neighbourhood prefers.
 */
package org.calnenor.games.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CostNodeTileTerrainLoaderTest {

    @Test
    void loadsSizeCostsTypesAndColours() {
        CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(CostNodeTile.getFactory(),NeighborLinkIteratorFour.getFactory());
        loader.parseStream(getClass().getResourceAsStream("/small.xml"));
        CostNodeTileTerrain terrain = loader.getTerrain();
        TileTypeLibrary library = loader.getTileTypeLibrary();

        assertEquals(5, terrain.getColumns());
        assertEquals(3, terrain.getRows());
        assertEquals(1f, terrain.getTile((short)2,(short)0).cost);
        assertEquals(3f, terrain.getTile((short)1,(short)1).cost);
        // Type indexes follow the order of declaration in the file: grass 0, mud 1, wall 2.
        assertEquals(1, terrain.getTile((short)1,(short)1).type);
        // Both wall tiles in row 1, columns 3 and 4, must come out blocked.
        assertTrue(terrain.isBlocked((short)3,(short)1));
        assertTrue(terrain.isBlocked((short)4,(short)1));
        assertEquals(2, terrain.getTile((short)4,(short)1).type);
        assertEquals(new Color(40,160,40), library.getTileType("grass").color);
        assertEquals(Color.getHSBColor(0.1f,0.5f,0.5f), library.getTileType("mud").color);
        // Blocked walls have no cost, so the minimum comes from grass, not from anything lower.
        assertEquals(1f, library.getMinimumCost());
    }

    @Test
    void testProgramPrintsTheSizeLineThenTheTiles() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            org.calnenor.games.terrain.Test.main(new String[] {
                Paths.get(getClass().getResource("/small.xml").toURI()).toString() });
        } finally {
            System.setOut(out);
        }
        // The output must start with the size line and then the first tile.
        assertTrue(printed.toString().startsWith("5 columns 3 rows\nTile at (0,0): cost=1.0 type=0 "));
        // Mud lies in row 1, column 0, so the expected cost 3 means the printout gives the row
        // first in its brackets.
        assertTrue(printed.toString().contains("Tile at (1,0): cost=3.0 type=1 "));
    }

    @ParameterizedTest
    @ValueSource(strings = {
        "<terrain><tileTypes><type><name>grass</name><cost>1</cost></type></tileTypes>"
            + "<size><columns>2</columns><rows>2</rows><width>2</width><height>2</height></size>"
            + "<content><default>sand</default></content></terrain>",
        "<terrain><tileTypes><tile/></tileTypes></terrain>",
        "<terrain><tileTypes><type><name>grass</name><color g=\"1\"/></type></tileTypes></terrain>" })
    void malformedMapsAreRejected(String xml) {
        CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(CostNodeTile.getFactory(),NeighborLinkIteratorFour.getFactory());
        assertThrows(RuntimeException.class, () -> loader.parseStream(new ByteArrayInputStream(xml.getBytes())));
    }

    @Test
    void heuristicsEstimateAndFollowTheNeighbourhood() {
        NodeTile from = new NodeTile((short)0,(short)0);
        NodeTile to = new NodeTile((short)3,(short)4);

        assertEquals(8f, MaxHeuristic.getFactory().create(2).estimate(from,to));
        assertEquals(14f, ManhattanHeuristic.getFactory().create(2).estimate(from,to));
        // From (0,0) to (3,4), with dx 3 and dy 4, scaled by 2: Max gives 2·4 = 8, Manhattan 2·7 =
        // 14, Euclidean 2·5 = 10. LocalEuclidean takes 3 diagonal steps and 1 straight step: 2·(1
        // + 3√2).
        assertEquals(2*(1+3*Math.sqrt(2)), LocalEuclideanHeuristic.getFactory().create(2).estimate(from,to), 1e-4);
        assertEquals(10f, EuclideanHeuristic.getFactory().create(2).estimate(from,to));

        // Each neighbourhood's preferred heuristic matches the moves it allows: four neighbours
        // pair with Manhattan, eight with Max, and eight with √2 diagonals with LocalEuclidean.
        assertTrue(NeighborLinkIteratorFour.getFactory().getPreferredHeuristic().create(1) instanceof ManhattanHeuristic);
        assertTrue(NeighborLinkIteratorEight.getFactory().getPreferredHeuristic().create(1) instanceof MaxHeuristic);
        assertTrue(NeighborLinkIteratorEightEuclidean.getFactory().getPreferredHeuristic().create(1) instanceof LocalEuclideanHeuristic);
    }
}
