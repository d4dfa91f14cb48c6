/*
 * Loads the terrain file named by the first command-line argument with four-neighbor connectivity
 * and prints the resulting terrain.
 */
package org.calnenor.games.terrain;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public class Test {
    public static void main(String[] args) throws Exception {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(args[0]));
        CostNodeTileTerrainLoader loader = new CostNodeTileTerrainLoader(CostNodeTile.getFactory(),NeighborLinkIteratorFour.getFactory());
        try {
            loader.parseStream(in);
        } finally {
            // Closing in finally releases the file even when parsing throws.
            in.close();
        }
        System.out.println(loader.getTerrain());
    }
}
