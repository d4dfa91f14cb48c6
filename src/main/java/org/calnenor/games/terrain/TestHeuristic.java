/*
 * Scales euclidean distance by minimal, but when exactly one of the two nodes lies in the region,
 * the distance is measured through the center tile instead.
 */
package org.calnenor.games.terrain;

import org.calnenor.ai.graph.Node;

public class TestHeuristic extends CostNodeTileTerrainHeuristic {
    private TileTerrainRegion first;
    private NodeTile center;
    
    public TestHeuristic(float minimal,TileTerrainRegion first,NodeTile center)
    {
        super(minimal);
        this.first = first;
        this.center = center;
    }
    
    public float estimate(Node start,Node end) {
        NodeTile ts = (NodeTile) start;
        NodeTile te = (NodeTile) end;
        if (first.contains(ts) && first.contains(te))
            return minimal*ts.euclideanDistance(te);
        else if (!first.contains(ts) && !first.contains(te))
            return minimal*ts.euclideanDistance(te);
        else {
            // E.g. start (0,0), center (3,0), end (0,4): 3 plus 5 gives 8 instead of the direct 4,
            // times minimal.
            return minimal*(ts.euclideanDistance(center)+center.euclideanDistance(te));
        }
    }       
}
