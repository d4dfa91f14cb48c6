/*
 * Reads a terrain description from XML with SAX and exposes the resulting terrain and tile type
 * library. parseStream builds a namespace-aware, non-validating parser, hands the stream to a new
 * handler made from the stored tile and neighbor factories, and parses; the getters then read from
 * that handler. Every setup or parse failure is printed to standard error and rethrown wrapped in
 * a RuntimeException.
 */
package org.calnenor.games.terrain;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CostNodeTileTerrainLoader {
  
  private CostNodeTileFactory tileFactory;
  private NeighborLinkIteratorFactory neighborFactory;
  
  /**
   * Replaced on each parseStream call and null before the first, so the getters throw
   * NullPointerException until a parse has started; after a failed parse the handler from that
   * attempt stays.
   */
  private CostNodeTileTerrainLoaderHandler handler;

  public CostNodeTileTerrainLoader(CostNodeTileFactory tileFactory,NeighborLinkIteratorFactory neighborFactory) {
    this.tileFactory=tileFactory;
    this.neighborFactory=neighborFactory;
  }
  
  public void parseStream(InputStream in) {
    SAXParserFactory factory=null;
    
    try {
      factory = SAXParserFactory.newInstance() ;
    } catch (FactoryConfigurationError e) {
      System.err.println("Can't create SAXParserFactory: "+e);
      throw new RuntimeException(e);
    }

    factory.setNamespaceAware(true);
    factory.setValidating(false);      
    
    SAXParser parser=null;
    XMLReader reader=null;
    try {
      // external entities are not resolved
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = factory.newSAXParser();
      reader=parser.getXMLReader();
    } catch (ParserConfigurationException e) {
      System.err.println("Can't create SAXParser: "+e);
      throw new RuntimeException(e);
    } catch (SAXException e) {
      System.err.println("Can't create SAXParser: "+e);
      throw new RuntimeException(e);
    }

    InputSource source = new InputSource(in);
    handler=new CostNodeTileTerrainLoaderHandler(tileFactory,neighborFactory);
    reader.setContentHandler(handler);
    try {
      reader.parse(source);
    } catch (SAXException e) {
      System.err.println("Parsing exception: "+e);
      throw new RuntimeException(e);
    } catch (IOException e) {
      System.err.println("Parsing exception: "+e);
      throw new RuntimeException(e);
    }
  }
  
  public CostNodeTileTerrain getTerrain() {
    return handler.getTerrain();
  }
  
  public TileTypeLibrary getTileTypeLibrary() {
    return handler.getTileTypeLibrary();
  }
}
