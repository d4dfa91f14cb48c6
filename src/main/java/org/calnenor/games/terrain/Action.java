/*
 * Two-step SAX element callback: start gets the attributes, end gets a StringBuffer.
 */
package org.calnenor.games.terrain;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

interface Action {
  void start(Attributes atts) throws SAXException;
  boolean needAccumulation();
  void end(StringBuffer buff) throws SAXException;
}
