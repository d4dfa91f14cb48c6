package org.calnenor.games.terrain;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** This class parses an XML file representing a tile terrain.
 * To use it, do each of the following:
 *
 * 1. create a new instance of this class ;
 *
 * 2. call parser.setContentHandler(yourHandlerInstance)
 *
 * 3. parse an XML input source with parser.parse(inputSource),
 * where parser is a content SAX parser instance.
 *
 * 4. The resulting loader object contains the following services:
 *    a. a terrain object that contains the parse tile type layout
 *    
 *    b. a tile type library containing each of the parsed tile type.
 *       After parsing, each tile type defined in the library
 *       has been used to "paint" layout of the terrain object.
 */
class CostNodeTileTerrainLoaderHandler extends DefaultHandler {
    /** The tile terrain representing the parsed XML structure. */
    private CostNodeTileTerrain terrain;

    /** Whether we are currently within the markup <terrain>. */
    private boolean inTerrain;
    
    /** Map containing the actions that are to be executed when
     * specific markups are found. */ 
    private Map actions;

    /** Current action to be executed. */
    private Action currentAction;
    
    /** Accumulate textual node data into this string buffer. */
    private StringBuffer accumulated;

    /** Specify whether accumulation is in progress or not. */
    private boolean doAccumulate;

    /** Tile type being currently parsed. */
    private TileType currentTileType;
    
    /** Library of tile type. Used when painting the terrain. */
    private TileTypeLibrary library;

    /** Number of columns used when creating the terrain. */
    private short columns;

    /** Number of rows used when creating the terrain. */
    private short rows;
    
    /** Width of the created terrain. */ 
    private float width;

    /** Height of the created terrain. */
    private float height;

    /** The factory used to construct tiles when parsing. */
    private CostNodeTileFactory tileFactory;

    /** The factory used to construct neighbor link iterator objects. */
    private NeighborLinkIteratorFactory neighborFactory;

    /** Abstract class regrouping action that paints tiles on the terrain.
     * These actions share common behavior: they accumulate characters
     * that represent a tile type name, update the terrain layout using
     * the corresponding tile type, and use coordinates for painting.
     *
     * To subclass it, write the start method of the action interface,
     * in particular to get the painting coordinates.
     */
    abstract class BlockAction implements Action {
        /** Coordinates defining the painted area. */ 
        short c, r, w, h;

        /**
         * Every painting element carries a tile type name as its text, so text is always collected
         * for it.
         */
        public boolean needAccumulation() { return true; }

        /** Paints the area defined by the coordinates.
         *
         * The tile type named by the accumulated content is used to paint the tiles.
         */
        public void end(StringBuffer content) throws SAXException {
            // The library exists only once tileTypes has started, so the tileTypes section must
            // come before any painting element that names a type.
            String s = content.toString();
            if (!library.containsTileType(s))
                throw new SAXException("Unrecognized tile type: "+s);
            TileType tt = library.getTileType(s);
            // The terrain exists only after the size element has ended, so painting elements must
            // follow size.
            terrain.update(new TileTerrainRegion(c,r,w,h),tt.cost,tt.type);
        }
    }
    
    /** Create a loader parser.
     * Initialize all parsing actions and tile name recognition.
     * After creation, the loader is ready to be used with an SAX parser:
     *
     * 1. create a SAX parser;
     *
     * 2. call parser.setContentHandler(yourHandlerInstance)
     *
     * 3. parse XML input with parser.parse(inputStream).
     *
     * After parsing, a new terrain object and a new library of tile type
     * are constructed. You can obtain them with the getTileTypeLibrary and
     * getTerrain methods.
     *
     * @param aTileFactory the factory used to construct tiles
     *        when parsing.
     * @param aNeighborFactory the factory used to construct neighbor
     *        link iterator objects.
     */
    public CostNodeTileTerrainLoaderHandler(CostNodeTileFactory aTileFactory,
                             NeighborLinkIteratorFactory aNeighborFactory)
    {
        tileFactory = aTileFactory;
        neighborFactory = aNeighborFactory;
        // A markup mapped to null is accepted but runs no action; it only groups other markups.
        actions = new HashMap();
        actions.put("terrain",null);
        actions.put("tileTypes",new Action() {
                public void start(Attributes atts) {
                    // Each tileTypes section starts a new library, so types read in an earlier
                    // section are no longer in it.
                    library = new TileTypeLibrary();
                }
                public boolean needAccumulation() { return false; }
                public void end(StringBuffer content) { }
            });
        actions.put("type",new Action() {
                public void start(Attributes atts) {
                    // The name, cost, blocked and color children fill this object, and their end
                    // events come before the end of type.
                    currentTileType = new TileType();
                }
                public boolean needAccumulation() { return false; }
                public void end(StringBuffer content) {
                    // A duplicate name only prints a message; the newer definition is still added.
                    if (library.containsTileType(currentTileType.name)) {
                        System.err.println("Duplicate definition of tile type:"+
                                           currentTileType.name);
                        System.err.println("Discarding previous definition");
                    }
                    library.addTileType(currentTileType);
                }
            });
        actions.put("name",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    currentTileType.name = content.toString();
                }
            });
        actions.put("cost",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    // A malformed number throws NumberFormatException, which is not a SAXException
                    // and propagates out of parse.
                    currentTileType.cost = Float.parseFloat(content.toString());
                }
            });
        actions.put("blocked",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return false; }
                public void end(StringBuffer content) {
                    // An infinite cost makes the type impassable; if a cost element follows
                    // blocked, that cost replaces the infinity, so the later of the two wins.
                    currentTileType.cost = Float.POSITIVE_INFINITY;
                }
            });
        actions.put("color",new Action() {
                public void start(Attributes atts) throws SAXException {
                    // The presence of r selects RGB. g and b must then be present too, each from 0
                    // to 255, or parsing fails with a runtime exception.
                    String red = atts.getValue("r");
                    if (red != null) {
                        String green = atts.getValue("g");
                        String blue = atts.getValue("b");
                        int redi = Integer.parseInt(red);
                        int greeni = Integer.parseInt(green);
                        int bluei = Integer.parseInt(blue);
                        currentTileType.color = new Color(redi,greeni,bluei);
                    }
                    else {
                        // Otherwise h, s and v are all required. getHSBColor uses only the
                        // fractional part of the hue, so h=1.25 gives the same color as h=0.25.
                        String hue = atts.getValue("h");
                        if (hue == null)
                            throw new SAXException("Incorrect color specification");
                        String sat = atts.getValue("s");
                        String val = atts.getValue("v");
                        float h = Float.parseFloat(hue);
                        float s = Float.parseFloat(sat);
                        float v = Float.parseFloat(val);
                        currentTileType.color = Color.getHSBColor(h,s,v);
                    }
                }
                public boolean needAccumulation() { return false; }
                public void end(StringBuffer content) {
                }
            });
        actions.put("size",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return false; }
                public void end(StringBuffer content) {
                    // columns, rows, width and height are children of size and end before it, so
                    // their values are set by now. A missing child leaves the previous value, zero
                    // at first.
                    terrain = new CostNodeTileTerrain(columns,rows,width,height,tileFactory,neighborFactory);
                }
            });
        actions.put("columns",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    // Short.parseShort accepts no surrounding whitespace, so the element text must
                    // be the bare number.
                    columns = Short.parseShort(content.toString());
                }
            });
        actions.put("rows",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    rows = Short.parseShort(content.toString());
                }
            });
        actions.put("width",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    width = Float.parseFloat(content.toString());
                }
            });
        actions.put("height",new Action() {
                public void start(Attributes atts) {
                }
                public boolean needAccumulation() { return true; }
                public void end(StringBuffer content) {
                    height = Float.parseFloat(content.toString());
                }
            });
        actions.put("content",null);
        actions.put("default",new BlockAction() {
                public void start(Attributes atts) {
                    // default paints the whole grid in tile units, using columns and rows, so it
                    // must come after size.
                    c = 0; r = 0; w = columns; h = rows;
                }
            });
        actions.put("row",new BlockAction() {
                public void start(Attributes atts) {
                    // Missing c, r or length attributes make Short.parseShort throw
                    // NumberFormatException.
                    c = Short.parseShort(atts.getValue("c"));
                    r = Short.parseShort(atts.getValue("r"));
                    w = Short.parseShort(atts.getValue("length"));
                    h = 1;
                }
            });
        actions.put("column",new BlockAction() {
                public void start(Attributes atts) {
                    c = Short.parseShort(atts.getValue("c"));
                    r = Short.parseShort(atts.getValue("r"));
                    w = 1;
                    h = Short.parseShort(atts.getValue("length"));
                }
            });
        actions.put("block",new BlockAction() {
                public void start(Attributes atts) {
                    c = Short.parseShort(atts.getValue("c"));
                    r = Short.parseShort(atts.getValue("r"));
                    // width and height here are counts of tiles, not terrain units.
                    w = Short.parseShort(atts.getValue("width"));
                    h = Short.parseShort(atts.getValue("height"));
                }
            });
    }
    
    /** Return the terrain that was parsed with this parser after a call to parse. */
    public CostNodeTileTerrain getTerrain() {
        return terrain;
    }

    /** Return the library of terrain types that was parsed with this parser. */
    public TileTypeLibrary getTileTypeLibrary() {
        return library; 
    }
    
    /** Called by the SAX parser. */ 
    public void startElement(String namespaceURI,String localName,String qName,Attributes atts)
        throws SAXException
    {
        // Any markup not in the map aborts parsing, so every new element name must be registered
        // in the constructor.
        if (!actions.containsKey(localName)) {
            throw new SAXException("Unrecognized markup: "+localName);
        }
        currentAction = (Action) actions.get(localName);
        if (currentAction != null) {
            currentAction.start(atts);
            if (currentAction.needAccumulation()) {
                // A fresh buffer for each accumulating element keeps text from earlier elements
                // out of it.
                accumulated = new StringBuffer();
                doAccumulate = true;
            }
            else
                doAccumulate = false;
        }
    }

    /** Called by the SAX parser. */ 
    public void endElement(String namespaceURI,String localName,String qName) throws SAXException {
        if (!actions.containsKey(localName)) {
            throw new SAXException("Unrecognized markup: "+localName);
        }
        currentAction = (Action) actions.get(localName);
        if (currentAction != null) {
            // The buffer is passed as it stands; actions that do not accumulate ignore it.
            currentAction.end(accumulated);
        }
    }

    /** Called by the SAX parser. */ 
    public void characters(char[] ch,int start,int length) {
        // SAX may deliver one text node in several calls, so chunks are appended rather than
        // replaced.
        if (doAccumulate)
            accumulated.append(ch,start,length);
    }
}
